/*
 * Handles a pick in the contact dialog built by ContactPopupWindow.showContactDialog, mapping the
 * item index to an action according to the dialog type. Type 1 has three items (free call, phone
 * call, save contact) and any other type has two (phone call, save contact), so the same action
 * sits at a different index. After a handled pick both the dialog and the owning popup are
 * dismissed; the early returns in type 1, index 0 skip both.
 */
package com.renrerex.view;

import android.content.DialogInterface;
import android.widget.Toast;

import com.renrerex.activity.MapActivity;
import com.renrerex.activity.MapGoogleActivity;
import com.renrerex.config.AppData;

class ContactDialogListener implements DialogInterface.OnClickListener {
	final ContactPopupWindow owner;
	private final int type;
	private final String[] items;
	private final String name;
	private final String tel;

	ContactDialogListener(ContactPopupWindow contactPopupWindow, int type,
			String[] items, String name, String tel) {
		this.owner = contactPopupWindow;
		this.type = type;
		this.items = items;
		this.name = name;
		this.tel = tel;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (this.type == 1)
			switch (which) {
			case 0:
				// AppData.checkNetwork is given the owner's context and handler; a false result
				// returns at once and leaves the dialog and popup open.
				boolean connected = AppData.checkNetwork(this.owner.context, true,
						this.owner.handler);
				if (connected) {
					// This is the first label showContactDialog uses when AppData.IsCertificates
					// is not 1; picking it sends message 116 and returns without dismissing
					// anything.
					if (this.items[which].equals("开通免费电话")) {
						if (AppData.IsOpenGoogleMap)
							MapGoogleActivity.sendhandlerMessage(116);
						else
							MapActivity.sendhandlerMessage(116);
						return;
					}
					// The contact is copied onto the owner before message 50 is sent, so the
					// popup's getName and getTel return this contact from then on.
					this.owner.name = name;
					this.owner.tel = tel;
					if (AppData.IsOpenGoogleMap)
						MapGoogleActivity.sendhandlerMessage(50);
					else
						MapActivity.sendhandlerMessage(50);
					break;
				} else
					return;
			case 1:
				AppData.Call(owner.context, tel);
				break;
			case 2:
				if (AppData.insert(name, tel, "", "", owner.context))
					Toast.makeText(owner.context, "保存成功,手机联系人已保存",
							Toast.LENGTH_SHORT).show();
			}
		else
			switch (which) {
			case 0:
				AppData.Call(owner.context, tel);
				break;
			case 1:
				if (AppData.insert(name, tel, "", "", owner.context))
					Toast.makeText(owner.context, "保存成功,手机联系人已保存",
							Toast.LENGTH_SHORT).show();
			}
		dialog.dismiss();
		if (owner.isShowing())
			owner.dismiss();
	}
}
