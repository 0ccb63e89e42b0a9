package com.renrerex.model;

import java.util.List;

/**
 * Filled by Gson; data1 stays null when the key is absent, so check before iterating.
 */
public class WebSocketTeamData {
    public int type;//返回数据的类型
    public List<WebSocketTeam> data1;//传递的JSON数据

    public static class WebSocketTeam {
        public boolean isdian;//是否点名
        public int uid;//uid编号
        public int isleader;//是否是领队
        public String tel;//手机号
        public String name;//名称
        public String lng;//经度
        public String lat;//纬度

    }
}
