package com.renrerex.adapter;

import android.view.View;

/**
 * Opens the photo pager at the first image when the single thumbnail in
 * MessageAdapter2#getView is tapped.
 */
class MessagePhotoClickListener implements View.OnClickListener {

    final MessageAdapter2 adapter;
    private final int position;

    MessagePhotoClickListener(MessageAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the single-thumbnail layout uses this listener, so the pager always starts at image
        // 0.
        adapter.openPhotoViewer(position, 0);
    }

}
