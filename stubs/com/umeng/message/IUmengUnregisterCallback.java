// Stand-in for Umeng push (com.umeng.message), which no registry serves: told when the device is
// unregistered from push.
package com.umeng.message;

public interface IUmengUnregisterCallback {

	void onUnregistered(String registrationId);
}
