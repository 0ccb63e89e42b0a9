/*
 * Central application object that starts the Baidu map SDK and location client, a connection
 * service, Umeng push handling and a WebSocket session to a fixed host and port. Each push's
 * extras are copied into the shared pushData map and relayed as broadcasts on
 * CALLBACK_RECEIVER_ACTION. A tapped notification is either dispatched into activities by
 * DoTSStart or saved to SharedPreferences by startAPP before the package is relaunched. Location
 * fixes update AppData.Lon/Lat and signal the map activities' handlers. WebSocket replies are JSON
 * routed on their type field, which drives the login, aid and position exchange. Most senders use
 * mConnection directly, so StartLocationAndWenSocket must create it first.
 */
package com.renrerex.config;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrerex.R;
import com.renrerex.activity.GroupDetailsActivity;
import com.renrerex.activity.MainActivity;
import com.renrerex.activity.MapActivity;
import com.renrerex.activity.MapGoogleActivity;
import com.renrerex.activity.RingWebActivity;
import com.renrerex.model.WebSocketAid;
import com.renrerex.model.WebSocketDeleteDian;
import com.renrerex.model.WebSocketDian;
import com.renrerex.model.WebSocketLAndC;
import com.renrerex.model.WebSocketLonLat;
import com.renrerex.model.WebSocketTeamData;
import com.renrerex.model.WebSocketType;
import com.renrerex.util.Logger;
import com.renrerex.util.TxtFileHelper;
import com.renrerex.view.LoadingHelper;
import com.renrerex.yzx.ConnectionService;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TravelApplication extends Application {
	
	/**
	 * When true, location fixes and the post-login aid message are forwarded to the map activity
	 * handlers; when false, fixes only update AppData.
	 */
	public boolean IsMapActivity;
	// 声明LocationClient类
	LocationClient mLocationClient = null;

	// 声明百度定位监听器
	public MyLocationListener mMyLocationListener;
	
	/**
	 * Assigned in onCreate, so getInstance returns null before the application is created.
	 */
	static TravelApplication mApplication;
	
	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	
	private String coorTypeBd09 = "bd09ll";
	
	/**
	 * InitLocation requests this coordinate type, so AppData.Lon/Lat and the positions sent over
	 * the socket are in gcj02.
	 */
	private String coorTypeGcj02 = "gcj02";
	
	 /**
	  * Created once by StartLocationAndWenSocket and reused on each later start, which reconnects
	  * this same object.
	  */
	 WebSocket mConnection = null;
	 
	 private String mHostname="travel-server.example";
	 
	 private String mPort="7272";
	
	/**
	 * Shared by the login and position retry paths. Because it starts at 10, the first failure
	 * shows a toast and resets it to 0. Later failures resend and count 0 up to 10, so ten resends
	 * happen before the next toast.
	 */
	int retryCount = 10;
	
	// 友盟消息推送
	public PushAgent mPushAgent;
	// 注册
	public IUmengRegisterCallback mRegisterCallback;
	// 反注册回调
	public IUmengUnregisterCallback mUnregisterCallback;	
	
	/**
	 * Tab number of the latest push or tap; DoTSStart switches on it to pick the screen to open.
	 */
	public int notification_type;
	
	/**
	 * Null until the first push, tapped notification or getTSData call. It holds the latest push
	 * extras under keys such as tab, aid, content, leadername and isLeader.
	 */
	public Map<String,String> pushData = null;
	
	public MediaPlayer player;
	
	public String app_close = "关闭状态";
	
	public String app_open = "开启状态";
	
	@Override
	public void onCreate() {
		// The steps run in this order: map SDK init, connection service, location listener, media
		// player, then push handlers. The location client is only registered here; it is
		// configured and started later by StartLocationAndWenSocket.
		super.onCreate();
		//百度
		SDKInitializer.initialize(getApplicationContext());
		//云之讯
		startService(new Intent(TravelApplication.this, ConnectionService.class));
	
		// Set before any push callback can run, because the click handler and startAPP both test
		// mApplication for null.
		mApplication = this;
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener); // 注册监听函数

		mPushAgent = PushAgent.getInstance(this);
	
		player = MediaPlayer.create(TravelApplication.this, R.raw.bbz);
	
		// A tapped notification takes one of two paths. With a nonzero number from TxtFileHelper,
		// the data is dispatched in-process by DoTSStart. Otherwise startAPP relaunches the
		// package.
		mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler(){
			
		 @Override
		 public void dealWithCustomAction(Context context, UMessage msg) {
			 // After a restart no push has filled pushData yet; the tapped message holds the same data.
			 if(pushData == null){
				 pushData = new HashMap<String,String>(msg.extra);
			 }
			 // A zero stored number or a null mApplication sends the tap to startAPP instead.
			 if(TxtFileHelper.readTxtNumber()!=0 && mApplication!=null){
				 DoTSStart();
			 }else{
				 startAPP("com.renrerex");
			 }
				 	              
		 }
		});
		
		mPushAgent.setMessageHandler(new UmengMessageHandler(){
			public void dealWithCustomMessage(Context context,UMessage msg)
			{
				Handler handler = new Handler(getMainLooper());
			    handler.post(new Runnable() {
			      public void run() {
			       
			      }
			    });
			}
			// Runs for each arriving push. It rebuilds pushData from the extras and posts the
			// broadcast dispatch to the main thread. It then returns the SDK's default
			// notification, so the push is still displayed.
			public synchronized Notification getNotification(Context context, UMessage msg) {
			
				// Clearing instead of merging keeps keys from an older push from leaking into this
				// one.
				if(pushData == null){
					pushData = new HashMap<String,String>();
				}else{
					pushData.clear();
				}						

				for (Map.Entry<String, String> entry : msg.extra.entrySet())
				   {
				        String key = entry.getKey();
				        String value = entry.getValue();
				        pushData.put(key, value);
				   }
				// The runnable reads its own copy, since the next push clears and refills pushData.
				final Map<String,String> data = new HashMap<String,String>(pushData);
										
				Handler handler = new Handler(getMainLooper());
			    handler.post(new Runnable() {
			      public void run() {
			    	
			       // A push without a tab is still shown as a notification but broadcasts nothing
			       // and leaves notification_type unchanged.
			       if(data.get("tab") == null){
			    	   return;
			       }
			       notification_type =	Integer.parseInt(data.get("tab"));
			    	
			       // Tabs 1 and 2 set AppData.IsMessage and broadcast aid and content, and tab 2
			       // can also play the sound. Tab 4 forwards status, tab 5 carries only the tab,
			       // and tab 9 adds the title. Any other tab only updates notification_type.
			       switch (Integer.parseInt(data.get("tab"))) {
					
			       case 1:
			    	   
			    	   				    	   
			    	   AppData.IsMessage = true;
			    	   
			    	   Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
			    	   
			    	   // aid must be an integer string, because Integer.parseInt throws on
			    	   // anything else, including a missing key.
			    	   intent.putExtra("aid",Integer.parseInt(data.get("aid")));
			    	   
			    	   intent.putExtra("content",data.get("content"));
			    	   			    	   			    	  			    	   
			    	   intent.putExtra("tab", 1);
			    	   
			    	   sendBroadcast(intent);
			    	   
			    	
			    	   
			    	   break;
			    	
			       case 2:
			    	   
			    	   AppData.IsMessage = true;
			    	   
			    	   Intent intent2 = new Intent(CALLBACK_RECEIVER_ACTION);
			    	   
			    	   intent2.putExtra("aid",Integer.parseInt(data.get("aid")));
			    	   
			    	   intent2.putExtra("content",data.get("content"));
			    
			    	   intent2.putExtra("tab", 2);
			    	   
			    	   sendBroadcast(intent2);
			    	   
			    	   // Only the literal string "0" plays the sound; a missing or different value
			    	   // stays silent.
			    	   if("0".equals(data.get("sound"))){
			    		   playMusic();  
			    	   }
			    	   			    	  
			    	   break;
			
			       case 4:
			    	   Intent intent4 = new Intent(CALLBACK_RECEIVER_ACTION);
			    	   
			    	   intent4.putExtra("tab", 4);
			    	   
			    	   intent4.putExtra("status", Integer.parseInt(data.get("status")));			    	   
			    	   
			    	   sendBroadcast(intent4);
			    	   
			    	   break;
			    	   
			       case 5:
			    	   Intent intent5 = new Intent(CALLBACK_RECEIVER_ACTION);
			    	   
			    	   intent5.putExtra("tab", 5);
			    	   			    	   
			    	   sendBroadcast(intent5);
			    	   
			    	   break;
			    	 
			       case 9:
			    	   
			    	   Intent intent9 = new Intent(CALLBACK_RECEIVER_ACTION);
			    	   
			    	   intent9.putExtra("tab", 9);
			    	   
			    	   intent9.putExtra("title", data.get("title"));
			    	   			    	   
			    	   sendBroadcast(intent9);
			    	   
			    	   break;
			    	   
			       }
			        
			      }
			    });
			   				
				return super.getNotification(context, msg);
			}
		});
		
		// After registration, the device token is fetched on the main thread only if
		// AppData.device_token is still empty. The loading indicator is dismissed either way.
		mRegisterCallback = new IUmengRegisterCallback() {

		    @Override
		    public void onRegistered(final String registrationId) {
		        Handler handler = new Handler(getMainLooper());
		        handler.post(new Runnable() {
		            @Override
		            public void run() {
		            	if(TextUtils.isEmpty(AppData.device_token)){
		            		AppData.device_token = UmengRegistrar.getRegistrationId(getApplicationContext());
		            	}
		            	LoadingHelper.dismissLoading();
		            }
		        });
		    }
		};
		mPushAgent.setRegisterCallback(mRegisterCallback);	
		
		mUnregisterCallback = new IUmengUnregisterCallback() {
		    @Override
		    public void onUnregistered(String registrationId) {
		    	// This broadcast carries no tab extra, so receivers that read tab get their
		    	// default value.
		    	Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
		    
		    	sendBroadcast(intent);
		    }
		};
		mPushAgent.setUnregisterCallback(mUnregisterCallback);	
	}

	
	public void YZXLogin() {
		// Hands the stored client and account credentials to whatever receiver listens for the
		// "com.yzx.login" action. That receiver must read these exact extra keys.
		getApplicationContext().sendBroadcast(
				new Intent("com.yzx.login")
						.putExtra("cliend_id", AppData.ClientNumber)
						.putExtra("cliend_pwd", AppData.ClientPwd)
						.putExtra("sid", AppData.YZXSID).putExtra("sid_pwd", AppData.YZXPWD));
	}
	
	
	//监听定位信息
	public class MyLocationListener implements BDLocationListener {

		/**
		 * Each fix overwrites AppData.Lon/Lat. On the map screen it then sends codes 2 and 4 to
		 * the Google or Baidu map activity, chosen by AppData.IsOpenGoogleMap.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			
			AppData.Lon = location.getLongitude();
			AppData.Lat = location.getLatitude();
			if(IsMapActivity){
				
				if(AppData.IsOpenGoogleMap){
					MapGoogleActivity.sendhandlerMessage(2);
					MapGoogleActivity.sendhandlerMessage(4);
				}else{
					MapActivity.sendhandlerMessage(2);
					MapActivity.sendhandlerMessage(4);
				}
				
			}
			
		}

	}
	
	
	/**
	 * Returns the instance stored in onCreate, or null if called earlier.
	 */
	public static synchronized TravelApplication getInstance() {
		return mApplication;
	}
	
	/**
	 * Reapplied on every StartLocationAndWenSocket so the options are in place before start. A
	 * scan span of 60000 ms gives one fix per minute.
	 */
	private void InitLocation() {

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);// 设置定位模式
		option.setCoorType(coorTypeGcj02);
		
		option.setScanSpan(60000);// 设置发起定位请求的间隔时间为60000ms
		
		mLocationClient.setLocOption(option);

	}
		
	/**
	 * Reads back the four entries SetTSData saved, using the same "oo"-suffixed keys, and missing
	 * entries become empty strings. Other keys already in pushData are left as they are.
	 */
	public void getTSData(){
		
		SharedPreferences  shared = getSharedPreferences();
		
		if(pushData == null){
			pushData = new HashMap<String,String>();
		}
				
		pushData.put("aid", shared.getString("aidoo", ""));
		pushData.put("leadername", shared.getString("leadernameoo", ""));
		pushData.put("isLeader", shared.getString("isLeaderoo", ""));
		pushData.put("tab", shared.getString("taboo", ""));
								
	}
	
	/**
	 * Stores each entry under its key plus "oo", for example "tab" becomes "taboo", which is the
	 * name getTSData reads. commit writes synchronously, so the data is saved before startAPP
	 * launches the package.
	 */
	public void SetTSData(Map<String,String> data){
		
		SharedPreferences.Editor editor = getSharedPreferences().edit(); 
		
		for(Map.Entry<String, String> entry : data.entrySet()){
			editor.putString(entry.getKey() + "oo", entry.getValue());
		}
		
		editor.commit(); 
		
	}

	/**
	 * Both SetTSData and getTSData use this one private preferences file.
	 */
	public SharedPreferences getSharedPreferences()   
	{   				
			return getSharedPreferences("traveling_data", Activity.MODE_PRIVATE);   

	}
	
	/**
	 *  开启定位和长链接
	 */
	public synchronized void StartLocationAndWenSocket() {
		
		InitLocation();
        
        mLocationClient.start();					
		
		// Both branches connect; the only difference is that the first call creates the connection
		// object.
		if(mConnection == null){
		
			mConnection = new  WebSocketConnection();
			
			StartWebSocket();
			
		}else{
			
			StartWebSocket();
			
		}
				
	}
	
	
	public synchronized void GetDeviceToken(){						
		AppData.device_token = UmengRegistrar.getRegistrationId(getApplicationContext());	
	}
	
	
	private void StartWebSocket(){				
		
		 String url="ws://"+mHostname+":"+mPort;
		 
		try {
			mConnection.connect(url, new WebSocketHandler() 
			{
		
	        @Override
	        public void onOpen()
	        {
	        	
	        	// Each successful open logs in at once; the server's type 1 reply then decides
	        	// between sending aid and retrying.
	        	setSocketMessageLogin();
	        	
	        }
	 
	        @Override
	        public void onTextMessage(String payload) 
	        {
	        	Logger.logMessage(payload);
	        	
	        	Gson gson = new Gson();
	        	
	        	// Every reply is first parsed as WebSocketType to read type and data. Type 4 is
	        	// parsed a second time with its own model.
	        	WebSocketType   reply =  gson.fromJson(payload,
	        			new TypeToken<WebSocketType>(){}.getType());
	        	
	        	switch (reply.type) {
				
	        	case 1:
	        		
	        	
	        		// Status 1 means login succeeded and moves on to the aid message; any other
	        		// status goes through the retryCount scheme.
	        		if(reply.data.status==1){
	        			
	        			setSocketMessageAid();
	        			
	        		}else{
	        			if(retryCount==10){
	        				retryCount = 0;
	        				ShowText(payload+"登陆失败");
	        			}else{
						
						setSocketMessageLogin();
						retryCount++;}
					}
					
	        		break;
	        		
	        	case 2:
	            	        		
	        		
	        		// The server asks for the position with type 2, and the reply is sent at once.
	        		setSocketMessageLonLat();
	        		break;
	        		
	        	case 3:
	        		
	        		
	           		// Status 1 acknowledges a position send and needs no action. A failure resends
	           		// through the same counter used for login.
	           		if(reply.data.status==1);
	        		else{
						if(retryCount==10){
							retryCount = 0;
							ShowText(payload+"发经纬度失败");
						}else{
	        			setSocketMessageLonLat();
	        			
	        			retryCount++;}
	        		}
	        		

	        		
	        		break;
	        		
	        	case 4:
	        		
	        		Gson  teamGson = new Gson();	        		
	            	        		      	        	 
		        	Type teamType = new TypeToken<WebSocketTeamData>(){}.getType();
		        	 
		        	 WebSocketTeamData teamData = teamGson.fromJson(payload,teamType);
		        	 
	        		// A null or empty team list only shows a toast and keeps the previous
	        		// MapActivity.mapmodel. Handler code 3 is still sent below in both cases.
	        		if(teamData.data1==null||teamData.data1.size()==0){
	        			ShowText(payload+"团队信息获取失败");
	        		}else{
	        			// Stored on MapActivity even when the Google map is active, so both map
	        			// screens read the team data from here.
	        			MapActivity.mapmodel = teamData.data1;	        			
	        		}
	        		
	        		if(AppData.IsOpenGoogleMap){
	        			MapGoogleActivity.sendhandlerMessage(3);
	        		}else{
	        			MapActivity.sendhandlerMessage(3);
	        		}	        		        		
	        		
	        		break;
	        		
	        	case 5:
	        		
	        		// Type 5 is the server heartbeat and is answered with the pong text.
	        		setSocketMessagePong();
	        		
	        		break;
	        		
	        	case 6:
	        		
	        		 // Type 6 ends the session: it disconnects, resets the retry counter and stops
	        		 // location updates. A later StartLocationAndWenSocket restarts all three.
	        		 mConnection.disconnect();
        		
	        		 retryCount =0;
	        		 
	        		 mLocationClient.stop();
	        		 	        		
	        		break;
	        		
			
	        	case 8:
	        		
	        		if(AppData.IsOpenGoogleMap){
	        			// Status 1 maps to handler code 103 and any other status to 102. Type 10
	        			// below follows the same pattern with 1101 and 1102.
	        			if(reply.data.status==1)
	    	           		MapGoogleActivity.sendhandlerMessage(103);		        			
	    	           	else
	    	           		MapGoogleActivity.sendhandlerMessage(102);
	        		}else{
	        			if(reply.data.status==1)
	    	           		MapActivity.sendhandlerMessage(103);		        			
	    	           	else
	    	           		MapActivity.sendhandlerMessage(102);
	        		}	        				        		
	        		
	        		break;
	        		
	        	case 9:
	        		
	        		// The coordinates are stored as strings by appending them to "", before
	        		// handler code 105 is sent. Reply types not listed here are ignored.
	        		AppData.Lon_jh = reply.data.lng+"";
	        		
		        	AppData.Lat_jh = reply.data.lat+"";
	        		
	        		if(AppData.IsOpenGoogleMap){
	        			MapGoogleActivity.sendhandlerMessage(105);
	        		}else{
	        			MapActivity.sendhandlerMessage(105);
	        		}
	        		
	        		break;
	        		
	            case 10:
	
	            	if(AppData.IsOpenGoogleMap){
	            		if(reply.data.status==1)
	    	           		MapGoogleActivity.sendhandlerMessage(1101);		        			
	    	           	else
	    	           		MapGoogleActivity.sendhandlerMessage(1102);        				        			
	            	}else{
	            		if(reply.data.status==1)
	    	           		MapActivity.sendhandlerMessage(1101);		        			
	    	           	else
	    	           		MapActivity.sendhandlerMessage(1102);        				        			
	            	}	            	
	            	
	    	        break;   
				}
			
	        }
	 
	        @Override
	        public void onClose(int code, String reason)
	        {

	        }

			});
		
		
		} catch (WebSocketException e) {
			// A failed connect is only logged. mConnection stays set, so the next
			// StartLocationAndWenSocket tries to connect again.
			e.printStackTrace();
		}
	
	}
		
	 /**  
	  * 连接中时发送退出消息关闭长连接
	  */
	public synchronized void CloseWebSocket(){
		
		
			
		// Only sends the logout message. The connection itself is closed in the type 6 reply
		// branch, not here.
		if (mConnection.isConnected()) {
						
			setSocketMessageColse();
			
        }
				
	}
	
	
	/**
	 * 长链接发送登陆信息
	 */
	public void setSocketMessageLogin(){
	
		WebSocketLAndC message = new WebSocketLAndC();
						
		// Sent on every open and on each login retry.
		message.type = "login2";
				
		Gson gson = new Gson();
		 
		String messageText = gson.toJson(message);
		
		mConnection.sendTextMessage(messageText);
				
	}
	
	
	/**
	 * 长链接发送响应心跳pong消息
	 */
	public void setSocketMessagePong(){
		
		// The pong body is taken as is from a string resource.
		mConnection.sendTextMessage(getResources().getString(R.string.comment_tiaoge_pong));
		
	}

	
	/**
	 * 长链接发送登陆成功的id消息
	 */
	public void setSocketMessageAid(){
		
		// With no connection yet, this starts location and the socket. Their onOpen logs in, and a
		// successful login comes back here.
		if(mConnection==null){
			StartLocationAndWenSocket();
		}else{
			// Aid is sent only while the map screen is shown and AppData.IsOpenMap is set,
			// followed by handler code 5 on the active map.
			if(IsMapActivity && AppData.IsOpenMap){
				WebSocketAid message = new WebSocketAid();
							
				Gson gson = new Gson();
						 
				String messageText = gson.toJson(message);
						
				mConnection.sendTextMessage(messageText);
				
				Log.d("devtag", "发WebSocketAid");
				
				if(AppData.IsOpenGoogleMap){
					MapGoogleActivity.sendhandlerMessageD3(5);
				}else{
					MapActivity.sendhandlerMessageD(5);	
				}
							
			}   			
		
		}
		
		
	}

	/**
	 * 长链接主动告诉后台经纬度消息
	 */
	public void setSocketMessageLonLat(){
		
		// Nothing is sent while AppData.IsOpenMap is false, even when the server asked with type
		// 2.
		if(AppData.IsOpenMap){
		
			WebSocketLonLat message = new WebSocketLonLat();
						
			Gson gson = new Gson();
					 
			String messageText = gson.toJson(message);
					
			mConnection.sendTextMessage(messageText);
			
		}
	}
	
	
	/**
	 * 长链接主动删除打点消息
	 */
	public void setSocketMessageDeleteDian(){
		
		// Unlike the position sender, this and the add sender below are not gated by
		// AppData.IsOpenMap.
		WebSocketDeleteDian message = new WebSocketDeleteDian();
									
		Gson gson = new Gson();
				 
		String messageText = gson.toJson(message);
				
		mConnection.sendTextMessage(messageText);
		
	}
	
	
	/**
	 * 长连接打点添加请求消息
	 */
	public void setSocketMessageDian(){
		
		WebSocketDian message = new WebSocketDian();
		
		Gson gson = new Gson();
				 
		String messageText = gson.toJson(message);
				
		mConnection.sendTextMessage(messageText);
		
	}
	
	
	/**
	 * 长连接发送退出消息
	 */
	public void setSocketMessageColse(){
	
		WebSocketLAndC message = new WebSocketLAndC();
						
		message.type = "logout";
				
		Gson gson = new Gson();
		 
		String messageText = gson.toJson(message);
		
		mConnection.sendTextMessage(messageText);
		
	}
	
	/**
	 * Every broadcast here uses this one action, and receivers tell messages apart by the tab
	 * extra.
	 */
	public final static String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";
	
	/**
	 * Turns the current pushData into navigation on the main thread, and does nothing when
	 * pushData is null or empty.
	 */
	public void DoTSStart(){
		
		
		Handler handler = new Handler(getMainLooper());
	    handler.post(new Runnable() {
	      public void run() {
	       
	    							     	      						       
			if(pushData!=null && pushData.size()>=1){
				notification_type = Integer.parseInt(pushData.get("tab"));

		    	Intent intent6 = new Intent(CALLBACK_RECEIVER_ACTION);
				
				// Tab 78 is broadcast before any screen is opened, for every dispatched tap.
				intent6.putExtra("tab", 78);
					   	   
				sendBroadcast(intent6);

		    	// Tabs 1 and 7 open GroupDetailsActivity with type 2, tabs 2 and 8 with type 3,
		    	// and tab 3 with type 1. Tab 4 switches the main tab, tab 5 opens MainActivity and
		    	// broadcasts tab 5, and tab 9 opens RingWebActivity.
		    	switch (notification_type) {
		
				case 1:
				
				Intent  intent1 = new Intent(getApplicationContext()  , GroupDetailsActivity.class);
					
				intent1.putExtra("aid", Integer.parseInt(pushData.get("aid")));
							
				intent1.putExtra("leadername", pushData.get("leadername"));
					
				intent1.putExtra("isleader", Integer.parseInt(pushData.get("isLeader")));	
							
				intent1.putExtra("type", 2);				
					
				// The activity is started from the application context rather than an Activity, so
				// Android requires FLAG_ACTIVITY_NEW_TASK.
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				startActivity(intent1);
										
				break;
				
				case 2:
																		
					Intent  intent2 = new Intent(getApplicationContext()  , GroupDetailsActivity.class);
						
					intent2.putExtra("aid", Integer.parseInt(pushData.get("aid")));
								
					intent2.putExtra("leadername", pushData.get("leadername"));
						
					intent2.putExtra("isleader", Integer.parseInt(pushData.get("isLeader")));	
								
					intent2.putExtra("type", 3);				
						
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					startActivity(intent2);
											
					break;
					
				case 3:
					
						Intent  intent3 = new Intent(getApplicationContext()  , GroupDetailsActivity.class);
							
						intent3.putExtra("aid", Integer.parseInt(pushData.get("aid")));
									
						intent3.putExtra("leadername", pushData.get("leadername"));
							
						intent3.putExtra("isleader", Integer.parseInt(pushData.get("isLeader")));	
									
						intent3.putExtra("type", 1);				
							
						intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						startActivity(intent3);
												
						break;
						
				case 4:
					
					// This reads MainActivity's static radioGroup, so MainActivity must already
					// have created it.
					MainActivity.radioGroup.check(R.id.MainTabRadioIdentify);
					
					break;
				
				case 5:
					
					Intent  intent5 = new Intent(getApplicationContext()  , MainActivity.class);				
					
					intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					startActivity(intent5);
				    	   
			    	Intent intent4 = new Intent(CALLBACK_RECEIVER_ACTION);
					
						intent4.putExtra("tab", 5);
						   	   
						sendBroadcast(intent4);
						
					break;
					
				case 7:
					
					Intent  intent7 = new Intent(getApplicationContext()  , GroupDetailsActivity.class);
					
					intent7.putExtra("aid", Integer.parseInt(pushData.get("aid")));
								
					intent7.putExtra("leadername", pushData.get("leadername"));
						
					intent7.putExtra("isleader", Integer.parseInt(pushData.get("isLeader")));	
								
					intent7.putExtra("type", 2);				
						
					intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					startActivity(intent7);
											
					break;
					
				case 8:
					
					Intent  intent8 = new Intent(getApplicationContext()  , GroupDetailsActivity.class);
						
					intent8.putExtra("aid", Integer.parseInt(pushData.get("aid")));
								
					intent8.putExtra("leadername", pushData.get("leadername"));
						
					intent8.putExtra("isleader", Integer.parseInt(pushData.get("isLeader")));	
								
					intent8.putExtra("type", 3);				
						
					intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					startActivity(intent8);
											
					break;
					
				case 9:
					Intent  intent9 = new Intent(getApplicationContext(),RingWebActivity.class);
									
					intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			
								
					startActivity(intent9);
					
					break;
				
				} 				
				
			}
	     
	      }
	    });

	}
	
	/**
	 * Must not be called after destoryMusic, which sets player to null.
	 */
	public void playMusic(){

		player.start();
		
	}
	
	public void destoryMusic(){
		
		// Stop and release free the native player. The null reference makes repeated calls do
		// nothing.
		if(player != null){
			   player.stop();
			   player.release();
			   player = null;
			}
		
	}
        
    public void ShowText(String content){
    	
			// Shown at the top center; the socket code uses it to show raw payloads of failed
			// replies.
			Toast toast = Toast.makeText(getApplicationContext(),content, Toast.LENGTH_SHORT);
		    			
		    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
		    
		    toast.show();
    	
    }
        
    public void startAPP(String appPackageName){
   	
    	try{
    		
    		// With the application alive, the flag is set to 1 and pushData is saved so getTSData
    		// can rebuild it after the relaunch; otherwise the flag is set to 0.
    		if(mApplication!=null){
		   	   	 TxtFileHelper.saveAbcNumber(1);
		   	   	 		   	   	 		   	   
		   	   	 SetTSData(pushData);	   	   	 

    		}else{
    			 
    			 TxtFileHelper.saveAbcNumber(0);
    			 
    	    }
    		
        	// getLaunchIntentForPackage returns null when the package has no launcher entry. Any
        	// exception in this block resets the flag to 0 and shows the toast.
        	Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
        				        						        					        	
    		startActivity(intent);		
    		
    	}catch(Exception e){
    		
    		TxtFileHelper.saveAbcNumber(0);
    		
    		Toast.makeText(this, "没有安装", Toast.LENGTH_LONG).show();        						
    		
    	}	        	        	        	    
    	
	}
    
}
