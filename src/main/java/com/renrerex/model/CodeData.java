/*
 * Response-shaped holder: an int status, msg and title strings, and an int num.
 */
package com.renrerex.model;

public class CodeData {
    public int status;
    public String msg;
    public String title;
    public int num;
}
