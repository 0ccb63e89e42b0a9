/*
 * Outgoing payload whose aid and two coordinates are turned into strings from static state at
 * construction, so a later coordinate change needs a new instance.
 */
package com.renrerex.model;

import com.renrerex.activity.GroupDetailsActivity;
import com.renrerex.config.AppData;

public class WebSocketDian {
    public String type = "uploadMeeting_c";//上传电子点名信息
    public String aid =GroupDetailsActivity.aid+""; //集合ID
    public String lng = "" + AppData.Lon_jh;//集合经度
    public String lat = "" + AppData.Lat_jh;//集合纬度
}
