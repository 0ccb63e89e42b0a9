package com.renrerex.adapter;

import android.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder for the cached views of a notice list item.
 */
class NoticeDetailViewHolder {
    /**
     * Plain field bag; each field caches one view of an inflated notice item for reuse.
     */
    LinearLayout container;
    TextView initial;
    ImageView avatar;
    ImageView leaderBadge;
    View divider;
    ImageView colorIcon;
    TextView readCount;
    TextView senderName;
    TextView time;
    TextView content;
    LinearLayout replyLayout;
    GridLayout pictureGrid;
}
