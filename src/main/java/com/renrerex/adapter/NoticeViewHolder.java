package com.renrerex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for NoticeAdapter2 list items.
 * 
 */
class NoticeViewHolder {

	/** Avatar initial text. */
	TextView initial;
	/** Avatar image. */
	ImageView avatar;
	/** Leader degree badge on the avatar. */
	ImageView leaderBadge;
	/** Sender name. */
	TextView senderName;
	/** Color grade icon. */
	ImageView colorIcon;
	/** Notice content. */
	TextView content;
	/** Sent time. */
	TextView time;
	/** Name of the receiver the notice was sent to. */
	TextView targetName;
	/** Reply content container. */
	LinearLayout replyLayout;
}
