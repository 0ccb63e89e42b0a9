/*
 * Click listener fixed to one row at creation; each click calls the owner's openPhotoViewer with
 * that row and index 1.
 */
package com.renrerex.adapter;

import android.view.View;

/**
 * Passes the stored row and 1 to openPhotoViewer, like TwoPicSecondClickListener.
 */
class ThreePicSecondClickListener implements View.OnClickListener {
	private final int position;
	final MessageAdapter2 owner;

	ThreePicSecondClickListener(final MessageAdapter2 owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.openPhotoViewer(position, 1);
	}

}
