package com.renrerex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.renrerex.config.AppData;
import com.renrerex.fragment.NoticeFragment;
import com.renrerex.fragment.SystemNoticeFragment;
import com.renrerex.util.Logger;

/**
 * Handles "callback_receiver_action" broadcasts. The work is posted to MessageAtivity2.handler, so
 * views are touched on that handler's thread.
 */
class MessageAtivity2$CallbackReceiver extends BroadcastReceiver
{

    MessageAtivity2$CallbackReceiver(MessageAtivity2 messageativity2)
    {
        activity = messageativity2;
    }

    @Override
    public synchronized void onReceive(final Context context, final Intent intent)
    {
        if(intent.getAction().equals("callback_receiver_action"))
        {
          MessageAtivity2.handler.post(new Runnable() {

          @Override
          public void run()
          {
            Log.e("dev","onReceive");
        	// Without extras, nothing happens. A missing "tab" reads as 0, which matches no case,
        	// but it is still stored in AppData.push_tab.
        	if(intent.getExtras()!=null){
        		AppData.push_tab = intent.getExtras().getInt("tab");
        		Logger.logMessage(AppData.push_tab+"");
        		switch(AppData.push_tab){
        		// Tabs 1 and 7 belong to the system list at index 1. While tab 0 is shown, the dot
        		// is shown and the refresh waits; otherwise the list refreshes now.
        		case 1:
        		case 7:
        			if(activity.myFragmentLayout.getCurrentPosition() == 0){
        				activity.msg_circle.setVisibility(View.VISIBLE);
        				((SystemNoticeFragment)activity.fragBaseFragments.get(1)).setPendingRefresh(true);
        			}else{
        				activity.msg_circle.setVisibility(View.INVISIBLE);
        				((SystemNoticeFragment)activity.fragBaseFragments.get(1)).refresh();
        			}
        			break;
        		// Tabs 2 and 8 belong to the notice list at index 0. This mirrors the case above
        		// with the tabs reversed.
        		case 2:
        		case 8:
        			if(activity.myFragmentLayout.getCurrentPosition() == 0){
        				activity.notice_circle.setVisibility(View.INVISIBLE);
        				((NoticeFragment)activity.fragBaseFragments.get(0)).refresh();
        			}else{
        				activity.notice_circle.setVisibility(View.VISIBLE);
        				((NoticeFragment)activity.fragBaseFragments.get(0)).setPendingRefresh(true);
        			}
        			break;
        		}
        	}
          }

          });
        }
    }

    final MessageAtivity2 activity;
}
