/*
 * Handles a tap on one reply under a notice. If the reply's uid equals AppData.Uid, a delete
 * dialog opens for it. Otherwise the reply input opens, addressed to that reply's author by uid
 * and name.
 */
package com.renrerex.adapter;

import android.view.View;

import com.renrerex.config.AppData;
import com.renrerex.view.DeleteCommentDialog;

class NoticeCommentClickListener implements View.OnClickListener {
    private final int position;
    private final int replyIndex;
    final NoticeAdapter adapter;

    NoticeCommentClickListener(final NoticeAdapter adapter, final int position, final int replyIndex) {
        this.adapter = adapter;
        this.position = position;
        this.replyIndex = replyIndex;
    }

    @Override
    public void onClick(final View v) {
		// The reply is looked up again at click time, so position and replyIndex must still be
		// valid then.
		if (adapter.notices.get(position)
				.getReply()
				.get(replyIndex)
				.getUid()
				.equals(AppData.Uid)) {
			
			new DeleteCommentDialog(adapter.context, position,
					replyIndex, adapter, adapter.notices);
		} else{
			
			adapter.showReplyInput(position, adapter.notices
					.get(position)
					.getReply()
					.get(replyIndex)
					.getUid(), adapter.notices
					.get(position)
					.getReply()
					.get(replyIndex)
					.getUname());
		}
    }
}
