/*
 * Root two-tab screen: a TabHost with GroupListActivity under tag "1" and MyActivity under "2",
 * switched by a RadioGroup. onCreate stores itself and the screen metrics in static fields,
 * creates the recording folder, enables push, logs in when client credentials exist, starts
 * location when the map is on and uploads the device token. initNavi uses the static mainactivity,
 * so it must run after onCreate; it reports the navigation engine's result to MapActivity as
 * message 1001 for success or 1002 for failure.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.navisdk.adapter.BaiduNaviManager.NaviInitListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.config.AppData;
import com.renrerex.config.TravelApplication;
import com.renrerex.net.ServerApi;
import com.renrerex.util.TxtFileHelper;
import com.renrerex.view.LoadingHelper;
import com.umeng.message.PushAgent;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	private static String authinfo = "";
	public static String TABTAG="1";
	private RadioButton groupListTab, myTab;
	public static RadioGroup radioGroup;
	public static Context context;
	public static MainActivity mainactivity;
	public static TabHost tabHost;

	public static int screenWidth;
	public static int screenHeight;
	public static float screenScale;
	public static void initNavi() {

		// The engine gets the SD card directory and the folder name "travelingimg" as its storage
		// location.
		BaiduNaviManager.getInstance().init(mainactivity, AppData.getSdcardDir(), "travelingimg",
				new NaviInitListener() {
					@Override
					public void initSuccess() {
						MapActivity.sendhandlerMessage(1001);
					}

					@Override
					public void initStart() {
						Toast.makeText(mainactivity, "百度导航引擎初始化开始", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void initFailed() {
						MapActivity.sendhandlerMessage(1002);
					}

					@Override
					public void onAuthResult(int status, String msg) {
						// A non-zero auth status counts as failure; status 0 sends nothing here.
						if (0 != status) {
							MapActivity.sendhandlerMessage(1002);
						}
					}
				}, null);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_mainactivity);
		context = this;
		mainactivity = this;
		// 获取屏幕高和宽
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// scaledDensity includes the user's font-size setting, unlike plain density.
		screenScale = dm.scaledDensity;
		// 在TAbHOST上添加标签
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1").setContent(new Intent(this, GroupListActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2").setContent(new Intent(this, MyActivity.class)));
		// 创建radioGroup 并设置监听器
		radioGroup = (RadioGroup) this.findViewById(R.id.MainTabRadioGroup);
		// The button is checked before the listener is registered, so no tab switch fires here;
		// onResume applies TABTAG.
		radioGroup.check(R.id.MainTabRadioIdentify);
		radioGroup.setOnCheckedChangeListener(this);

		groupListTab = (RadioButton) findViewById(R.id.MainTabRadioIdentify);
		myTab = (RadioButton) findViewById(R.id.MainTabRadioLocal);
		
		AppData.EstablishFolderamr();//创建录音文件夹
		TravelApplication.getInstance().mPushAgent.enable(TravelApplication.getInstance().mRegisterCallback);// 推送
		TravelApplication.getInstance().mPushAgent.setNoDisturbMode(24, 0, 0, 0);// 免打扰时段设置
		PushAgent.getInstance(context).onAppStart(); // 启动友盟统计
		if(!TextUtils.isEmpty(AppData.ClientNumber)&&!TextUtils.isEmpty(AppData.ClientPwd))//如果有账号的话就登陆下
			TravelApplication.getInstance().YZXLogin();
		if(AppData.IsOpenMap)//如果开启了地图就启动定位
			TravelApplication.getInstance().StartLocationAndWenSocket();
		// The push device token is uploaded only once it is known.
		if(!TextUtils.isEmpty(AppData.device_token)){//绑定
				http();
		}
	}
	public void http(){
		ServerApi.uploadUmClient(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// Failure only dismisses any loading indicator, and the success response is
				// ignored.
				LoadingHelper.dismissLoading();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}
		});
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.MainTabRadioIdentify:
			tabHost.setCurrentTabByTag("1");
			break;
		case R.id.MainTabRadioLocal:
			tabHost.setCurrentTabByTag("2");
			break;
		}
	}

	@Override
	protected void onResume() {
		// parseInt needs TABTAG to be numeric, and only "1" and "2" check a button. Checking it
		// also fires onCheckedChanged, which selects the same tag again.
		tabHost.setCurrentTabByTag(TABTAG);
		switch(Integer.parseInt(TABTAG)){
		case 1:
			radioGroup.check(R.id.MainTabRadioIdentify);
			break;
		case 2:
			radioGroup.check(R.id.MainTabRadioLocal);
			break;
		}
		// saveTxtNumber(1) is called on every resume, including the first one after onCreate.
		TxtFileHelper.saveTxtNumber(1);
		super.onResume();
	}

	@Override
	protected void onRestart() {
		// On restart tag "1" is checked, but the onResume that follows reapplies TABTAG, so TABTAG
		// decides the final tab.
		radioGroup.check(R.id.MainTabRadioIdentify);
		super.onRestart();
	}
}
