/*
 * Stores a row position when built and, on every click, calls the owner's openPhotoViewer with
 * that row and index 1.
 */
package com.renrerex.adapter;

import android.view.View;

/**
 * Like TwoPicFirstClickListener, but passes 1 as the second argument.
 */
class TwoPicSecondClickListener implements View.OnClickListener {
	private final int position;
	final MessageAdapter2 owner;

	TwoPicSecondClickListener(final MessageAdapter2 owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.openPhotoViewer(position, 1);
	}

}
