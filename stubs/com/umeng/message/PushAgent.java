// Stand-in for Umeng push (com.umeng.message), which no registry serves. enable() registers the
// device: on first use it makes a random device token and keeps it in SharedPreferences, as the
// real SDK keeps the token that Umeng's server gives, then hands it to the register callback on
// the main thread. The message and notification-click handlers are kept and can be read back, so
// that a run can hand them a message. Do-not-disturb, mute time and app-start statistics are
// taken and not used: no push ever arrives from outside.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

	static final String KEY_TOKEN = "device_token";

	private static PushAgent instance;

	private final Context context;
	private IUmengRegisterCallback registerCallback;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler notificationClickHandler;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		// One agent per application (a new one when a test run starts a new application).
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
	}

	public void enable(IUmengRegisterCallback callback) {
		registerCallback = callback;
		SharedPreferences prefs = prefs(context);
		String token = prefs.getString(KEY_TOKEN, "");
		if (token.isEmpty()) {
			token = UUID.randomUUID().toString().replace("-", "")
					+ Long.toHexString(System.nanoTime());
			prefs.edit().putString(KEY_TOKEN, token).commit();
		}
		final String registered = token;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (registerCallback != null) {
				registerCallback.onRegistered(registered);
			}
		});
	}

	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
	}

	public void setMuteDurationSeconds(int seconds) {
	}

	public void onAppStart() {
	}

	public void setRegisterCallback(IUmengRegisterCallback callback) {
		registerCallback = callback;
	}

	/** Nothing here unregisters the device, so the callback is never called. */
	public void setUnregisterCallback(IUmengUnregisterCallback callback) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		notificationClickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return notificationClickHandler;
	}
}
