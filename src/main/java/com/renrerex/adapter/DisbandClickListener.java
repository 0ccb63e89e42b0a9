/*
 * Handles the remove icon in disband mode: it records the row's tel in pendingTel, readable
 * through getPendingTel, and sends message 117.
 */
package com.renrerex.adapter;

import android.view.View;
import android.widget.Toast;

import com.renrerex.activity.TeamActivity;

class DisbandClickListener implements View.OnClickListener{
    private final int position;
    final TeamAdapter adapter;

    DisbandClickListener(final TeamAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
    	// With only one member left, a toast is shown and nothing is recorded or sent.
    	if(adapter.members.size()==1){
    		Toast.makeText(adapter.context,"请选择解散该群",Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	adapter.pendingTel = adapter.members.get(position).tel;
    	
    	TeamActivity.sendhandlerMessage(117);
    	
    }
}
