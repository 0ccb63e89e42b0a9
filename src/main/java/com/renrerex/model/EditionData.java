/*
 * Pairs an int version with a url string and has no logic.
 */
package com.renrerex.model;

public class EditionData {
    public int version;
    public String url;
}
