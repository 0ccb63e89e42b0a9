// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: something added to
// a BaiduMap; it stays in the map's overlay list until removed or the map is cleared.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	BaiduMap map;
	Bundle extraInfo;

	public void remove() {
		if (map != null) {
			map.overlays.remove(this);
			map = null;
		}
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
