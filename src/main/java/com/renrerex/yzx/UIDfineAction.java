package com.renrerex.yzx;

import java.util.HashMap;
import java.util.Map;

/**
 * 云之讯 broadcast actions and call states, shared by ConnectionService and the screens.
 */
public class UIDfineAction {

	// sent to ConnectionService
	public static final String ACTION_LOGIN = "com.yzx.login";
	public static final String ACTION_DIAL = "com.yzx.dial";
	public static final String ACTION_START_TIME = "com.yzx.start_time";

	// sent by ConnectionService
	public static final String ACTION_DIAL_STATE = "com.yzx.dial.state";
	public static final String ACTION_CALL_BACK = "com.yzx.callback";
	public static final String ACTION_ANSWER = "com.yzx.answer";
	public static final String ACTION_CALL_TIME = "com.yzx.call_time";
	public static final String ACTION_DIAL_HANGUP = "com.yzx.dial.hangup";

	/**
	 * The states of "com.yzx.dial.state" that end a call normally. Any other state is a failed dial
	 * (300233 to 300243 are the SDK's dial failures).
	 */
	public static final Map<Integer, String> dialState = new HashMap<Integer, String>();

	static {
		dialState.put(300213, "对方已挂断");
		dialState.put(300225, "本方已挂断");
		dialState.put(300226, "通话已结束");
		dialState.put(300248, "通话超时已结束");
	}

}
