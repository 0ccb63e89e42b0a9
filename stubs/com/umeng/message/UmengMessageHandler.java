// Stand-in for Umeng push (com.umeng.message), which no registry serves: handles an arriving push
// message. PushAgent.getMessageHandler() gives the registered one, so that a run can hand it a
// message.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, a_2 msg) {
	}

	/** The notification to show for msg; null asks for Umeng's default one. */
	public Notification getNotification(Context context, a_2 msg) {
		return null;
	}
}
