package com.renrerex.adapter;

import android.view.View;

import com.renrerex.config.AppData;
import com.renrerex.view.DeleteCommentDialog;

/**
 * Registered on each comment TextView in NoticeAdapter2#renderReplies: opens
 * the delete dialog for the user's own comment, otherwise the reply dialog.
 */
class NoticeCommentClickListener2 implements View.OnClickListener {

	final NoticeAdapter2 adapter;
	private final int position;
	private final int replyIndex;

	NoticeCommentClickListener2(NoticeAdapter2 adapter, int position,
			int replyIndex) {
		this.adapter = adapter;
		this.position = position;
		this.replyIndex = replyIndex;
	}

	@Override
	public void onClick(View v) {
		// The comment uid must be non-null. The user's own comment opens the delete dialog; anyone
		// else's opens a reply to that author.
		if (adapter.notices.get(position).getReply().get(replyIndex).getUid()
				.equals(AppData.Uid)) {
			new DeleteCommentDialog(adapter.context, position, replyIndex,
					adapter, adapter.notices);
		} else {
			adapter.showReplyDialog(
					position,
					adapter.notices.get(position).getReply().get(replyIndex)
							.getUid(),
					adapter.notices.get(position).getReply().get(replyIndex)
							.getUname());
		}

	}

}
