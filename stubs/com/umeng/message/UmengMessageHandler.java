// Stand-in for Umeng push (com.umeng.message), which no registry serves: handles an arriving push
// message. PushAgent.getMessageHandler() gives the registered one, so that a run can hand it a
// message.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	/** The notification to show for msg; null asks for Umeng's default one. */
	public Notification getNotification(Context context, UMessage msg) {
		return null;
	}
}
