/*
 * Click handler for the cancel button of the delete-comment dialog. It only dismisses the dialog
 * it was built with, so the reply is left untouched.
 */
package com.renrerex.view;

import android.app.Dialog;
import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final DeleteCommentDialog owner;
    private final Dialog dialog;

    CancelDeleteListener(DeleteCommentDialog deleteCommentDialog, Dialog dialog) {
        this.owner = deleteCommentDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
