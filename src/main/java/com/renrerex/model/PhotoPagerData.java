/*
 * Wraps one image url string for a single pager item.
 */
package com.renrerex.model;

public class PhotoPagerData {
    public String img;//图片Url，
}
