/*
 * Message record: time and content text, sender and receiver ids, a sender name, an isnotice int
 * and a picture string array.
 */
package com.renrerex.model;

public class MessageData {
    public String ctime;
    public String content;
    public int fromuid;
    public int fromleader;
    public int touid;
    public String fromName;
    public int isnotice;
    public String[] pics;
}
