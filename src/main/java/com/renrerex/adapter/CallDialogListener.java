/*
 * Opens the contact options dialog in mode 1 for the member at the row index that was fixed when
 * getView attached this listener.
 */
package com.renrerex.adapter;

import android.view.View;

class CallDialogListener implements View.OnClickListener{
    private final int position;
    final TeamAdapter adapter;

    CallDialogListener(final TeamAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
    	adapter.showContactDialog(adapter.members.get(position).tel,adapter.members.get(position).name,1);
    }
}
