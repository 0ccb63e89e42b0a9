/*
 * Shows the user's groups from ServerApi.getHomeData and reacts to integer codes posted to a
 * static Handler, which the adapter, popups and request callbacks reach directly or through
 * sendhandlerMessage. Http reloads the list, reusing the adapter after the first load and toggling
 * an empty-state text. Handled codes trigger reloads, toasts, the loading dialog or popups;
 * unknown codes are ignored. onResume marks tab "1" and reloads once when AppData.IsGroupList was
 * set elsewhere. Two back presses within 2 seconds end the process.
 */
package com.renrerex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.R;
import com.renrerex.adapter.GroupAdapter;
import com.renrerex.config.AppData;
import com.renrerex.config.TravelApplication;
import com.renrerex.model.GroupData;
import com.renrerex.net.ServerApi;
import com.renrerex.util.TxtFileHelper;
import com.renrerex.view.ActionMenuPopup;
import com.renrerex.view.CreateGroupPopup;
import com.renrerex.view.GroupNamePopup;
import com.renrerex.view.LoadingHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 团队列表 (tab "1"): the user's groups and invitations from getHomeData.
 */
public class GroupListActivity extends AppActivity implements View.OnClickListener {
	Context context;
	ListView listview;
	TextView group_add, honme_nosize;
	GroupAdapter groupadapter = null;
	GroupNamePopup ppname;
	ActionMenuPopup actionmenu;
	CreateGroupPopup creategroup;
	/**
	 * Static so GroupAdapter, the popups and their callbacks can post through sendhandlerMessage.
	 */
	public static Handler handler;

	/**
	 * Starting at 0 makes the first back press always at least 2000 ms later, so it only shows the
	 * toast.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_list);
		context = this;
		// The handler must exist before init, because init passes it to ActionMenuPopup, and
		// before Http's callback hands it to GroupAdapter.
		handler = createHandler();
		// init binds listview and honme_nosize, which Http's success callback uses.
		init();
		Http();
		// 从通知冷启动: startAPP saved the push data and abc.txt=1 for this launch.
		if (TxtFileHelper.readAbcNumber() == 1) {
			// Reset first so the push data is handled only for this one launch.
			TxtFileHelper.saveAbcNumber(0);
			TravelApplication.getInstance().getTSData();
			TravelApplication.getInstance().DoTSStart();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Both 1001 and 1003 show the loading dialog after starting a reload; either
				// outcome of Http dismisses it.
				switch (msg.what) {
					case 101:
						// a group was created or disbanded
						Http();
						break;
					case 16:
						// follows 101 after a group is created; the reload's callback dismisses it
						LoadingHelper.showLoading(context);
						break;
					case 1001:
						ShowText("已接受");
						Http();
						LoadingHelper.showLoading(context);
						break;
					case 1002:
						ShowText("接受失败");
						break;
					case 1003:
						ShowText("已拒绝");
						Http();
						LoadingHelper.showLoading(context);
						break;
					case 1004:
						ShowText("拒绝失败");
						break;
					case 1112:
						// The name popup opens anchored on the add button with type 0.
						ppname.showForType(group_add, 0);
						break;
					case 1010:
					case 1012:
					case 1113:
						// RenameCallback has already saved the name
						ShowText("名称设置成功");
						break;
					case 1011:
						ShowText("名称设置失败");
						break;
					case 2001:
						creategroup.showAsDropDown(group_add);
						break;
					case 2002:
						ShowText("请在团队页面中退出或删除团队");
						break;
				}
			}
		};
	}

	/**
	 * handler holds the most recently created activity's Handler; before any onCreate it is null
	 * and the code is printed and dropped.
	 */
	public static void sendhandlerMessage(int what) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = what;
			handler.sendMessage(msg);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}

	public void Http() {
		ServerApi.getHomeData(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the list keeps whatever it showed before.
				LoadingHelper.dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				// The response body is read as a JSON array of GroupData.
				List<GroupData> groups = gson.fromJson(responseInfo.result,
						new TypeToken<List<GroupData>>() {
						}.getType());
				// The first success creates the adapter with the static handler; later ones swap
				// the data into the same adapter.
				if (groupadapter != null) {
					groupadapter.setGroups(groups);
					groupadapter.notifyDataSetChanged();
				} else {
					groupadapter = new GroupAdapter(GroupListActivity.this, groups, handler);
					listview.setAdapter(groupadapter);
				}
				// An empty list shows the honme_nosize text instead.
				honme_nosize.setVisibility(groups.size() > 0 ? View.GONE : View.VISIBLE);
				LoadingHelper.dismissLoading();
			}
		}, "");
	}

	public void init() {
		listview = (ListView) findViewById(R.id.group_list);
		honme_nosize = (TextView) findViewById(R.id.honme_nosize);
		group_add = (TextView) findViewById(R.id.group_add);
		group_add.setOnClickListener(this);
		ppname = new GroupNamePopup(context);
		actionmenu = new ActionMenuPopup(context, handler);
		creategroup = new CreateGroupPopup(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.group_add:
				actionmenu.showAsDropDown(group_add);
				break;
			default:
				break;
		}
	}

	/**
	 * As in MyActivity, the saved txt number is reset to 0 when this activity finishes.
	 */
	public void finish() {
		// Runs for any finish, including the exit path in onKeyDown.
		TxtFileHelper.saveTxtNumber(0);
		super.finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: presses at 10000 and 11500 ms differ by 1500 < 2000, so the app exits; at 10000
		// and 12500 the 2500 ms gap only shows the toast again.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) >= 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// The websocket is closed only when the map setting is on.
				if (AppData.IsOpenMap) {
					TravelApplication.getInstance().CloseWebSocket();
				}
				MobclickAgent.onKillProcess(context);
				finish();
				System.exit(0);
			}
			// Returning true keeps the default back handling from finishing the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainActivity.TABTAG = "1";
		if (AppData.IsGroupList) {
			// Cleared before reloading so one set of the flag gives exactly one reload.
			AppData.IsGroupList = false;
			Http();
		}
		MobclickAgent.onResume(this);
	}
}
