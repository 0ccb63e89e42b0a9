// Stand-in for Umeng push (com.umeng.message), which no registry serves: gives the device token
// that PushAgent's registration stored, or "" before the device is registered.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return PushAgent.prefs(context).getString(PushAgent.KEY_TOKEN, "");
	}
}
