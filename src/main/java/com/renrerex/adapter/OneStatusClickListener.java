package com.renrerex.adapter;

import android.view.View;

/**
 * Like ZeroStatusClickListener, but passes 1 as the second argument.
 */
class OneStatusClickListener implements View.OnClickListener {
	private final int position;
	final MessageAdapter2 owner;

	OneStatusClickListener(final MessageAdapter2 owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.gotoimageviewer(position, 1);
	}

}
