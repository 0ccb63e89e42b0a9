/*
 * Opens the contact dialog in mode 1 for its bound row. TeamAdapter attaches it to leader and
 * admin rows when the viewer is not a leader.
 */
package com.renrerex.adapter;

import android.view.View;

class LeaderCallDialogListener implements View.OnClickListener{
    private final int position;
    final TeamAdapter adapter;

    LeaderCallDialogListener(final TeamAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        adapter.showContactDialog(adapter.members.get(position).tel,adapter.members.get(position).name,1);
    }
}
