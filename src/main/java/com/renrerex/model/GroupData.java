package com.renrerex.model;

/**
 * Filled by Gson; int flags stay 0 when their keys are absent.
 */
public class GroupData {
    public int aid;//集合id,
    public String aname;//集合名称,
    public String jdate;//集合时间,
    public String leadername;//领队名称,
    public String message;
    public int messageNum;//消息数,
    public int color;//颜色,
    public int isleader;//是否是领队 1领队  0  普通成员,
    public int isagree;//是否同意同步
    public int isnotice;
}
