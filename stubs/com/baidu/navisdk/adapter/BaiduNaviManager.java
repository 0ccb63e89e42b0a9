// Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), which no registry serves.
// init() always succeeds (there is no engine to load and no key to check) and reports so on the
// main thread. launchNavigator() plans no real route: with a start and an end node it keeps the
// nodes for the guide screen (BNRouteGuideManager) and tells the listener to jump to it,
// otherwise that planning failed.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private static boolean inited;

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public static boolean isNaviInited() {
		return inited;
	}

	public void init(Activity activity, String sdcardRootPath, String appFolderName,
			final NaviInitListener listener, Object ttsCallback) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(() -> {
			listener.initStart();
			listener.onAuthResult(0, "");
			inited = true;
			listener.initSuccess();
		});
	}

	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
			boolean isGPSNav, final RoutePlanListener listener) {
		if (!inited || nodes == null || nodes.size() < 2) {
			return false;
		}
		BNRouteGuideManager.getInstance().route = new ArrayList<BNRoutePlanNode>(nodes);
		new Handler(Looper.getMainLooper()).post(listener::onJumpToNavigator);
		return true;
	}
}
