package com.renrerex.adapter;

import android.view.View;

/**
 * Passes the stored row and 0 to gotoimageviewer, like ZeroStatusClickListener.
 */
class ResetStatusClickListener implements View.OnClickListener {
	private final int position;
	final MessageAdapter2 owner;

	ResetStatusClickListener(final MessageAdapter2 owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.gotoimageviewer(position, 0);
	}

}
