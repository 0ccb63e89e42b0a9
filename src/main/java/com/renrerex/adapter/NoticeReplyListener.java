package com.renrerex.adapter;

import android.view.View;

/**
 * Placed on the avatar ImageView in NoticeAdapter2#getView(); tapping the
 * avatar pops up the reply dialog.
 */
class NoticeReplyListener implements View.OnClickListener {

	final NoticeAdapter2 adapter;
	private final int position;

	NoticeReplyListener(NoticeAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {	
		// Passes "0" as the target uid, so the resulting reply is stored with touid 0 and
		// addressed to the notice sender.
		adapter.showReplyDialog(position, String.valueOf(0), adapter.notices
				.get(position).getFromname());

	}

}
