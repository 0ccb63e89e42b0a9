/*
 * Passes a click to owner.openPhotoViewer with the row position captured at construction and the
 * fixed picture index 0.
 */
package com.renrerex.adapter;

import android.view.View;

class TwoPicFirstClickListener implements View.OnClickListener {
	private final int position;
	final MessageAdapter2 owner;

	TwoPicFirstClickListener(final MessageAdapter2 owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.openPhotoViewer(position, 0);
	}

}
