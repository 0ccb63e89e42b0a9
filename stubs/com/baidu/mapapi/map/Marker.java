// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a marker that
// BaiduMap.addOverlay made from MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	LatLng position;
	BitmapDescriptor icon;
	int zIndex;
	String title;

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public int getZIndex() {
		return zIndex;
	}

	public String getTitle() {
		return title;
	}
}
