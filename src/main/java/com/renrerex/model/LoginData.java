/*
 * Account record: an int id, tel and name strings, and int status and certificate values.
 */
package com.renrerex.model;

public class LoginData {
    public int id;
    public String tel;
    public String name;//姓名
    public int status;
    public int certificate;
}
