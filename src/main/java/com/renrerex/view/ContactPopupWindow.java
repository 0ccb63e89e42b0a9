/*
 * A full-width popup showing one team member's name, phone number and a one-character avatar, with
 * map and call buttons shown or hidden by the viewer's and the member's leader flags. The call
 * button opens an AlertDialog whose picks go to ContactDialogListener, which writes name and tel
 * back into this popup's package-visible fields and messages the map activity. The map button
 * stores the member's uid and isleader and sends message 111 to whichever map activity
 * AppData.IsOpenGoogleMap selects. The constructor runs createView before initViews because
 * initViews looks its views up in contentView.
 */
package com.renrerex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrerex.R;
import com.renrerex.activity.GroupDetailsActivity;
import com.renrerex.activity.MapActivity;
import com.renrerex.activity.MapGoogleActivity;
import com.renrerex.config.AppData;
import com.renrerex.model.WebSocketTeamData;

public class ContactPopupWindow extends PopupWindow implements
		View.OnClickListener {
	private ImageView callButton;
	private View contentView;
	/**
	 * Package-visible so ContactDialogListener can pass it to AppData calls and toasts.
	 */
	Context context;
	Handler handler;
	private ImageView mapButton;
	String name;
	private TextView nameView;
	private TextView telView;
	/**
	 * Stays null until ContactDialogListener sets it; initViews sets name but not tel.
	 */
	String tel;
	private WebSocketTeamData.WebSocketTeam team;
	private String uid;
	private String isleader;

	public ContactPopupWindow(Context context,
			WebSocketTeamData.WebSocketTeam team, Handler handler) {
		super(context);
		this.context = context;
		this.team = team;
		this.handler = handler;
		createView();
		initViews();
	}

	public void initViews() {
		mapButton = (ImageView) contentView
				.findViewById(R.id.in_contact_map_button);
		callButton = (ImageView) contentView
				.findViewById(R.id.in_contact_call_button);
		mapButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		nameView = (TextView) contentView.findViewById(R.id.contact_name);
		telView = (TextView) contentView.findViewById(R.id.contact_tell);
		nameView.setText(team.name);
		if ((GroupDetailsActivity.isleader == 0) && (team.isleader == 0)) {
			// ordinary members only see a masked number of other ordinary members
			String phone = team.tel;
			// With 11 digits, the first 3 and last 4 are kept with four stars between, e.g.
			// 12345678901 gives 123****8901. A shorter number keeps what it has of those.
			String prefix = phone.substring(0, Math.min(3, phone.length()));
			String suffix = phone.substring(Math.min(7, phone.length()), Math.min(11, phone.length()));
			String masked = prefix + "****" + suffix;
			telView.setText(masked);
		} else {
			telView.setText(team.tel);
		}
		TextView photoText = (TextView) contentView
				.findViewById(R.id.contact_photo_image);
		// The avatar shows the last character of the name, e.g. a three-character name shows its
		// third; a name of one character or fewer keeps the layout's own text.
		if (team.name.length() > 1)
			photoText.setText(team.name.substring(
					team.name.length() - 1, team.name.length()));
		// A non-leader viewer never sees the map button and sees the call button only for members
		// whose isleader is 1 or 2; a leader viewer sees both.
		if (GroupDetailsActivity.isleader == 0)
			if ((team.isleader == 1) || (team.isleader == 2))
				mapButton.setVisibility(View.GONE);
			else {
				mapButton.setVisibility(View.GONE);
				callButton.setVisibility(View.GONE);
			}
		name = team.name;
	}

	/**
	 * Type 1 gets three items, the first chosen by AppData.IsCertificates; other types get two.
	 * The order must match the indexes ContactDialogListener switches on.
	 */
	public void showContactDialog(final String tel, final String name,final int type) {
		final String items[];
		if (type == 1)
			if (AppData.IsCertificates == 1) {
				items=new String[]{"免费电话","电话","保存通讯录"};
			} else {
				items=new String[]{"开通免费电话","电话","保存通讯录"};
			}
		else {
			items=new String[]{"电话","保存通讯录"};
		}
		new AlertDialog.Builder(context).setTitle("请选择").setItems(items, new ContactDialogListener(this, type, items, name, tel))
				.setNegativeButton("取消", null).show();
	}

	public void createView() {
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		contentView = ((LayoutInflater) context
				.getSystemService("layout_inflater")).inflate(
				R.layout.fast_contact_detail_layout, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// On older platform versions a PopupWindow only closes on an outside touch when it has a
		// background, so this empty drawable lets setOutsideTouchable take effect.
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(android.R.style.DeviceDefault_ButtonBar);
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getUid() {
		return uid;
	}

	public String getIsleader() {
		return isleader;
	}

	/**
	 * The map button case falls out of the switch into the code below; any other id returns.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.in_contact_call_button:
			showContactDialog(team.tel, team.name, 1);
			return;
		case R.id.in_contact_map_button:
		}
		// Both values are stored as strings before the message, so getUid and getIsleader return
		// this member once message 111 is handled.
		uid = String.valueOf(team.uid);
		isleader = String.valueOf(team.isleader);
		if (AppData.IsOpenGoogleMap) {
			MapGoogleActivity.sendhandlerMessage(111);
			return;
		}
		MapActivity.sendhandlerMessage(111);
	}

}
