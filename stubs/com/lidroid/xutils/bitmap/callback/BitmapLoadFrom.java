// Stand-in for xUtils 2.x (com.lidroid.xutils), which no registry serves: where a bitmap came
// from (the stand-in keeps no cache, so always the URI).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	URI
}
