/*
 * Location upload payload; uid, lng and lat are read from AppData when each instance is created.
 */
package com.renrerex.model;

import com.renrerex.config.AppData;

public class WebSocketLonLat {
    public String type = "uploadLngLat_c";//上传定位信息
    public String uid = AppData.Uid;
    public Double lng = AppData.Lon;//经度
    public Double lat = AppData.Lat;//纬度
}
