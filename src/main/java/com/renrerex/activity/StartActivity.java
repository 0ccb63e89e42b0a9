/*
 * Splash screen: it loads the saved login data and turns on push through the application's shared
 * push agent. It also stores the push registration id, then waits 1.5 seconds on a background
 * thread. After the wait it opens MainActivity when AppData.IsLogin is set, or otherwise
 * StartPagerActivity, and closes itself.
 */
package com.renrerex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renrerex.R;
import com.renrerex.config.AppData;
import com.renrerex.config.TravelApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class StartActivity extends AppActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_start);
		
		// Runs before the delayed thread starts, so AppData.IsLogin is already read from storage
		// when the branch below checks it.
		AppData.getUserLoginMessage();
		// 开启推送服务
		  TravelApplication.getInstance().mPushAgent.enable(TravelApplication.getInstance().mRegisterCallback);
		  
		 	TravelApplication.getInstance().mPushAgent.setNoDisturbMode(24,0,0,0);
		  // Keeps the push registration id in AppData.device_token for other screens to read.
		  AppData.device_token = UmengRegistrar.getRegistrationId(getApplicationContext()); 
		  PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
		  mPushAgent.setMuteDurationSeconds(0);
		  // 启动页停留1.5秒后,已登录进入主页,否则进入引导页
		  new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The wait runs off the UI thread so the splash layout stays drawn. If the
					// sleep or the first startActivity throws, the catch still opens the guide
					// pager.
					Thread.sleep(1500);
					// Left with Back during the delay: no next screen.
					if(isFinishing()){
						return;
					}
					if(AppData.IsLogin){
						startActivity(new Intent(StartActivity.this,MainActivity.class));
					}else{
						startActivity(new Intent(StartActivity.this,StartPagerActivity.class));
					}
				}catch (Exception e) {
					startActivity(new Intent(StartActivity.this,StartPagerActivity.class));
				}
				// Both routes end here, so the splash screen is not left on the back stack.
				finish();
			} }).start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
