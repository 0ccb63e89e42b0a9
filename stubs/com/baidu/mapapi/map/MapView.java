// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map view. It
// draws nothing (an empty FrameLayout) and holds one BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in map has no zoom controls to show. */
	public void showZoomControls(boolean show) {
	}

	/** The stand-in map draws nothing, so it has nothing to pause or resume. */
	public void onPause() {
	}

	public void onResume() {
	}

	/** Drops the map's overlays, as the SDK frees the map. */
	public void onDestroy() {
		map.clear();
	}
}
