/*
 * Handles the positive button of the dialog built in TeamListPopup.showMapConfirm by passing the
 * stored uid and aid to the popup's sendLocation; the dialog and button index are not used.
 */
package com.renrerex.view;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final String aid;
    private final String uid;
    final TeamListPopup popup;

    ConfirmClickListener( final TeamListPopup popup,  final String uid,  final String aid) {
        this.popup = popup;
        this.uid = uid;
        this.aid = aid;
    }

    @Override
    public void onClick( final DialogInterface dialog,  final int which) {
    	popup.sendLocation(this.uid, this.aid);
    }
}
