/*
 * Click handler set on the whole input dialog view. A tap there dismisses the dialog without
 * reading or sending the typed text.
 */
package com.renrerex.view;

import android.app.Dialog;
import android.view.View;

class CancelInputListener implements View.OnClickListener {
    final InputDialog owner;
    private final Dialog dialog;

    CancelInputListener(InputDialog inputDialog, Dialog dialog) {
        this.owner = inputDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
