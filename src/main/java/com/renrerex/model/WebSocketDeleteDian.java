/*
 * Outgoing payload with a fixed type string; aid is read from GroupDetailsActivity when the
 * instance is built.
 */
package com.renrerex.model;

import com.renrerex.activity.GroupDetailsActivity;

public class WebSocketDeleteDian {
    public String type = "delMeeting_c";
    public int aid = GroupDetailsActivity.aid;//集合ID
}
