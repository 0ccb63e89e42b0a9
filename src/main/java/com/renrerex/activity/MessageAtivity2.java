/*
 * Hosts a two-tab pager for the current group and keeps the tabs' red-dot markers and refreshes in
 * step with pushed broadcasts. onCreate builds the tabs first, then the buttons inside the pager,
 * then a main-thread Handler stored in the static handler field, and last registers
 * CallbackReceiver, which posts its work onto that handler. Integer codes sent through
 * sendhandlerMessage refresh both tabs, open the trip photo popups or set
 * GroupDetailsActivity.IsMessageLock. A picked photo returns through onActivityResult and is saved
 * to AppData.PhotoPath for GroupDetailsActivity.tripsetimgview.
 */
package com.renrerex.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrerex.R;
import com.renrerex.adapter.MessageAdapter2;
import com.renrerex.config.AppData;
import com.renrerex.fragment.NoticeFragment;
import com.renrerex.fragment.SystemNoticeFragment;
import com.renrerex.model.MessageData;
import com.renrerex.util.Logger;
import com.renrerex.view.LoadingHelper;
import com.renrerex.view.MyFragmentPagerLayout;
import com.renrerex.view.OnPageChangeListener;
import com.renrerex.view.PhotoSourcePopupWindow;
import com.renrerex.view.TripPhotoPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab screen: NoticeFragment at tab 0 and SystemNoticeFragment at tab 1. Pushes arrive through
 * CallbackReceiver.
 */
