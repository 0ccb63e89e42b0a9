/*
 * Click handler set on the root view of the delete-comment dialog. Tapping the view outside its
 * buttons dismisses the dialog without deleting anything.
 */
package com.renrerex.view;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final DeleteCommentDialog owner;
    private final Dialog dialog;

    CloseDialogListener(DeleteCommentDialog deleteCommentDialog, Dialog dialog) {
        this.owner = deleteCommentDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
