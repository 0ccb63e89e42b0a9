// Stand-in for Umeng push (com.umeng.message), which no registry serves: told the device token
// once the device is registered for push.
package com.umeng.message;

public interface IUmengRegisterCallback {

	void onRegistered(String registrationId);
}
