/*
 * Screen for appointing vice-leaders. It copies the members in AppData.Teammodels into models,
 * with those whose isleader is 2 already marked through rm. It shows them with a TeamAdapter in
 * remove mode that is given the static handler. The confirm button posts 1001, and the handler
 * then collects the phone numbers of the marked members. It turns down more than two; otherwise it
 * posts them comma-joined through ServerApi.addViceLeader. On success it sets AppData.IsTeamList
 * and closes.
 */
package com.renrerex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.renrerex.R;
import com.renrerex.adapter.TeamAdapter;
import com.renrerex.config.AppData;
import com.renrerex.model.CodeData;
import com.renrerex.model.TeamData;
import com.renrerex.net.ServerApi;
import com.renrerex.view.LoadingHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TeamGouActivity  extends AppActivity {
	Context context;
	private TextView gou_tv,gou_yes;
	private ListView listview;
	private TeamAdapter teamadapter = null;
	List<TeamData> models = new ArrayList<TeamData>();
	public static Handler handler;
	
	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		return new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Joins the marked members' numbers with a trailing comma. For example, with two
				// marked members it builds "a,b," with count 2, which is trimmed to "a,b" and
				// sent. With three marked, only the message is shown; with none, an empty string
				// is sent.
				case 1001:
					String tels = "";
					int count = 0;
					for (TeamData t : models) {
						if (t.rm) {
							tels += t.tel+",";
							count++;
						}
					}
					if (count > 2) {
						ShowText("副队长只能任命最多2名");
					}else {
						LoadingHelper.showLoading(context);
						// The check keeps substring from running on "", where length()-1 would be
						// -1.
						if (!tels.equals("")) {
							tels = tels.substring(0, tels.length()-1);
						}
						Http(tels);
					}
					break;
				}
			}
		};
	}
	public static void sendhandlerMessage(int msgWhat) {
		if (handler != null) {
			Message message = new Message();
			message.what = msgWhat;
			handler.sendMessage(message);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}
	public void Http(String teltxt){
		ServerApi.addViceLeader(new RequestCallBack<String>() {
			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
				LoadingHelper.dismissLoading();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A status of 1 shows the success toast, sets AppData.IsTeamList and finishes; any
				// other status shows the failure toast. onFailure only closes the loading
				// indicator.
				CodeData	codes = new Gson().fromJson(responseInfo.result, new TypeToken<CodeData>() {
				}.getType());
				switch (codes.status) {
				case 1:
					Toast.makeText(context, "任命成功", Toast.LENGTH_SHORT).show();
					AppData.IsTeamList = true;
					finish();
					break;
				default:
					Toast.makeText(context, "任命失败", Toast.LENGTH_SHORT).show();
					break;
				}
				LoadingHelper.dismissLoading();
			}
		},teltxt);
	}
	
	public void init() {
		listview = (ListView) findViewById(R.id.test);
		// The footer is inflated without a parent and placed below the list rows.
		View footer = View.inflate(this, R.layout.m_activity_fooder, null);
		listview.addFooterView(footer);
		gou_tv = (TextView)findViewById(R.id.gou_tv);
		gou_tv.setText("任命副队长");
		gou_yes = (TextView)findViewById(R.id.gou_yes);
		gou_yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendhandlerMessage(1001);
			}
		});
		for (TeamData t : AppData.Teammodels) {
			// Members whose isleader is 2 start with rm set, so the confirm button resends them
			// unless they are unchecked.
			if (t.isleader== 2) {
				t.rm = true;
			}
			models.add(t);
		}
		// handler has to be assigned before this line; onCreate creates it just before calling
		// init.
		teamadapter = new TeamAdapter(this,models,handler);
		teamadapter.removeMode = true;
		listview.setAdapter(teamadapter);
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_teamgou);
		context = TeamGouActivity.this;
		handler = createHandler();
		init();
	}
	
	@Override
	protected void onDestroy() {
		// models holds the same objects as AppData.Teammodels, so rm is cleared here or it would
		// stay set on those shared objects.
		if (models != null &&models.size() > 0) {
			for (TeamData t : models) {
				if (t.rm) {
					t.rm = false;
				}
			}
		}
		super.onDestroy();
		// Turns remove mode off on the adapter after the activity is torn down.
		teamadapter.removeMode = false;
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
