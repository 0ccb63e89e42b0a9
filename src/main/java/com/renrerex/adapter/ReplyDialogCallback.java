package com.renrerex.adapter;

import com.renrerex.view.InputResultListener;

/**
 * Callback provided to InputDialog that dispatches the reply.
 */
class ReplyDialogCallback implements InputResultListener {

	final NoticeAdapter2 adapter;
	private final int position;
	private final String replyUid;
	private final String replyUname;

	ReplyDialogCallback(NoticeAdapter2 adapter, int position, String replyUid,
			String replyUname) {
		this.adapter = adapter;
		this.position = position;
		this.replyUid = replyUid;
		this.replyUname = replyUname;
	}

	@Override
	public void onResult(String result) {
		// mid and fromleader are read when the dialog returns, so position must still refer to the
		// same notice.
		adapter.submitReply(position, replyUid,
				adapter.notices.get(position).getMid(),
				adapter.notices.get(position).getFromleader(), result,
				replyUname);

	}

}
