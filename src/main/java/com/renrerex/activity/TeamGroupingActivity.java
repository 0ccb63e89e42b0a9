/*
 * Lets a user put the non-leader members of the team held in AppData.Teammodels into numbered
 * groups, then submits the result. onCreate copies that list and init removes leaders, binds the
 * rest to MemberListAdapter and sets up two listeners. Tapping a row stamps the type chosen in
 * TypeSelectView onto that member and re-sorts the list by group. The submit button turns each
 * member into a GroupingData entry, and Http posts them as JSON. A successful reply sets
 * AppData.IsTeamList and closes the screen.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.adapter.MemberListAdapter;
import com.renrerex.config.AppData;
import com.renrerex.model.CodeData;
import com.renrerex.model.GroupingData;
import com.renrerex.model.TeamData;
import com.renrerex.net.ServerApi;
import com.renrerex.view.LoadingHelper;
import com.renrerex.view.TypeSelectView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TeamGroupingActivity extends AppActivity {
	private ListView listview;
	/**
	 * Built once in init and reused; each tap swaps its member list rather than creating a new
	 * adapter.
	 */
	MemberListAdapter groupingAdapter = null;
	/**
	 * Working list of members. It is replaced by new filtered or sorted lists, so the adapter must
	 * get the same list each time, as setMembers does after a tap.
	 */
	List<TeamData> models = new ArrayList<TeamData>();
	private LinearLayout grouping_addview;
	TypeSelectView groupingview;
	List<GroupingData> groupingdata=new ArrayList<GroupingData>();
	/**
	 * Stays false until a row has been tapped while a type was chosen; the submit button sends
	 * nothing before that.
	 */
	boolean assigned;
	Context context;
	/**
	 * Builds the handler kept in the static field below; the handler leak lint warning is
	 * suppressed for this anonymous subclass.
	 */
	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		return new Handler() {

			public void handleMessage(Message message) {
				// no messages are handled
				switch (message.what) {

				}

			}
		};
	}
	/**
	 * Static so sendhandlerMessage can reach it without an instance; it is set in onCreate and
	 * handed to MemberListAdapter.
	 */
	public static Handler handler;

	/**
	 * Before any onCreate has set handler, the call only prints a line and no message is sent.
	 */
	public static void sendhandlerMessage(int what) {
		if (handler != null) {
			Message message = new Message();
			message.what = what;
			handler.sendMessage(message);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}
	/**
	 * Sends whatever is in groupingdata, so that list must be filled first, as the submit listener
	 * does. On status 1 it sets AppData.IsTeamList and finishes; any other status or a network
	 * failure keeps the screen open.
	 */
	public void Http(){
		
		Gson gson=new Gson();
		
		ServerApi.groupMember(new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                ShowText("请检查网络");
                LoadingHelper.dismissLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CodeData data = new Gson().fromJson(responseInfo.result,
                        new TypeToken<CodeData>() {
                        }.getType());
                switch (data.status) {
                    case 1:
                        ShowText("分组成功");
                        AppData.IsTeamList = true;
                        LoadingHelper.dismissLoading();
                        finish();
                        break;
                    default:
                        ShowText("分组失败");
                        break;
                }
                LoadingHelper.dismissLoading();
            }
        }, gson.toJson(groupingdata));
		
	}
	public void init() {
		listview = (ListView) this.findViewById(R.id.team_list);
		listview.setDividerHeight(0);

		// Members with isleader != 0 are dropped here, so leaders can never get a group or appear
		// in the request.
		List<TeamData> filtered = new ArrayList<TeamData>();

		for (TeamData temp : models) {
			if (temp.isleader == 0)
				filtered.add(temp);

		}

		models = filtered;

		// At first the adapter holds the same list object as models, until the first tap replaces
		// both.
		groupingAdapter = new MemberListAdapter(context, filtered, handler);
		listview.setAdapter(groupingAdapter);
		grouping_addview = (LinearLayout) this.findViewById(R.id.grouping_view);
		groupingview = new TypeSelectView(context);
		grouping_addview.addView(groupingview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A type of -1 means nothing is picked yet, so the tap is ignored and assigned is
				// left unchanged.
				if (groupingview.getType() == -1)
					return;
				List<TeamData> sorted = new ArrayList<TeamData>();
				// position indexes models, which matches the adapter's rows because both are
				// replaced by the same sorted list below.
				models.get(position).group = groupingview.getType();
				// order members by group 1..8; ungrouped members are added with group 8
				for (int i = 1; i <= 8; i++) {
					// Each pass keeps the members' current relative order. Example: groups [3, 0,
					// 1, 3] come out as [1, 3, 3, 0].
					for (TeamData temp : models) {
						if (i == 8 && temp.group == 0)
							sorted.add(temp);
						else if (temp.group == i)
							sorted.add(temp);
					}
				}
				models = sorted;
				groupingAdapter.setMembers(sorted);
				groupingAdapter.notifyDataSetChanged();
				if (!assigned)
					assigned = true;

			}
		});

		((TextView) this.findViewById(R.id.groupgo)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only one tap is required, not a group for every member; untapped members are
				// sent with whatever group value they already hold.
				if(assigned){
					// Cleared first so a second press, e.g. after a failed request, does not send
					// duplicate entries.
					groupingdata.clear();
				for (TeamData temp : models) {
					if (temp.isleader == 0) {
						GroupingData grouping = new GroupingData();
						grouping.group = temp.group;
						grouping.tel = temp.tel;
						groupingdata.add(grouping);
					}
				}
				// The loading dialog opened here is dismissed by Http's callbacks.
				LoadingHelper.showLoading(context);
				Http();
				}else{
					ShowText("请先调整队伍");
				}
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_grouping_activity);
		context = this;
		// Created before init, because init passes it to the adapter.
		handler = createHandler();
		// Copies the references into a new list, so filtering and reordering leave
		// AppData.Teammodels' order alone, while group changes on the shared TeamData objects do
		// reach it.
		for (TeamData temp : AppData.Teammodels) {
			models.add(temp);
		}
		init();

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
