/*
 * Pairs an aid and content text with an int tab value.
 */
package com.renrerex.model;

public class TabMessageData {
    public int aid;//集合id,
    public String content;//提示信息,
    public int tab;
}
