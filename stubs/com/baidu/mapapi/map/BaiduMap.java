// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map of a
// MapView. It draws nothing; it keeps its status and the overlays that the code adds, which
// getOverlays() reads back. Nothing is ever tapped on it, so its click listeners are not called.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	final List<Overlay> overlays = new ArrayList<Overlay>();
	// The SDK's starting view: Tiananmen in BD-09 at zoom level 12.
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12.0f);

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.getOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	/** The overlays now on the map, in the order they were added (stand-in only). */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
	}

	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
	}
}
