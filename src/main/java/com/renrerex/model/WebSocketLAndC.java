/*
 * Outgoing payload; the caller sets type, and uid is copied from AppData at construction.
 */
package com.renrerex.model;

import com.renrerex.config.AppData;

public class WebSocketLAndC {
    public String type;
    public String uid = AppData.Uid;
}
