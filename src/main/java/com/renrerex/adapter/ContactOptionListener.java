/*
 * Handles a pick in the dialog built by TeamAdapter.showContactDialog, acting on the tel and name
 * captured with it. Mode 1 lists three items (a network option, call, save contact), and any other
 * mode lists only call and save. The same index therefore means a different action in each mode.
 */
package com.renrerex.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.renrerex.activity.TeamActivity;
import com.renrerex.config.AppData;

class ContactOptionListener implements DialogInterface.OnClickListener{
    private final int mode;
    private final String[] items;
    private final String name;
    private final String tel;
    final TeamAdapter adapter;

    ContactOptionListener(final TeamAdapter adapter, final int mode, final String[] items, final String name, final String tel) {
        this.adapter = adapter;
        this.mode = mode;
        this.items = items;
        this.name = name;
        this.tel = tel;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    	if(mode==1){
      	  switch (which) {
      	  case 0:
  		            		  // When the network check fails, the return below skips the dismiss
  		            		  // call at the end.
  		            		  if (AppData.checkNetwork(adapter.context, true, adapter.handler)) {
  									// The first item carries the activation label while
  									// AppData.IsCertificates is not 1. In that case message 116 is
  									// sent, and no name or tel is stored.
  									if(items[which].equals("开通免费电话")){
  				                		 TeamActivity.sendhandlerMessage(116); 
  				                		 return;
  				                	}
  				                	// Stored on the adapter and readable through getSelectedName
  				                	// and getSelectedTel. Both are set before message 50 is sent.
  				                	adapter.selectedName=name;
  				                	adapter.selectedTel=tel;
  				                	TeamActivity.sendhandlerMessage(50); 
  				                	break;
  		            		  } 
  				                 return;
  			     case 1:          
  		            		 AppData.Call(adapter.context, tel);
	            	  break;
	            case 2:
	            		// The toast appears only when AppData.insert returns true; a false result
	            		// just closes the dialog.
	            		if(AppData.insert(name,tel,"","",adapter.context))
						{
							 Toast.makeText(adapter.context, "保存成功,手机联系人已保存", Toast.LENGTH_SHORT).show();
						}
							 break;
                } 
         } else {
      	   switch (which){
      	   case 0:
	            		 AppData.Call(adapter.context, tel);
	            	  break;
	         case 1:
	            		if(AppData.insert(name,tel,"","",adapter.context))
						{
							 Toast.makeText(adapter.context, "保存成功,手机联系人已保存", Toast.LENGTH_SHORT).show();
						}
							 break;
                } 
         }
         dialog.dismiss();
    }
}
