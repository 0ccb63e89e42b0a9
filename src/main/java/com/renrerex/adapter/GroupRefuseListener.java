package com.renrerex.adapter;

import android.view.View;

/**
 * Sends the request of {@link GroupAdapter#refuseGroup(String)} for the
 * group at this position.
 */
class GroupRefuseListener implements View.OnClickListener {

	final GroupAdapter adapter;
	private final int position;

	GroupRefuseListener(GroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// aid is turned into a string by concatenation, e.g. 42 becomes "42".
		adapter.refuseGroup(adapter.groups.get(position).aid + "");
	}

}
