package com.renrerex.adapter;

import android.view.View;

/**
 * Sends the request of {@link GroupAdapter#applyToGroup(String)} for the
 * group at this position.
 */
class GroupAgreeListener implements View.OnClickListener {

	final GroupAdapter adapter;
	private final int position;

	GroupAgreeListener(GroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// aid is turned into a string by concatenation, e.g. 42 becomes "42".
		adapter.applyToGroup(adapter.groups.get(position).aid + "");
	}

}
