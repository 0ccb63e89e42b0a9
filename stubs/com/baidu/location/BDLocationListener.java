// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: told each
// fix that LocationClient reports, on the main thread.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
