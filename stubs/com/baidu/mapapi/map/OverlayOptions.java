// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the description of
// an overlay that BaiduMap.addOverlay turns into one.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay getOverlay();
}
