/*
 * Plain data holder: two strings and two int fields, with no behavior.
 */
package com.renrerex.model;

public class CallTimeData {
    public String clientpwd;
    public String clientnumber;
    public int time;
    public int num;
}
