/*
 * Outgoing payload. Its aid and uid are copied from static app state each time an instance is
 * constructed.
 */
package com.renrerex.model;

import com.renrerex.activity.GroupDetailsActivity;
import com.renrerex.config.AppData;

public class WebSocketAid {
    public String type = "getditu";//根据集合ID获取自己和所有领队的位置和电子点名位置
    public int aid = GroupDetailsActivity.aid;//集合编号
    public String uid = AppData.Uid;//用户id
}