public class MessageAtivity2 extends BaseFragmentActivity implements OnClickListener,
		OnItemClickListener {

	public static boolean IsSX = false;
	private boolean NoRefresh = false;// 下拉刷新没有更多了
	protected Context context;
	protected MessageAdapter2 messageadapter = null;
	protected PullToRefreshListView mExpandList;
	protected int page = 1;// 页码
	List<MessageData> models = new ArrayList<MessageData>();
	/**
	 * msg_circle marks unseen updates for tab 1 and notice_circle those for tab 0; the receiver
	 * shows or hides both, and visibleCircleView hides them.
	 */
	ImageView message_but_change,msg_circle,notice_circle;
	private ImageView message_but_tz;

	TripPhotoPopup trippp;
	PhotoSourcePopupWindow photopp;
	private CallbackReceiver callbackReceiver;
	/**
	 * Index 0 holds the NoticeFragment and index 1 the SystemNoticeFragment; the handler,
	 * onActivityResult and the receiver all cast by these positions.
	 */
	ArrayList<Fragment> fragBaseFragments = new ArrayList<Fragment>();
	public MyFragmentPagerLayout myFragmentLayout;
	/**
	 * Copied from GroupDetailsActivity.type in onCreate; it picks the tab shown first.
	 */
	int type=0;

	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		// Created in onCreate on the main thread, so both the codes and the receiver's posted work
		// run there in order.
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 68:// 刷新两个列表
					Logger.logMessage(68+"");
					((NoticeFragment)fragBaseFragments.get(0)).refresh();
					try {
						((SystemNoticeFragment)fragBaseFragments.get(1)).refresh();
					} catch (Exception e) {
					}
					break;
				case 15:// 没有更多数据，继续执行下一分支
					ShowText("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
					LoadingHelper.dismissLoading();
				case 11:// 下拉刷新结束
					messageadapter.notifyDataSetChanged();
					mExpandList.onRefreshComplete();
					break;
			
				case 12:
					messageadapter.setMessages(models);
					messageadapter.notifyDataSetChanged();
					mExpandList.onRefreshComplete();
					break;
				case 9:// 请求数据失败
					ShowText("\u7f51\u7edc\u8bf7\u6c42\u51fa\u9519");
					LoadingHelper.dismissLoading();
					break;
				case 101:
					// Closes the trip popup before showing the photo source popup in the centre,
					// so the two are not open at the same time.
					trippp.dismissIfShowing();
					photopp.showAtLocation(message_but_change, Gravity.CENTER,
							0, 0);
					break;
				case 102:
					// Any exception from refreshing or showing the popup is dropped.
					try {
						trippp.refresh();
						trippp.showAsDropDown(message_but_change);
					} catch (Exception e) {
					}
					break;
				case 103:
					try {
						trippp.showAsDropDown(message_but_change);
					} catch (Exception e) {
					}
					break;
				case 5:
					ShowText("\u6570\u636e\u4e3a\u7a7a");
					mExpandList.setMode(Mode.DISABLED);
					if (messageadapter != null) {
						messageadapter.notifyDataSetChanged();
					}
					LoadingHelper.dismissLoading();
					break;
				case 1:// 请求数据成功并显示
					if (messageadapter == null) {
						messageadapter = new MessageAdapter2(context, models);
						mExpandList.setAdapter(messageadapter);
					} else {
						messageadapter.setMessages(models);
						messageadapter.notifyDataSetChanged();
					}
					mExpandList.getRefreshableView().setSelection(
							models.size());
					mExpandList.onRefreshComplete();
					LoadingHelper.dismissLoading();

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
	 * Posts a code to the handler of the latest instance; before any onCreate has run, it only
	 * prints to the console.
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

	private void findView() {
		// The order of these adds fixes the tab indices used everywhere else in this class.
		fragBaseFragments.add(new NoticeFragment());
		fragBaseFragments.add(new SystemNoticeFragment());
		myFragmentLayout = (MyFragmentPagerLayout) findViewById(R.id.myFragmentLayout1);
		myFragmentLayout.setScorllToNext(true);
		myFragmentLayout.setScorll(true);
		myFragmentLayout.setWhereTab(1);
		myFragmentLayout.setTabIndicator(8, 0xff13f6b1, true);
		myFragmentLayout.setOnChangeFragmentListener(new OnPageChangeListener() {
			// On a tab change, the old tab's label turns white and the new one takes the indicator
			// colour 0xff13f6b1.
			@Override
			public void change(int oldPosition, int newPosition, View o,
					View n) {
				((TextView) o.findViewById(R.id.layout_fragment_maintab_item_tv))
						.setTextColor(Color.WHITE);
				((TextView) n.findViewById(R.id.layout_fragment_maintab_item_tv))
						.setTextColor(0xff13f6b1);
			}
		});
		myFragmentLayout.setFragments(fragBaseFragments,
				R.layout.layout_fragment_maintab_item2, 1);
		// The red-dot views live in the tab items that setFragments inflated, so they can only be
		// found after that call.
		notice_circle = (ImageView) myFragmentLayout.findViewById(R.id.notice_red_circle);
		msg_circle = (ImageView) myFragmentLayout.findViewById(R.id.message_red_circle);
		// 延迟选中与来源类型对应的标签页
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				// Types 0, 3 and 6 open tab 0, and types 2 and 5 open tab 1; any other value
				// leaves the pager on its starting tab.
				switch(type){
				case 0:
					myFragmentLayout.setCurrenItem(0);
					break;
				case 5:
				case 2:
					myFragmentLayout.setCurrenItem(1);
					break;
				case 3:
				case 6:
					myFragmentLayout.setCurrenItem(0);
					break;
					
				}
			}
		},200);
	}

	@Override
	public void finish() {
		super.finish();
	}

	protected void init() {
		// Both buttons are found inside the pager layout, so init has to run after findView.
		message_but_change = (ImageView) myFragmentLayout.findViewById(R.id.message_but_change);
		message_but_change.setOnClickListener(this);
		message_but_tz = (ImageView) myFragmentLayout.findViewById(R.id.message_but_tz);
		if (GroupDetailsActivity.isleader > 0) {
			message_but_tz.setOnClickListener(this);
		} else {
			// Non-leaders keep the button's space in the layout but cannot see the button.
			message_but_tz.setVisibility(View.INVISIBLE);
		}
		trippp = new TripPhotoPopup(context, this, message_but_change);
		photopp = new PhotoSourcePopupWindow(this);
	}

	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled result stops here. A result code of 1 refreshes tab 0 and then carries on;
		// since RESULT_OK is -1, it skips the photo branch, though the SD card check still runs.
		if (resultCode == RESULT_CANCELED) {
			return;
		}else if(resultCode==1){
			((NoticeFragment)fragBaseFragments.get(0)).refresh();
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
			Bitmap photo = AppData.getPhoto(requestCode, data,
					MessageAtivity2.this);
			if (photo == null) {
				ShowText("\u83b7\u53d6\u5931\u8d25");
				return;
			}
			try {
				AppData.saveFileTo50(photo, AppData.PhotoPath);
			} catch (Exception e) {
				e.printStackTrace();
				ShowText("\u83b7\u53d6\u5931\u8d25");
				return;
			}
			// The saved path goes to the trip image view, and the bitmap is recycled only after
			// the save has succeeded.
			GroupDetailsActivity.tripsetimgview.setimg(AppData.PhotoPath);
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
			// Opened for a result, so its return code reaches onActivityResult with request code
			// 0.
			startActivityForResult(new Intent(MessageAtivity2.this, NoticeActivity.class),0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestlist2);
		type = GroupDetailsActivity.type;
		Logger.logMessage(""+type);
		context = this;
		// Publishes this instance on GroupDetailsActivity so that class can reach it.
		GroupDetailsActivity.messageActivity = this;
		AppData.messageToSX_aid = GroupDetailsActivity.aid;
		findView();
		init();

		// The handler is assigned before the receiver is registered, because onReceive posts
		// straight onto MessageAtivity2.handler.
		handler = createHandler();
		callbackReceiver = new CallbackReceiver(this);
		IntentFilter registFilter = new IntentFilter();
		registFilter.addAction("callback_receiver_action");
		registerReceiver(callbackReceiver, registFilter);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate; each instance registers its own, so each
		// must unregister it.
		unregisterReceiver(callbackReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		GroupDetailsActivity.TABTAG = "2";
		// Sets GroupDetailsActivity.IsMessageLock through code 106 on every resume, with no delay.
		sendhandlerMessage(106);
		
	}
	
	/**
	 * Hides the red dot for the given tab: 0 clears notice_circle, and any other value clears
	 * msg_circle.
	 */
	public void visibleCircleView(int tab){
		if (tab == 0) {
			notice_circle.setVisibility(View.INVISIBLE);
		} else {
			msg_circle.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	

	/**
	 * A static nested class that reaches the activity only through the reference given to its
	 * constructor.
	 */
	static class CallbackReceiver extends BroadcastReceiver
	{

		CallbackReceiver(MessageAtivity2 activity)
		{
			this.activity = activity;
		}

		@Override
		public synchronized void onReceive(final Context context, final Intent intent)
		{
			if(intent.getAction().equals("callback_receiver_action"))
			{
				// The work is posted onto the activity's handler, so view changes happen on the
				// main thread, queued in order with the handler's codes.
				MessageAtivity2.handler.post(new Runnable() {

				@Override
				public void run()
				{
					Log.e("dev","onReceive");
					if(intent.getExtras()!=null){
						// The tab extra is stored in AppData.push_tab even for values no case
						// handles; a missing key reads as 0.
						AppData.push_tab = intent.getExtras().getInt("tab");
						Logger.logMessage(AppData.push_tab+"");
						switch(AppData.push_tab){
						// Pushes 1 and 7 concern tab 1: while tab 0 is shown, the red dot appears
						// and tab 1 is marked to refresh later; otherwise tab 1 refreshes at once
						// and its dot is hidden.
						case 1:
						case 7:
							if(activity.myFragmentLayout.getCurrentPosition() == 0){
								activity.msg_circle.setVisibility(View.VISIBLE);
								((SystemNoticeFragment)activity.fragBaseFragments.get(1)).setPendingRefresh(true);
							}else{
								activity.msg_circle.setVisibility(View.INVISIBLE);
								((SystemNoticeFragment)activity.fragBaseFragments.get(1)).refresh();
							}
							break;
						// Pushes 2 and 8 mirror this for tab 0: it refreshes at once when shown,
						// or else its dot appears and it is marked pending.
						case 2:
						case 8:
							if(activity.myFragmentLayout.getCurrentPosition() == 0){
								activity.notice_circle.setVisibility(View.INVISIBLE);
								((NoticeFragment)activity.fragBaseFragments.get(0)).refresh();
							}else{
								activity.notice_circle.setVisibility(View.VISIBLE);
								((NoticeFragment)activity.fragBaseFragments.get(0)).setPendingRefresh(true);
							}
							break;
						}
					}
				}

				});
			}
		}

		final MessageAtivity2 activity;
	}
}
