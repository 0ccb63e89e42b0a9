// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the stand-in map
// needs no native engine and no key check, so there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
