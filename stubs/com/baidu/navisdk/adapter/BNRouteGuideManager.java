// Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), which no registry serves:
// the guide screen. Its view is a plain text naming the route that BaiduNaviManager kept (there
// is no turn-by-turn guidance); leaving it with the back key ends the guidance.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BNRouteGuideManager {

	public interface OnNavigationListener {
		void onNaviGuideEnd();
	}

	private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

	List<BNRoutePlanNode> route = new ArrayList<BNRoutePlanNode>();
	private OnNavigationListener listener;

	public static BNRouteGuideManager getInstance() {
		return INSTANCE;
	}

	/** There is no voice guidance here, so the mode changes nothing. */
	public void setVoiceModeInNavi(int mode) {
	}

	public View onCreate(Activity activity, OnNavigationListener listener) {
		this.listener = listener;
		StringBuilder text = new StringBuilder();
		for (BNRoutePlanNode node : route) {
			if (text.length() > 0) {
				text.append(" → ");
			}
			text.append(node.getName());
		}
		TextView view = new TextView(activity);
		view.setText(text);
		return view;
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		listener = null;
	}

	public void onBackPressed(boolean showDialog) {
		if (listener != null) {
			listener.onNaviGuideEnd();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}
