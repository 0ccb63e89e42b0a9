// Stand-in for xUtils 2.x (com.lidroid.xutils), which no registry serves: the display settings
// handed to BitmapLoadCallBack.onLoadCompleted (the stand-in has none to offer).
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
