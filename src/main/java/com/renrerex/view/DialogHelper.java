/*
 * Keeps one CustomDialog in a static field shared across callers. showDialog creates it when none
 * exists, shows the existing one again when it belongs to the same context, and otherwise
 * dismisses it and builds a new one; dismissDialog closes and clears it and does nothing when none
 * exists.
 */
package com.renrerex.view;

import android.content.Context;

import com.renrerex.R;

public class DialogHelper {

	private static CustomDialog dialog = null;

	public static void dismissDialog() {
		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	
	public static void showDialog(Context ctx) {
		if (dialog == null) {
			dialog = new CustomDialog(ctx, R.style.Dialog_Fullscreen);
			dialog.setContentView(R.layout.dialog_layout);
			dialog.setCancelable(false);
		} else {
			if (dialog.getContext() == ctx) {
				dialog.show();
			} else {
				dismissDialog();
				dialog = null;
				dialog = new CustomDialog(ctx, R.style.Dialog_Fullscreen);
				dialog.setContentView(R.layout.dialog_layout);
				dialog.setCancelable(true);
			}

		}
	}

}
