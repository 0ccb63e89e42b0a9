/*
 * Shows the current group's messages in a pull-to-refresh list and fetches them page by page from
 * ServerApi.getMessageList, keyed by GroupDetailsActivity.aid and the page counter. All UI changes
 * go through one Handler kept in the static handler field, so the network callback and other
 * classes drive the screen by sending integer codes through sendhandlerMessage. Pulling down loads
 * the next page and puts it above what is shown. Pulling up, or a resume with IsSX set, reloads
 * page 1. A picked trip photo comes back through onActivityResult, is saved to AppData.PhotoPath
 * and handed to GroupDetailsActivity.tripsetimgview.
 */
package com.renrerex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.renrerex.R;
import com.renrerex.adapter.MessageAdapter2;
import com.renrerex.config.AppData;
import com.renrerex.model.MessageData;
import com.renrerex.net.ServerApi;
import com.renrerex.view.LoadingHelper;
import com.renrerex.view.PhotoSourcePopupWindow;
import com.renrerex.view.TripPhotoPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageAtivity extends AppActivity implements OnClickListener,
		OnItemClickListener {
	
	 /**
	  * When set, the next onResume reloads from the first page once and clears the flag.
	  */
	 public static boolean IsSX = false;
	 /**
	  * Set when a later page comes back empty; from then on a pull down only ends the refresh
	  * animation instead of requesting another page.
	  */
	 boolean NoRefresh=false;//下拉刷新没有更多了
	protected Context context;
	protected MessageAdapter2 messageadapter = null;    
	protected PullToRefreshListView mExpandList;
	/**
	 * 1 is the first page. Code 66 increments it, while 67, 68 and a reload on resume reset it.
	 * Http reads it when building the request.
	 */
	protected int page = 1;// 页码
	/**
	 * Page 1 replaces this list by reference, while later pages refill the same list in place with
	 * the new entries in front of the old ones.
	 */
	List<MessageData> models = new ArrayList<MessageData>();
    ImageView message_but_change;
	private ImageView message_but_tz;
	
	TripPhotoPopup trippp;
	PhotoSourcePopupWindow photopp;

	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 66:// 下拉刷新的加载更多
					// 加载更多
					if(NoRefresh==false){
					    page++;
					    Http();
					}else{
						mExpandList.onRefreshComplete();
					}
					break;
				case 67:// 上拉刷新
					page = 1;
					Http();
					break;
				case 68:// 带加载提示的刷新
					LoadingHelper.showLoading(context);	
					page = 1;
					Http();
					break;
				case 15:// 没有更多数据，继续执行下一分支
					ShowText("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
					LoadingHelper.dismissLoading();
				case 11:// 下拉刷新结束
					messageadapter.notifyDataSetChanged();
					mExpandList.onRefreshComplete();
					break;
				case 1:// 请求数据成功并显示
					if(messageadapter==null){
						messageadapter = new MessageAdapter2(context, models);
						mExpandList.setAdapter(messageadapter);
					}else{
						messageadapter.setMessages(models);
						messageadapter.notifyDataSetChanged();
					}
					// Selecting position models.size() scrolls to the end of the list, so a fresh
					// first page opens at its last entry.
					mExpandList.getRefreshableView().setSelection(models.size());
					mExpandList.onRefreshComplete();
					LoadingHelper.dismissLoading();
					
					break;
				case 12:
					// Sent only for pages after the first. The adapter is made here when the first
					// page failed to load.
					if(messageadapter==null){
						messageadapter = new MessageAdapter2(context, models);
						mExpandList.setAdapter(messageadapter);
					}
					messageadapter.setMessages(models);
					messageadapter.notifyDataSetChanged();
					mExpandList.onRefreshComplete();
					break;
				case 5:// 请求成功但无数据
					// An empty first page turns off both pulls, so neither load-more nor reload
					// can be started from the list.
					mExpandList.setMode(Mode.DISABLED);
					if (messageadapter != null) {
						messageadapter.notifyDataSetChanged();
					}
					LoadingHelper.dismissLoading();
					break;
				case 9:// 请求数据失败
					ShowText("\u7f51\u7edc\u8bf7\u6c42\u51fa\u9519");
					LoadingHelper.dismissLoading();
					break;
				// Codes 101 to 105 drive the trip photo popups and the icon of message_but_change;
				// none of them is sent from within this class.
				case 101:
					photopp.showAtLocation(message_but_change, Gravity.CENTER,
							0, 0);
					break;
				case 102:
					trippp.refresh();
					trippp.showAsDropDown(message_but_change);
					break;
				case 103:
					trippp.showAsDropDown(message_but_change);
					break;

				case 104:
					message_but_change.setImageResource(R.drawable.guipai);
					break;
				case 105:
					message_but_change.setImageResource(R.drawable.guzhong);
					break;
				case 106:
					GroupDetailsActivity.IsMessageLock = true;
					break;
				}
			}
		};
	}

	public static Handler handler;

	/**
	 * Any class can post a code here. It goes to the handler of the most recently created
	 * instance, and when none exists yet it is dropped with a console line.
	 */
	public static void sendhandlerMessage(int what) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = what;
			handler.sendMessage(msg);
		} else {
			System.out.println("sendhandlerMessage" + " false!");
		}
	}

	/**
	 * Same as sendhandlerMessage, but the message is delivered after 100 ms.
	 */
	public static void sendhandlerMessageD1(int what) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = what;
			handler.sendMessageDelayed(msg,100);
		} else {
			System.out.println("sendhandlerMessage" + " false!");
		}
	}
	
	
	
	public void Http() {
		// Sends the current page. The callback below updates models, page, NoRefresh and the list
		// mode, then hands the display work to the handler.
		ServerApi.getMessageList(  new RequestCallBack<String>() {
					@Override
					public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
						Log.e("dev", msg);
						LoadingHelper.dismissLoading();
						mExpandList.onRefreshComplete();
						// A failed later page is given back, so the next pull asks for it again.
						if (page > 1) {
							page--;
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// The response body is read as a JSON array of MessageData.
						List<MessageData> mlist=new Gson().fromJson(response.result, new TypeToken<List<MessageData>>(){}.getType());
						Log.e("dev", mlist.size()+"");
						if(mlist.size()>0){
						if (page == 1) {
							// Ten or more entries on page 1 enable both pulls; fewer allow only
							// the pull from the end, which reloads page 1. For example, 12 entries
							// give BOTH, while 7 give PULL_FROM_END, so load-more is off.
							if(mlist.size()>9)
							{
								mExpandList.setMode(Mode.BOTH);
							}
							else
							{
								mExpandList.setMode(Mode.PULL_FROM_END);
							}
							models = mlist;
							
							sendhandlerMessage(1);
							
							// After a successful first page the unread flag in AppData is cleared
							// and GroupDetailsActivity.setMessageDrawableNoDD is called.
							AppData.IsMessage = false;
							GroupDetailsActivity.setMessageDrawableNoDD();
						} else {
							// The fetched page goes in front of the old entries: with 10 shown and
							// 10 fetched, models ends up with the fetched 10 first, then the
							// previous 10. A temporary list is needed because models is both the
							// source and the target.
							List<MessageData> listold = new ArrayList<MessageData>();
							listold.addAll(mlist);
							listold.addAll(models);
							models.clear();
							models.addAll(listold);
							sendhandlerMessage(12);
							listold.clear();
						}						
						}
						else{
							// An empty reply ends paging: on page 1 the list is disabled through
							// code 5, and on later pages NoRefresh stops further load-more
							// requests.
							if(page == 1){
								
								sendhandlerMessage(5);
							}else{
								mExpandList.onRefreshComplete();
								NoRefresh = true;
							}
						
						}
					}
				}, GroupDetailsActivity.aid+"",page+"");
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	protected void init() {
		message_but_change = (ImageView) findViewById(R.id.message_but_change);
		message_but_change.setOnClickListener(this);
		message_but_tz = (ImageView) findViewById(R.id.message_but_tz);
		// Only a leader (isleader > 0) gets the notice button; for others it is removed from the
		// layout.
		if (GroupDetailsActivity.isleader > 0) {
			message_but_tz.setOnClickListener(this);
		} else {
			message_but_tz.setVisibility(View.GONE);
		}
		// The trip popup anchors to message_but_change, so it is built after that view is found.
		trippp = new TripPhotoPopup(context, this, message_but_change);
		photopp = new PhotoSourcePopupWindow(this);
	}
	public void initlistview() {
		mExpandList = (PullToRefreshListView) findViewById(R.id.list);
		mExpandList.getRefreshableView().setDivider(null);
		// Starts with both pulls enabled; onSuccess narrows this once the first page arrives.
		mExpandList.setMode(Mode.BOTH);
		// The proxy flags select the end loading view (false, true) or the start one (true,
		// false), so each direction gets its own labels.
		mExpandList.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pull_to_refresh_from_bottom_pull_label));
		mExpandList.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
		mExpandList.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.pull_to_refresh_from_bottom_release_label));
		mExpandList.getLoadingLayoutProxy(true, false).setPullLabel(
				getString(R.string.pull_to_refresh_from_top_pull_label));
		mExpandList.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				getString(R.string.pull_to_refresh_from_top_refreshing_label));
		mExpandList.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getString(R.string.pull_to_refresh_from_top_release_label));
		mExpandList.getRefreshableView().setSelector(
				android.R.color.transparent);
		mExpandList.setOnItemClickListener(this);
		// Pulling down from the start asks for the next page (66), and pulling up from the end
		// reloads page 1 (67); both go through the handler instead of calling Http directly.
		mExpandList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				sendhandlerMessage(66);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				sendhandlerMessage(67);
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns before the SD card check, so no message is shown.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		if (!AppData.ExistSDCard()) {
			ShowText("\u8bf7\u68c0\u67e5SD\u5361");
			return;
		}
		if (resultCode == RESULT_OK) {
			if (TextUtils.isEmpty(AppData.PhotoPath)) {
				ShowText("\u83b7\u53d6\u5931\u8d25");
				return;
			}
			// getPhoto reads the picked image for requestCode, and a null bitmap counts as a
			// failure.
			Bitmap photo = AppData.getPhoto(requestCode, data, MessageAtivity.this);
			if (photo == null) {
				ShowText("\u83b7\u53d6\u5931\u8d25");
				return;
			}
			try {
				// A failed save leaves the trip photo as it was.
				AppData.saveFileTo50(photo, AppData.PhotoPath);
			} catch (Exception e) {
				e.printStackTrace();
				ShowText("\u83b7\u53d6\u5931\u8d25");
				return;
			}
			// Only after a successful save is the path given to the trip image view and the popup
			// closed; the bitmap is recycled last, once nothing here uses it.
			GroupDetailsActivity.tripsetimgview.setimg(AppData.PhotoPath);
			trippp.dismissIfShowing();
			if (photo != null) {
				photo.recycle();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_but_change:
			trippp.showAsDropDown(message_but_change);
			break;
		case R.id.message_but_tz:
			Intent intent = new Intent(this, NoticeActivity.class);
		  	startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestlist);
		context = this;
		// Loading stays visible until the success codes 1 or 5, or onFailure, hide it.
		LoadingHelper.showLoading(context);
		// The handler must exist before Http runs, because its callback posts codes to it.
		handler = createHandler();
		// Records in AppData which group this message list belongs to.
		AppData.messageToSX_aid=GroupDetailsActivity.aid;
		init();
		initlistview();
		Http();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		GroupDetailsActivity.TABTAG="2";
		if(IsSX)
		{
			page = 1;
			Http();
			IsSX=false;
		}
		// Sets GroupDetailsActivity.IsMessageLock through code 106, 100 ms after each resume.
		sendhandlerMessageD1(106); 
		MobclickAgent.onResume(this);
	}
	
	

	

	/**
	 * Item taps do nothing; the listener is registered but has an empty body.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}
