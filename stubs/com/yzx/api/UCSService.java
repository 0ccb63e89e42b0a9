// Stand-in for the YZX (UCS) voice-call SDK (com.yzx), which no registry serves: the login to the
// YZX server. There is no such server here: connect() keeps whether a full account was given.
package com.yzx.api;

import android.text.TextUtils;

public class UCSService {

	static boolean connected;

	public static void connect(String accountSid, String accountToken, String clientId,
			String clientPwd) {
		connected = !TextUtils.isEmpty(accountSid) && !TextUtils.isEmpty(accountToken)
				&& !TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientPwd);
	}
}
