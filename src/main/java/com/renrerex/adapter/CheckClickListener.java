/*
 * Toggles one member's check flag, then tells TeamActivity whether any member is now checked, and
 * redraws the list.
 */
package com.renrerex.adapter;

import android.view.View;

import com.renrerex.activity.TeamActivity;
import com.renrerex.model.TeamData;

import java.util.Iterator;

class CheckClickListener implements View.OnClickListener{
    private final int position;
    final TeamAdapter adapter;

    CheckClickListener(final TeamAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
    	if(adapter.members.get(position).gou)
    		adapter.members.get(position).gou = false;
    	else
    		adapter.members.get(position).gou = true;
    	
    	// Scans from the start and stops at the first checked member. Message 113 is sent when at
    	// least one member is checked, and 115 when none is, including after the last one is
    	// unchecked.
    	boolean haveCheck = false;
    	
    	Iterator<TeamData> iterator = adapter.members.iterator();
    	
    	while(iterator.hasNext()){
    		
    		TeamData member = iterator.next();
    		
    		if(member.gou){
    			
    			haveCheck = true;
    			break;
    		}
    	}
    	
    	if(haveCheck){
    		TeamActivity.sendhandlerMessage(113);
    		
    	}else{
    		
    		TeamActivity.sendhandlerMessage(115);
    	}
    	// TeamAdapter.notifyDataSetChanged also sends message 118, so each click posts two
    	// messages.
    	adapter.notifyDataSetChanged();
    	
    }
}
