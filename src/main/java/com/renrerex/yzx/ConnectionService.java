/*
 * Connects the app's broadcasts to the voice-call SDK. On create it registers a receiver for three
 * actions and itself as the SDK's call-state listener: login starts UCSService.connect with the
 * credentials from the extras, dial starts a callback call, and start time restarts a one-second
 * timer that broadcasts the elapsed seconds under "timer". SDK events come back as broadcasts: a
 * failed dial and a hang-up both send the SDK reason code as "state", and a hang-up also stops the
 * timer and sends the hang-up action.
 */
package com.renrerex.yzx;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.yzx.api.UCSCall;
import com.yzx.api.UCSService;
import com.yzx.api.UcsReason;
import com.yzx.listenerInterface.CallStateListener;

/**
 * 云之讯 voice-call service: takes the login, dial and timer broadcasts of the app to the SDK and
 * broadcasts the SDK's call states back (see UIDfineAction).
 */
public class ConnectionService extends Service implements CallStateListener {

	/**
	 * Created on the thread that builds the service, so timer ticks run on that thread.
	 */
	private Handler handler = new Handler();

	// 通话时长(秒)
	private int callTime = 0;

	/**
	 * The first tick comes one second after start and broadcasts 1.
	 */
	private Runnable timer = new Runnable() {
		@Override
		public void run() {
			callTime++;
			sendBroadcast(new Intent(UIDfineAction.ACTION_CALL_TIME).putExtra("timer", callTime));
			handler.postDelayed(this, 1000);
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(UIDfineAction.ACTION_LOGIN)) {
				UCSService.connect(intent.getStringExtra("sid"), intent.getStringExtra("sid_pwd"),
						intent.getStringExtra("cliend_id"), intent.getStringExtra("cliend_pwd"));
			} else if (intent.getAction().equals(UIDfineAction.ACTION_DIAL)) {
				// The app places only callback calls (type 2): the server rings both phones.
				UCSCall.callBack(ConnectionService.this, intent.getStringExtra("call_phone"),
						intent.getStringExtra("fromsernum"), intent.getStringExtra("tosernum"));
			} else if (intent.getAction().equals(UIDfineAction.ACTION_START_TIME)) {
				// Clearing the pending tick first keeps two tick chains from running, and the
				// count restarts at 0.
				handler.removeCallbacks(timer);
				callTime = 0;
				handler.postDelayed(timer, 1000);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UIDfineAction.ACTION_LOGIN);
		filter.addAction(UIDfineAction.ACTION_DIAL);
		filter.addAction(UIDfineAction.ACTION_START_TIME);
		registerReceiver(receiver, filter);
		UCSCall.addCallStateListener(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Stops ticks so no call time is broadcast after the service ends.
		handler.removeCallbacks(timer);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onDialFailed(String callId, UcsReason reason) {
		sendBroadcast(new Intent(UIDfineAction.ACTION_DIAL_STATE).putExtra("state", reason.getReason()));
	}

	@Override
	public void onCallBackSuccess() {
		sendBroadcast(new Intent(UIDfineAction.ACTION_CALL_BACK));
	}

	@Override
	public void onAnswer(String callId) {
		sendBroadcast(new Intent(UIDfineAction.ACTION_ANSWER));
	}

	@Override
	public void onHangUp(String callId, UcsReason reason) {
		// The timer stops before the state broadcasts, so no time update follows the hang-up.
		handler.removeCallbacks(timer);
		sendBroadcast(new Intent(UIDfineAction.ACTION_DIAL_STATE).putExtra("state", reason.getReason()));
		sendBroadcast(new Intent(UIDfineAction.ACTION_DIAL_HANGUP));
	}

}
