// Stand-in for the YZX (UCS) voice-call SDK (com.yzx), which no registry serves. No call is placed
// and no sound is played: a callback call (the YZX server ringing both phones) is accepted once
// UCSService.connect was given an account and fails with NOT_CONNECTED before, hanging up ends the
// call as "hung up here" (300225); the listeners hear it on the main thread. The speakerphone
// setting is kept.
package com.yzx.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yzx.listenerInterface.CallStateListener;

import java.util.ArrayList;
import java.util.List;

public class UCSCall {

	/** The stand-in's reason for a dial before login (a code outside the app's normal ends). */
	public static final int NOT_CONNECTED = 300233;

	private static final List<CallStateListener> listeners = new ArrayList<CallStateListener>();
	private static boolean speakerphoneOn;

	public static void addCallStateListener(CallStateListener listener) {
		listeners.add(listener);
	}

	public static void callBack(Context context, String calledPhone, String fromSerNum,
			String toSerNum) {
		final boolean accepted = UCSService.connected;
		new Handler(Looper.getMainLooper()).post(() -> {
			for (CallStateListener listener : new ArrayList<CallStateListener>(listeners)) {
				if (accepted) {
					listener.onCallBackSuccess();
				} else {
					listener.onDialFailed("", new UcsReason(NOT_CONNECTED));
				}
			}
		});
	}

	public static void hangUp(final String callId) {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (CallStateListener listener : new ArrayList<CallStateListener>(listeners)) {
				listener.onHangUp(callId, new UcsReason(300225));
			}
		});
	}

	public static void startCallRinging(String assetName) {
	}

	public static void stopCallRinging() {
	}

	public static void stopRinging() {
	}

	public static void setSpeakerphone(boolean on) {
		speakerphoneOn = on;
	}

	public static boolean isSpeakerphoneOn() {
		return speakerphoneOn;
	}
}
