/*
 * Confirm handler for the delete-comment dialog. It starts the delete request through the owning
 * dialog, then closes the dialog.
 */
package com.renrerex.view;

import android.app.Dialog;
import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteCommentDialog owner;
    private final Dialog dialog;

    ConfirmDeleteListener(DeleteCommentDialog deleteCommentDialog,
                          Dialog dialog) {
        this.owner = deleteCommentDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This only starts the request, so the dialog closes before the server replies.
        owner.deleteReply();
        dialog.dismiss();
    }
}
