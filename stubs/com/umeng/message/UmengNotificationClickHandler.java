// Stand-in for Umeng push (com.umeng.message), which no registry serves: handles a click on a
// push notification. PushAgent.getNotificationClickHandler() gives the registered one, so that a
// run can hand it a message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
