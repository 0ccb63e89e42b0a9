/*
 * Lists the notices still waiting to be sent, fetched from the server. onCreate builds a
 * NoticeAdapter over mList, stores a static handler and requests the list. The request callback
 * fills mList through JsonUtil, refreshes the adapter and shows the empty view when the list is
 * empty. After a delete elsewhere, code 1001 on the handler reports success and reloads the list,
 * and 1002 reports failure.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.adapter.NoticeAdapter;
import com.renrerex.model.NoticeData;
import com.renrerex.net.ServerApi;
import com.renrerex.util.JsonUtil;
import com.renrerex.util.Logger;
import com.renrerex.view.LoadingHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 群内通知
 */
public class NoticeRecordActivity extends AppActivity {
	Context context;
	private TextView invitation_tv;
	private ListView listview;
	NoticeAdapter adapter = null;
	/**
	 * The adapter shares this list, so it is filled in place and the adapter is notified, not
	 * replaced.
	 */
	ArrayList<NoticeData> mList = new ArrayList<NoticeData>();
	LinearLayout notice_null;

	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		return new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					ShowText("删除成功");
					getListData();
					// The reload is started before the indicator is shown. Both of getListData's
					// callbacks hide the indicator.
					LoadingHelper.showLoading(context);
					break;
				case 1002:
					ShowText("删除失败");
					break;
				}
			}
		};
	}

	/**
	 * Static so delete results can reach this page through sendhandlerMessage. onCreate sets it to
	 * the current instance's handler.
	 */
	public static Handler handler;

	/**
	 * 删除接收此消息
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

	final void getListData() {
		ServerApi.getRegularNotice(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				ShowText("请求错误");
				LoadingHelper.dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LoadingHelper.dismissLoading();
				Logger.logMessage(responseInfo.result);
				JsonUtil.parseList(responseInfo.result, NoticeData.class, mList);
				adapter.notifyDataSetChanged();
				// When parsing leaves the list empty, the placeholder view is shown in place of an
				// empty list.
				if (mList.size() == 0) {
					notice_null.setVisibility(LinearLayout.VISIBLE);
				}
			}
		});
	}
	
	
	public void init() {
		listview = (ListView) findViewById(R.id.listview_times);
		invitation_tv = (TextView) findViewById(R.id.invitation_tv);
		notice_null = (LinearLayout) findViewById(R.id.notice_null);
		invitation_tv.setText("待发送的通知");
		adapter = new NoticeAdapter(context, mList, 1);
		listview.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_record);
		context = this;
		handler = createHandler();
		init();
		// The first load runs without the loading indicator. Only reloads after a delete show it.
		getListData();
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
	}
}
