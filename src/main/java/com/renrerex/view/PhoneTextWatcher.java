/*
 * A TextWatcher bound to a TeamMemberView; beforeTextChanged stores the sequence it is given and
 * afterTextChanged does nothing.
 */
package com.renrerex.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards every edit in the phone field to the member view.
 */
class PhoneTextWatcher implements TextWatcher {
	final TeamMemberView owner;
	private CharSequence text;
	private final int maxLength = 11;

	PhoneTextWatcher(TeamMemberView teamMemberView) {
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
		// The whole sequence is passed, not just the changed range, so typing a third digit hands
		// all three digits to onPhoneEntered.
		owner.onPhoneEntered(sequence.toString());
	}
}
