package com.renrerex.adapter;

import android.content.Intent;
import android.view.View;

import com.renrerex.activity.GroupDetailsActivity;

/**
 * Opens the group detail page with type 5 for private-message items and
 * type 6 for notice items.
 */
class GroupItemClickListener implements View.OnClickListener {

	final GroupAdapter adapter;
	/** 项位置. */
	private final int position;

	GroupItemClickListener(GroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// isnotice 0 and -1 (no message yet) open the detail page as type 5, 1 as type 6; other
		// values do nothing.
		switch (adapter.groups.get(position).isnotice) {
		case -1:
		case 0:
			// Both branches pass the same extras and differ only in type.
			Intent intent = new Intent(adapter.context,
					GroupDetailsActivity.class);
			intent.putExtra("aname", adapter.groups.get(position).aname);
			intent.putExtra("aid", adapter.groups.get(position).aid);
			intent.putExtra("leadername", adapter.groups.get(position).leadername);
			intent.putExtra("messageNum", -10);
			intent.putExtra("isleader", adapter.groups.get(position).isleader);
			intent.putExtra("type", 5);
			adapter.context.startActivity(intent);

			break;

		case 1:
			Intent noticeIntent = new Intent(adapter.context,
					GroupDetailsActivity.class);
			noticeIntent.putExtra("aname", adapter.groups.get(position).aname);
			noticeIntent.putExtra("aid", adapter.groups.get(position).aid);
			noticeIntent.putExtra("leadername", adapter.groups.get(position).leadername);
			noticeIntent.putExtra("messageNum", -10);
			noticeIntent.putExtra("isleader", adapter.groups.get(position).isleader);
			noticeIntent.putExtra("type", 6);
			adapter.context.startActivity(noticeIntent);
		default:
			break;
		}

	}

}
