/*
 * Forwards a tap to the adapter's openPhotos, passing the notice position and index that were
 * fixed when this listener was created.
 */
package com.renrerex.adapter;

import android.view.View;

class NoticeItemClickListener implements View.OnClickListener {
    private final int position;
    private final int replyIndex;
    final NoticeAdapter adapter;

    NoticeItemClickListener(final NoticeAdapter adapter, final int position, final int replyIndex) {
        this.adapter = adapter;
        this.position = position;
        this.replyIndex = replyIndex;
    }

    @Override
    public void onClick(final View v) {
		adapter.openPhotos(position, replyIndex);

    }
}
