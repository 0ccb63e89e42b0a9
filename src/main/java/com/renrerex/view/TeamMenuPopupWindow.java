/*
 * A popup menu of team actions, sized to its content; every entry closes the popup and sends one
 * message code to TeamActivity's handler. GroupDetailsActivity.isleader is read once while the
 * view is built, so a later change in it does not show until a new popup is created.
 */
package com.renrerex.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renrerex.R;
import com.renrerex.activity.GroupDetailsActivity;
import com.renrerex.activity.TeamActivity;

public class TeamMenuPopupWindow extends PopupWindow implements
		View.OnClickListener {
	private View contentView;
	private Context context;

	public TeamMenuPopupWindow(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void initView() {
		contentView = ((LayoutInflater) context
				.getSystemService("layout_inflater"))
				.inflate(R.layout.team_menu_layout, null);
		((LinearLayout) contentView.findViewById(R.id.group_change_menu))
				.setOnClickListener(this);
		((LinearLayout) contentView.findViewById(R.id.group_add_menu))
				.setOnClickListener(this);
		((LinearLayout) contentView.findViewById(R.id.group_remove_menu))
				.setOnClickListener(this);
		((LinearLayout) contentView.findViewById(R.id.group_trans_menu))
				.setOnClickListener(this);
		((LinearLayout) contentView.findViewById(R.id.group_mute_menu))
				.setOnClickListener(this);
		((LinearLayout) contentView.findViewById(R.id.group_apply_menu))
				.setOnClickListener(this);
		// An isleader of 2 hides the dismiss entry and leaves it without a listener; any other
		// value keeps it clickable.
		if (GroupDetailsActivity.isleader == 2)
			((LinearLayout) contentView.findViewById(R.id.group_dismiss_menu))
					.setVisibility(View.GONE);
		else
			((LinearLayout) contentView.findViewById(R.id.group_dismiss_menu))
					.setOnClickListener(this);
		setContentView(contentView);
		// WRAP_CONTENT sizes the menu to its entries.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// The empty background lets outside touches close the popup on older platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(android.R.style.DeviceDefault_ButtonBar);
	}

	/**
	 * Each entry calls this before sending its message, so the menu closes before the activity
	 * reacts.
	 */
	public void dismissIfShowing() {
		if (isShowing())
			dismiss();
	}

	/**
	 * Codes sent: change 101, add 104, remove 105, transfer 1031, dismiss 1032, mute 1033, apply
	 * 1034. The mute entry falls out of the switch into the shared code below; unknown ids return
	 * at default.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.group_add_menu:
			dismissIfShowing();
			TeamActivity.sendhandlerMessage(104);
			return;
		case R.id.group_apply_menu:
			dismissIfShowing();
			TeamActivity.sendhandlerMessage(1034);
			return;
		case R.id.group_dismiss_menu:
			dismissIfShowing();
			TeamActivity.sendhandlerMessage(1032);
			return;
		case R.id.group_remove_menu:
			dismissIfShowing();
			TeamActivity.sendhandlerMessage(105);
			return;
		case R.id.group_change_menu:
			dismissIfShowing();
			TeamActivity.sendhandlerMessage(101);
			return;
		case R.id.group_trans_menu:
			dismissIfShowing();
			TeamActivity.sendhandlerMessage(1031);
			return;
		case R.id.group_mute_menu:
		}
		dismissIfShowing();
		TeamActivity.sendhandlerMessage(1033);
	}
}
