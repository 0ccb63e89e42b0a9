/*
 * Holds only an int aid and has no logic.
 */
package com.renrerex.model;

public class CreateGroupData {
    public int aid;
}
