// Stand-in for the YZX (UCS) voice-call SDK (com.yzx), which no registry serves: its logger,
// writing to the Android log.
package com.yzx.tools;

import android.util.Log;

public class CustomLog {

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
