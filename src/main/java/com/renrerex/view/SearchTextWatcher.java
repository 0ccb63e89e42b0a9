package com.renrerex.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards every edit in the search field to the member view.
 */
class SearchTextWatcher implements TextWatcher {
	final TeamMemberView owner;
	private CharSequence text;
	private final int maxLength = 11;

	SearchTextWatcher(TeamMemberView teamMemberView) {
		this.owner = teamMemberView;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence sequence,
			int start, int count, int after) {
		this.text = sequence;
	}

	public void onTextChanged(CharSequence sequence, int start,
			int before, int count) {
		// The whole current text is passed, not just the change, including after deletions.
		owner.onPhoneEntered(sequence.toString());
	}
}
