// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a marker icon,
// kept as the drawable resource it was made from (the stand-in map draws nothing).
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}

	/** The stand-in holds no bitmap, so there is nothing to free. */
	public void recycle() {
	}
}
