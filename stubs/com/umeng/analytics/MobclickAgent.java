// Stand-in for Umeng analytics (com.umeng.analytics), which no registry serves: the page and
// process events are reported to no one.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onKillProcess(Context context) {
	}
}
