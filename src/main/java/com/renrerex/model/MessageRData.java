/*
 * Three strings only: ctime, content and a name.
 */
package com.renrerex.model;

public class MessageRData {
    public String ctime;
    public String content;
    public String name;
}
