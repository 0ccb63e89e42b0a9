/*
 * Pairs a tel string with an int group number.
 */
package com.renrerex.model;

public class GroupingData {
    public String tel;//电话,
    public int group;//分组
}
