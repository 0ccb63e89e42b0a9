// Stand-in for the YZX (UCS) voice-call SDK (com.yzx), which no registry serves: why a call failed
// or ended, as the SDK's numeric code.
package com.yzx.api;

public class UcsReason {

	private final int reason;

	public UcsReason(int reason) {
		this.reason = reason;
	}

	public int getReason() {
		return reason;
	}
}
