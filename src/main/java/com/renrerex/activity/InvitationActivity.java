/*
 * Lists pending group invitations from ServerApi.getJoins in a ListView through a GroupAdapter,
 * and reacts to accept and reject results posted to a static Handler. The adapter is given that
 * handler, and other classes can post to it through sendhandlerMessage. After a successful accept
 * or reject, the list is fetched again with a loading indicator shown and AppData.IsGroupList set.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.adapter.GroupAdapter;
import com.renrerex.config.AppData;
import com.renrerex.model.GroupData;
import com.renrerex.net.ServerApi;
import com.renrerex.view.GroupNamePopup;
import com.renrerex.view.LoadingHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 邀请列表
 */
public class InvitationActivity extends AppActivity {
	Context context;
	ListView listview;
	GroupAdapter groupadapter = null;
	GroupNamePopup ppname;
	public static Handler handler;
	TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_invitationactivity);
		context = this;
		// The handler is created before the first request, because the adapter built in the
		// response callback reads this field. The field is static, so the newest instance replaces
		// any earlier handler.
		handler = createHandler();
		init();
		Http();
	}

	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1001:
						ShowText("已接受");
						Http();
						LoadingHelper.showLoading(context);
						AppData.IsGroupList = true;
						break;
					case 1002:
						ShowText("接受失败");
						break;
					case 1003:
						ShowText("已拒绝");
						Http();
						LoadingHelper.showLoading(context);
						AppData.IsGroupList = true;
						break;
					case 1004:
						ShowText("拒绝失败");
						break;
					// 1112 depends on ppname and tv, which init assigns only when AppData.Uname is
					// empty.
					case 1112:
						ppname.showForType(tv, 1);
						break;
				}
			}
		};
	}
	/**
	 * Before any instance has set the handler, the message is dropped and only a console line is
	 * printed.
	 */
	public static void sendhandlerMessage(int what) {
		if(handler!=null){
			Message msg = new Message();
			msg.what = what;
			handler.sendMessage(msg);
		}else{
			System.out.println("sendhandlerMessage false!");
		}

	}
	public void Http(){
		ServerApi.getJoins(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				LoadingHelper.dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				List<GroupData> groups = gson.fromJson(responseInfo.result,
						new TypeToken<List<GroupData>>() {
						}.getType());
				// On the first non-empty load the adapter is created. Later loads replace its
				// list. For example, a load of 3 invitations followed by a load of 0 shows the
				// toast and empties the list still on screen.
				if (groups.size() > 0) {
					if (groupadapter != null) {
						groupadapter.setGroups(groups);
						groupadapter.notifyDataSetChanged();
					} else {
						groupadapter = new GroupAdapter(InvitationActivity.this, groups
								, handler, 0);
						listview.setAdapter(groupadapter);
					}
				} else {
					ShowText("暂无邀请");
					if (groupadapter != null) {
						groupadapter.setGroups(groups);
						groupadapter.notifyDataSetChanged();
					}
				}
				// The indicator is dismissed on success and on failure, matching the show calls in
				// the 1001 and 1003 handlers.
				LoadingHelper.dismissLoading();
			}
		});
	}
	public void init(){
		listview = (ListView) findViewById(R.id.main_begin_listview);
		// AppData.Uname must be non-null here, since equals is called on it.
		if(AppData.Uname.equals("")){
			tv=(TextView) findViewById(R.id.groupsetings_tv);
			ppname=new GroupNamePopup(context);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics needs onPause and onResume called in pairs for each screen.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
