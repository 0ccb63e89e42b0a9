/*
 * Incoming message holder: an int type plus an optional Data with string coordinates and an int
 * status.
 */
package com.renrerex.model;

public class WebSocketType {

    public class Data {
        public String lat;
        public String lng;
        public int status;
    }

    public int type;
    public Data data;
}
