package com.renrerex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.renrerex.activity.MapGoogleActivity;

/**
 * Map of MapGoogleActivity: the local page assets/map.html in a WebView. Calls into the page go
 * through "javascript:" URLs; the page calls back through the MapDao bridge, which it finds as
 * window.MapDao.
 */
public class GoogleMap extends WebView {

	public GoogleMap(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void init(MapGoogleActivity.MapDao dao) {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(dao, "MapDao");
		loadUrl("file:///android_asset/map.html");
	}

	public void setMapCenterAndZoom(double lat, double lon, int zoom) {
		loadUrl("javascript:setMapCenterAndZoom(" + lat + "," + lon + "," + zoom + ")");
	}

	public void setMyLocation(double lat, double lon) {
		loadUrl("javascript:setMyLocation(" + lat + "," + lon + ")");
	}

	/**
	 * The page answers with MapDao.getCenterListener(lat, lon).
	 */
	public void getCenter() {
		loadUrl("javascript:getCenter()");
	}

	public void clearMarker() {
		loadUrl("javascript:clearMarker()");
	}

	/**
	 * The page reads the markers from MapDao (getDataSize, getItemLat, ...).
	 */
	public void addMarkerList() {
		loadUrl("javascript:addMarkerList()");
	}

	public void DisplayRoute(String lat1, String lon1, String lat2, String lon2) {
		loadUrl("javascript:DisplayRoute('" + lat1 + "','" + lon1 + "','" + lat2 + "','" + lon2 + "')");
	}
}
