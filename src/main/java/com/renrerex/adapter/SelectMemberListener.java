/*
 * Handles a tap on a member's select icon. The member's id is compared as a string with
 * AppData.Uid, and a tap on one's own row does nothing. For anyone else, it stores the id, leader
 * flag and name as strings on the adapter, then sends message 111.
 */
package com.renrerex.adapter;

import android.view.View;

import com.renrerex.activity.TeamActivity;
import com.renrerex.config.AppData;

class SelectMemberListener implements View.OnClickListener{
    private final int position;
    final TeamAdapter adapter;

    SelectMemberListener(final TeamAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        if(!String.valueOf(adapter.members.get(position).id).equals(AppData.Uid)){
        	
        	adapter.selectedId = String.valueOf(adapter.members.get(position).id);
        	adapter.selectedLeader = String.valueOf(adapter.members.get(position).isleader);
        	adapter.selectedName = adapter.members.get(position).name;
        	TeamActivity.sendhandlerMessage(111);
	    }
    }
}
