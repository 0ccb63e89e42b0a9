/*
 * Tapping the view calls the owner's openPhotoViewer with the row stored at construction and
 * picture index 2.
 */
package com.renrerex.adapter;

import android.view.View;

class ThreePicThirdClickListener implements View.OnClickListener {
	private final int position;
	final MessageAdapter2 owner;

	ThreePicThirdClickListener(final MessageAdapter2 owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.openPhotoViewer(position, 2);
	}

}
