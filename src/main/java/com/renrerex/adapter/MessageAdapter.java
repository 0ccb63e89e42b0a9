/*
 * Adapter that shows a list of MessageRData as rows of time, content and recipient name. getView
 * inflates listitem_message_rc only when no recycled row is passed in, keeps the three TextViews
 * in a MessageViewHolder stored as the row's tag, and refills them on every call. setMessages only
 * swaps the list reference, so the caller must call notifyDataSetChanged afterwards for the list
 * to redraw.
 */
package com.renrerex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrerex.R;
import com.renrerex.model.MessageRData;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心Adapter
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Public and starts as an empty list, but the constructor replaces it with the caller's list
	 * by reference, so outside changes to that list show up here.
	 */
	public List<MessageRData> messages = new ArrayList<MessageRData>();

	public MessageAdapter(Context context, List<MessageRData> messages) {
		super();
		this.context = context;
		this.messages = messages;
	}

	public void setMessages(List<MessageRData> messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the index, so ids are not stable across list changes.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once. Recycled rows reuse the holder from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_message_rc, parent, false);
			holder = new MessageViewHolder(this);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_message_rc_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_message_rc_content);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_message_rc_name);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		holder.timeView.setText(messages.get(position).ctime);
		holder.contentView.setText(messages.get(position).content);
		// The name is shown with the fixed prefix 给 before it.
		holder.nameView.setText("给" + messages.get(position).name);
		return convertView;
	}

}
