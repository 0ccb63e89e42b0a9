package com.renrerex.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Full-screen loading dialog of DialogHelper. It shows itself when made, and the back key closes
 * it even when it is not cancelable.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		setOnKeyListener(new DialogKeyListener(this));
		show();
	}
}
