/*
 * Drop-down strip of itinerary photos that slides in below an anchor image. The constructor
 * inflates the layout and calls loadTrip, which fetches the itinerary through ServerApi, fills a
 * horizontal list through TripPicAdapter and shows the popup from the reply only while
 * AppData.IsShowTrip is false, setting it so later reloads refresh the list without reopening.
 * Taps open a photo in PhotoVPagerActivity or send message 101 to MessageAtivity2; a long press
 * lets a user with a nonzero isleader delete a photo, after which loadTrip runs again. Showing and
 * dismissing are both animated, and the animating flag makes a show or dismiss request do nothing
 * while a slide is running.
 */
package com.renrerex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.R;
import com.renrerex.activity.GroupDetailsActivity;
import com.renrerex.activity.MessageAtivity2;
import com.renrerex.activity.PhotoVPagerActivity;
import com.renrerex.adapter.TripPicAdapter;
import com.renrerex.config.AppData;
import com.renrerex.model.CodeData;
import com.renrerex.model.MessageTrip;
import com.renrerex.net.ServerApi;

public class TripPhotoPopup extends PopupWindow implements
		OnClickListener, OnItemLongClickListener {

	Context context;
	ImageView anchor;
	/**
	 * True from the start of a slide until its end listener runs; dismiss and showAsDropDown do
	 * nothing while it is set.
	 */
	boolean animating;
	private LinearLayout animContainer;
	private View contentView;

	HorizontalListView photoList;
	RelativeLayout emptyLayout;
	TextView emptyText;
	TextView addHint;
	TripPicAdapter adapter;
	/**
	 * Last loaded itinerary, or the one-entry placeholder after an empty reply; onItemLongClick
	 * compares positions against its pics length.
	 */
	MessageTrip trip;
	

	public TripPhotoPopup(Context context,Activity activity,ImageView anchor) {
		super(context);
		this.context = context;
		this.anchor = anchor;

		inflateView();
		initViews();
		
		// The popup is not shown here; it can appear only from the reply callback of this load.
		loadTrip();
	}

	/**
	 * Asks before deleting; onItemLongClick calls this only for positions other than pics.length
	 * and only when isleader is nonzero.
	 */
	private void confirmDelete(final int position){
		// The photo is taken when asked, so a reload before the confirmation cannot change it.
		final String photo = trip.pics[position];
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否删除这张行程图片").setTitle("提示")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								deletePhoto(photo);
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
		builder.create().show();
	} 
	
	public void initViews() {
		photoList = (HorizontalListView) contentView.findViewById(R.id.tripphotolist);
		emptyText = (TextView) contentView.findViewById(R.id.emptyText);
		animContainer=(LinearLayout)contentView.findViewById(R.id.animContainer);
		addHint=(TextView)contentView.findViewById(R.id.addHint);
		emptyLayout=(RelativeLayout)contentView.findViewById(R.id.empty);
	}

	/**
	 * Deletes one photo by its path string; status 1 reloads the itinerary so the list and trip
	 * reflect the removal, any other status only shows a failure toast.
	 */
	public void deletePhoto(String photo){
		ServerApi.deletePhotoFromItinerary(new RequestCallBack<String>(){
			@Override
			public void onFailure(
					HttpException error,
					String msg) {
				Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				LoadingHelper.dismissLoading();
				MessageAtivity2.sendhandlerMessage(103);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CodeData data =new Gson().fromJson(responseInfo.result.toString(), new TypeToken<CodeData>(){}.getType());
				switch (data.status) {
				case 1:
					loadTrip();
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					break;
				}
				
			}
		},photo);
	}
	@SuppressLint("InlinedApi")
	public void inflateView() {
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.photoslider, null);
		setContentView(contentView);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(android.R.style.Animation_Toast);
	}

	/**
	 * Moves the container from one of its own heights above down to its resting place: Y goes from
	 * -1 to 0 of its height over 300 ms after a 100 ms start offset, so the slide ends about 400
	 * ms after the call.
	 */
	public synchronized void slideIn() {
		animating = true;
		AnimationSet set = new AnimationSet(true);
		Animation animation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,
				Animation.RELATIVE_TO_SELF,0f,
				Animation.RELATIVE_TO_SELF,-1f,
				Animation.RELATIVE_TO_SELF,0f);
		animation.setDuration(300);
		animation.setStartOffset(100);
		set.addAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the flag lets dismiss and showAsDropDown act again.
				animating=false;
			}
		});
		animContainer.startAnimation(set);

	}

	/**
	 * Reverse of slideIn, Y from 0 to -1 of the container's height with the same 300 ms duration
	 * and 100 ms offset; the window is closed only once the slide ends.
	 */
	public synchronized void slideOut() {
		animating = true;
		AnimationSet set = new AnimationSet(true);
		Animation animation=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,
				Animation.RELATIVE_TO_SELF,0f,
				Animation.RELATIVE_TO_SELF,0f,
				Animation.RELATIVE_TO_SELF,-1f);
		animation.setDuration(300);
		animation.setStartOffset(100);
		set.addAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The real close is posted to the main looper instead of being called inside
				// onAnimationEnd, so it runs after this callback has returned.
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						// super.dismiss bypasses the override, which would otherwise start another
						// slide-out instead of closing.
						TripPhotoPopup.super.dismiss();
					}
				});
				// Cleared at once, before the posted close has run.
				animating=false;
			}
		});
		animContainer.startAnimation(set);
	}

	/**
	 * Turns every dismiss, including outside taps, the Back key and dismissIfShowing, into an
	 * animated slide-out; a call during any slide is dropped, so a dismiss during slide-in leaves
	 * the popup open.
	 */
	@Override
	public void dismiss() {
		if (!animating) {
			slideOut();
		}
	}

	public void refresh() {
		loadTrip();
	}
	
	public void loadTrip(){
		ServerApi.getItineraryByAid(new RequestCallBack<String>(){
			@Override
			public void onFailure(
					HttpException error,
					String msg) {
				Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				LoadingHelper.dismissLoading();
				MessageAtivity2.sendhandlerMessage(103);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// This local copy shadows the field; the click listeners below capture it, so each
				// load installs listeners bound to the newest data.
				final MessageTrip trip =new Gson().fromJson(responseInfo.result.toString(), new TypeToken<MessageTrip>(){}.getType());
				
				if(trip.pics.length>0){
					addHint.setVisibility(View.GONE);
					// Long presses are enabled again here because the empty branch clears the
					// listener.
					photoList.setOnItemLongClickListener(TripPhotoPopup.this);
					// An adapter is built here only while none exists; otherwise the else branch
					// passes the new trip to the existing one.
					if(adapter==null){
						TripPhotoPopup.this.trip=trip;
						adapter=new TripPicAdapter(context, trip,0);
						photoList.setAdapter(adapter);
						photoList.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// A position equal to pics.length lies past the last photo, e.g.
								// position 3 with three photos; it sends 101 only when isleader is
								// above 0 and otherwise does nothing.
								if(position==trip.pics.length){
									if(GroupDetailsActivity.isleader>0){
										MessageAtivity2.sendhandlerMessage(101);
									}
								}
								else{
								// The viewer gets the photo list through the static
								// AppData.PhotoImgs and the tapped index under the extra named
								// size.
								AppData.PhotoImgs=null;
								AppData.PhotoImgs=trip.pics;
								Intent intent=new Intent(context,PhotoVPagerActivity.class);
   		       			        intent.putExtra("size",position);
   		       			        
   		       			        context.startActivity(intent);
							}
						}});
					}
					else{
						// Replaced on each reload because the previous listener captured the older
						// local trip.
						photoList.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								if(position==trip.pics.length){
									if(GroupDetailsActivity.isleader>0){
										MessageAtivity2.sendhandlerMessage(101);
									}
								}
								else{
								AppData.PhotoImgs=null;
								AppData.PhotoImgs=trip.pics;
								Intent intent=new Intent(context,PhotoVPagerActivity.class);
   		       			        intent.putExtra("size",position);
   		       			     
   		       			        context.startActivity(intent);
							}
						}});
						TripPhotoPopup.this.trip=trip;
						adapter.setTrip(trip);
						adapter.notifyDataSetChanged();							
					}
				}
				else{
					// An empty result is replaced by a one-entry array with a mode-1 adapter. A
					// click at any position then sends 101, whatever isleader is; a long press
					// offers nothing, as the entry is no photo.
					photoList.setOnItemLongClickListener(null);
					MessageTrip placeholder =new MessageTrip();
					placeholder.pics=new String[1];
					placeholder.pics[0]="123";
					TripPhotoPopup.this.trip=placeholder;
					adapter=new TripPicAdapter(context, placeholder,1);
					photoList.setAdapter(adapter);
					photoList.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
						       MessageAtivity2.sendhandlerMessage(101);//发送消息让上传
						
					    }});
					// In the empty case addHint is made visible only when isleader is above 0.
					if(GroupDetailsActivity.isleader>0){
						addHint.setVisibility(View.VISIBLE);
						}
				}
					
					// trip here is the local reply, not the placeholder, so a length below 1 means
					// the server sent no photos. With isleader 0 that case shows emptyText, hides
					// emptyLayout and never opens the popup; any other case opens it only while
					// AppData.IsShowTrip is false.
					if(GroupDetailsActivity.isleader==0 && trip.pics.length<1){
				    	emptyText.setVisibility(View.VISIBLE);
				    	emptyLayout.setVisibility(View.GONE);
				    }
				    else{
				    	if(!AppData.IsShowTrip){					    		
				    		// This is the overridden showAsDropDown, so it also slides the strip
				    		// in and sends 104, unless a slide is already running.
				    		showAsDropDown(anchor);
				    		AppData.SetShowTrip(true);
				    	}
				    }				
			}});		
	}
	
	/**
	 * dismiss here is the animated override, so the popup closes only after the slide-out.
	 */
	public void dismissIfShowing() {
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position equal to pics.length is skipped, and only a nonzero isleader may delete;
		// the empty branch of loadTrip removes this listener, so it never fires for the
		// placeholder.
		if(position!=trip.pics.length){
			if(GroupDetailsActivity.isleader!=0){
				confirmDelete(position);
    	    }
		}
		// Returning false reports the long press as not consumed.
		return false;
	}

	@Override
	public void showAsDropDown(View anchor) {
		
		// While a slide runs the request is dropped, so nothing is shown and message 104 is not
		// sent.
		if(!animating){
			super.showAsDropDown(anchor);
			slideIn();
			MessageAtivity2.sendhandlerMessage(104);
		}
	}
}
