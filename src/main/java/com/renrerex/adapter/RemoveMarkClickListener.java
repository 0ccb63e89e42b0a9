/*
 * Toggles the remove mark on one member in remove mode and redraws. The redraw also sends message
 * 118 through TeamAdapter.notifyDataSetChanged.
 */
package com.renrerex.adapter;

import android.view.View;

class RemoveMarkClickListener implements View.OnClickListener{
    private final int position;
    final TeamAdapter adapter;

    RemoveMarkClickListener(final TeamAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
    	if(adapter.members.get(position).rm)
    		adapter.members.get(position).rm = false;
    	else
    		adapter.members.get(position).rm = true;
    	
    	adapter.notifyDataSetChanged();
    }
}
