/*
 * Closes the given dialog when its button is clicked; the click never uses the adapter it holds.
 */
package com.renrerex.adapter;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener{
    private final Dialog dialog;
    final NoticeAdapter adapter;

    DismissDialogListener(final NoticeAdapter adapter, final Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
		dialog.dismiss();
    }
}
