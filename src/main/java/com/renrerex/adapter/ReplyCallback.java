/*
 * Receives the typed reply text and submits it as a comment on the notice at its position, adding
 * that notice's mid and fromleader. The uid and uname name the reply target that was fixed when
 * the input opened.
 */
package com.renrerex.adapter;

import com.renrerex.view.InputResultListener;

class ReplyCallback implements InputResultListener {
    private final int position;
    private final String uid;
    private final String uname;
    final NoticeAdapter adapter;

    ReplyCallback(final NoticeAdapter adapter, final int position, final String uid, final String uname) {
        this.adapter = adapter;
        this.position = position;
        this.uid = uid;
        this.uname = uname;
    }

    @Override
    public void onResult(final String result) {

		adapter.submitComment(position, uid, adapter.notices.get(position)
				.getMid(), adapter.notices.get(position).getFromleader(),
				result, uname);
    }
}
