/*
 * Popup that lists team members in a ListView whose height is one third of the display. Tapping a
 * member who has a longitude, or who is the current user, highlights that row and clears the
 * previous highlight. When both coordinates are set, the tap also passes the parsed latitude,
 * longitude and position to the OnPointClickListener. showMapConfirm asks for confirmation in a
 * dialog, and its positive button calls sendLocation. Every dismiss first sends 117 to the map
 * activity chosen by a flag in AppData.
 */
package com.renrerex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renrerex.R;
import com.renrerex.activity.MapActivity;
import com.renrerex.activity.MapGoogleActivity;
import com.renrerex.config.AppData;
import com.renrerex.model.WebSocketTeamData.WebSocketTeam;
import com.renrerex.net.ServerApi;

import java.util.List;

/**
 * @product 团队成员列表弹框
 * */
public class TeamListPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

	Context context;
	/**
	 * The row currently highlighted, or null before the first accepted tap; selectedUid holds the
	 * uid of that member as text.
	 */
	View selectedView = null;
	String selectedUid = "";
	List<WebSocketTeam> teams;
	private Handler handler;
	private Activity activity;
	private View popupView;
	private ListView listView;
	private TeamMemberAdapter adapter;
	private OnPointClickListener listener;

	public TeamListPopup(Context context, List<WebSocketTeam> teams,
			Handler handler, Activity activity) {
		super(context);
		this.context = context;
		this.teams = teams;
		this.handler = handler;
		this.activity = activity;
		// initPopup must run before initList, because initList looks up the ListView inside the
		// popupView that initPopup inflates.
		initPopup();
		initList();
	}

	final void showMapConfirm(String name, final String uid,
			final String aid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否通知" + name + "开启地图服务").setTitle("提示")
				.setPositiveButton("确定", new ConfirmClickListener(this,uid, aid))
				.setNegativeButton("取消", new NoOpClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void initList() {
		listView = (ListView) popupView.findViewById(R.id.lsv_teams);
		adapter = new TeamMemberAdapter(this, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void setOnTeamClickListener(OnPointClickListener listener) {
		this.listener = listener;
	}

	public void sendLocation(final String uid, final String aid) {
		ServerApi.publishMapTs(new SendLocationCallback(this),uid,aid);
	}

	public void initPopup() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.popup_team_list, null);
		// 高度是窗口的1/3
		int height = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		// 设置弹出窗体的布局
		setContentView(popupView);
		// 设置弹出窗体的宽度和高度
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(height / 3);
		// 设置弹出窗体可点击
		setFocusable(true);
		setOutsideTouchable(true);
		update();

		// 设置弹出窗体的背景
		setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体显示时的动画
		setAnimationStyle(android.R.style.DeviceDefault_ButtonBar);
	}

	@Override
	public void dismiss() {
		if (AppData.IsOpenGoogleMap) {
			// The message is sent before super.dismiss, so it also goes out when the popup closes
			// through an outside touch.
			MapGoogleActivity.sendhandlerMessage(117);
		} else {
			MapActivity.sendhandlerMessage(117);
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/*
	 * 成员列表点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The uid is turned into text by joining it with an empty string so that it can be
		// compared with AppData.Uid.
		if (!teams.get(position).lng.equals("")
				|| (teams.get(position).uid + "").equals(AppData.Uid)) {
			if (selectedView == null) {
				selectedView = view;
				selectedUid = teams.get(position).uid + "";
			} else {
				selectedView.setBackgroundResource(R.color.whitesmoke);
				selectedView = view;
				selectedUid = teams.get(position).uid + "";
			}
			selectedView.setBackgroundResource(R.color.bottom_layout_color);
			// Empty coordinates are filtered out before parsing, so the current user's row with no
			// coordinates is highlighted but sends no click.
			if (!teams.get(position).lat.equals("")
					&& !teams.get(position).lng.equals("")) {
				listener.click(Double.parseDouble(teams.get(position).lat),
						Double.parseDouble(teams.get(position).lng), position);
			}
		}
	}
}
