package com.renrerex.adapter;

import android.view.View;

/**
 * Passes the stored row and 1 to gotoimageviewer, like OneStatusClickListener.
 */
class MarkReadClickListener implements View.OnClickListener {
	private final int position;
	final MessageAdapter2 owner;

	MarkReadClickListener(final MessageAdapter2 owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.gotoimageviewer(position, 1);
	}

}
