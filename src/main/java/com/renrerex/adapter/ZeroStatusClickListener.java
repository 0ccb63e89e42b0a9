package com.renrerex.adapter;

import android.view.View;

/**
 * Keeps the row position fixed at creation and passes 0 as the second argument.
 */
class ZeroStatusClickListener implements View.OnClickListener {
	private final int position;
	final MessageAdapter2 owner;

	ZeroStatusClickListener(final MessageAdapter2 owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.gotoimageviewer(position, 0);
	}

}
