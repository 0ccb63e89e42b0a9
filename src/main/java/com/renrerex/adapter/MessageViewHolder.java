/*
 * Keeps the three TextViews of one message row, stored as the row's tag, so a recycled row skips
 * the findViewById lookups.
 */
package com.renrerex.adapter;

import android.widget.TextView;

/**
 * 消息中心viewholder
 * 
 */
class MessageViewHolder {
	final MessageAdapter owner;

	MessageViewHolder(final MessageAdapter owner) {
		super();
		this.owner = owner;
	}

	/** 时间 **/
	TextView timeView;
	/** 内容 **/
	TextView contentView;
	/** 姓名 **/
	TextView nameView;
}
