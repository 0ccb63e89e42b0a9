/*
 * Holds just an array of picture strings.
 */
package com.renrerex.model;

public class MessageTrip {
    public String[] pics;//图片数组
}
