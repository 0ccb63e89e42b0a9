/*
 * Key listener that dismisses a dialog on the first Back press, ignoring auto-repeat events, and
 * always returns false so the key is never reported as consumed; it dismisses the dialog passed to
 * onKey, which shadows the stored field.
 */
package com.renrerex.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	
	final CustomDialog dialog;
	
	DialogKeyListener(CustomDialog customDialog) {
		dialog = customDialog;
	}

	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			if (event.getRepeatCount() == 0) {
				dialog.dismiss();
			}
			return false;
		}
	}
}
