// Stand-in for the YZX (UCS) voice-call SDK (com.yzx), which no registry serves: told the states
// of a call, on the main thread.
package com.yzx.listenerInterface;

import com.yzx.api.UcsReason;

public interface CallStateListener {

	void onDialFailed(String callId, UcsReason reason);

	void onCallBackSuccess();

	void onAnswer(String callId);

	void onHangUp(String callId, UcsReason reason);
}
