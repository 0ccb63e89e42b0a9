/*
 * Member row with id, name, remark, tel, group and color, int isleader, isagree and isfirst
 * values, and four boolean fields.
 */
package com.renrerex.model;

public class TeamData {
    public int id;
    public String name;//姓名,
    public String remark;//备注,
    public String tel;//电话,
    public int group;
    public int color;
    public boolean rm;
    public boolean qd;
    public boolean gou;
    public boolean delete;
    public int isleader;
    public int isagree;//是否同意
    public int isfirst;//首次出现标记
}
