/*
 * Response wrapper: an int status, a msg string and a nested LoginData record.
 */
package com.renrerex.model;

public class RegisterData {
    public int status;
    public String msg;
    public LoginData data;
}
