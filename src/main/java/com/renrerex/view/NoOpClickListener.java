/*
 * A dialog click listener tied to a TeamListPopup whose onClick takes no action.
 */
package com.renrerex.view;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final TeamListPopup owner;

	NoOpClickListener(TeamListPopup teamListPopup) {
		owner = teamListPopup;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
