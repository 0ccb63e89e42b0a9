package com.renrerex.adapter;

import android.view.View;

/**
 * Passes the stored row and 2 to gotoimageviewer on every click.
 */
class TwoStatusClickListener implements View.OnClickListener {
	private final int position;
	final MessageAdapter2 owner;

	TwoStatusClickListener(final MessageAdapter2 owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.gotoimageviewer(position, 2);
	}

}
