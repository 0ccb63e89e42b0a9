package com.renrerex.adapter;

import android.os.Message;
import android.view.View;

import com.renrerex.config.AppData;

/**
 * Click listener on the button of the group-invite card; asks the handler for
 * a login when no user is logged in, otherwise sends the join request.
 */
class GroupJoinListener implements View.OnClickListener {

	final GroupAdapter adapter;
	/** 项位置. */
	private final int position;

	GroupJoinListener(GroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// AppData.Uname must be non-null. When it is empty, message 1112 goes to the handler and
		// no request is sent.
		if (AppData.Uname.equals("")) {
			Message message = new Message();
			message.what = 1112;
			adapter.handler.sendMessage(message);
		} else {
			adapter.agreeJoin(adapter.groups.get(position).aid + "");
		}
	}

}
