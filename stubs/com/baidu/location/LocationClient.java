// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. There is no
// positioning here: the fix comes from the system property "baidu.location" ("latitude,longitude",
// default 39.9087,116.3975, Tiananmen in GCJ-02), read at each fix and converted to BD-09 when
// the option asks for "bd09ll". start() reports a fix to the
// listeners on the main thread at once and then every scan span (1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			String[] fix = System.getProperty("baidu.location", "39.9087,116.3975").split(",");
			LatLng point = new LatLng(Double.parseDouble(fix[0].trim()), Double.parseDouble(fix[1].trim()));
			if ("bd09ll".equals(option.coorType)) {
				point = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(point)
						.convert();
			}
			BDLocation location = new BDLocation();
			location.setLatitude(point.latitude);
			location.setLongitude(point.longitude);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				main.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			main.post(report);
		}
	}

	public void stop() {
		started = false;
		main.removeCallbacks(report);
	}
}
