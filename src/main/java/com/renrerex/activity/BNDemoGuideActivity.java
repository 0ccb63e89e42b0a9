/*
 * Hosts the navigation SDK's route guide screen. onCreate takes the guide view from the
 * BNRouteGuideManager singleton and shows it, and each lifecycle, back and configuration event is
 * then forwarded to that same singleton. The activity finishes itself when the SDK reports that
 * guidance has ended.
 */
package com.renrerex.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/**
 * 导航页: shows the guide view of the route that MapActivity planned (its start node is in the
 * extras under "mapbundle") and hands the lifecycle to the navigation SDK.
 */
public class BNDemoGuideActivity extends AppActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK builds the guide view, and its end-of-guidance callback is the only place here
		// that finishes the activity.
		View view = BNRouteGuideManager.getInstance().onCreate(this,
				new BNRouteGuideManager.OnNavigationListener() {

					@Override
					public void onNaviGuideEnd() {
						finish();
					}
				});
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		BNRouteGuideManager.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BNRouteGuideManager.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BNRouteGuideManager.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		BNRouteGuideManager.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BNRouteGuideManager.getInstance().onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so a back press never closes the screen directly; the
		// SDK decides, given false.
		BNRouteGuideManager.getInstance().onBackPressed(false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
	}

}
