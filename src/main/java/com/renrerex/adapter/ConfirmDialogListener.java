/*
 * Confirms deleting the notice at a fixed row: it shows the loading spinner, starts the delete
 * through the adapter, then closes the confirmation dialog.
 */
package com.renrerex.adapter;

import android.app.Dialog;
import android.view.View;

import com.renrerex.view.LoadingHelper;

class ConfirmDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int position;
    final NoticeAdapter adapter;

    ConfirmDialogListener(final NoticeAdapter adapter, final int position, final Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
		
		// The spinner stays up until something calls LoadingHelper.dismissLoading, as
		// DeleteNoticeCallback does.
		LoadingHelper.showLoading(adapter.context);
		adapter.deleteNotice(position);
		dialog.dismiss();
    }
}
