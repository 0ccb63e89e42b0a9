package com.renrerex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrerex.R;
import com.renrerex.model.GroupData;
import com.renrerex.net.ServerApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that displays group cards: joined groups with their latest message,
 * or invite cards with an accept button.
 * 
 */

public class GroupAdapter extends BaseAdapter {

	/** Color flag icons for {@link GroupData#color} values 1 to 4. */
	private int[] colorIconIds = new int[] { 2130837543,
			2130837544, 2130837545, 2130837546 };

	/** Group collection bound to this adapter. */
	public List<GroupData> groups = new ArrayList<GroupData>();
	Context context;
	Handler handler;
	/**
	 * Set by the four-argument constructor; every item then uses the invite
	 * card and its icon is hidden.
	 */
	private boolean readOnly;

	// ===== Constructor =====

	public GroupAdapter(Context context, List<GroupData> list, Handler handler) {
		this.context = context;
		this.groups = list;
		this.handler = handler;
	}

	public GroupAdapter(Context context, List<GroupData> list, Handler handler,
			int type) {
		this.context = context;
		this.groups = list;
		this.handler = handler;
		// The type argument is ignored; choosing this overload is what turns on read-only mode.
		readOnly = true;
	}

	// ===== Requests; results are posted to the handler =====

	public void agreeJoin(String aid) {
		// The outcome is not returned; GroupJoinCallback posts 1001 or 1002 to handler, which
		// must be non-null.
		ServerApi.agreeJoin(new GroupJoinCallback(this), aid);
	}

	/**
	 * Updates the underlying group data collection.
	 */
	public void setGroups(List<GroupData> groups) {
		// Does not call notifyDataSetChanged; the caller must refresh the list.
		this.groups = groups;
	}

	/**
	 * Sends the request for the given group id.
	 */
	public void refuseGroup(String aid) {
		// The outcome is posted to handler by GroupRefuseCallback as 1003 or 1004.
		ServerApi.closeShow(new GroupRefuseCallback(this), aid);
	}

	// ===== Adapter overrides =====

	@Override
	public int getCount() {

		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	/**
	 * Picks one of two list-item layouts：
	 * <ul>
	 * <li>joined + not read-only → card with message badge & push type</li>
	 * <li>otherwise → invite card with action button</li>
	 * </ul>
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is never reused; each call inflates a fresh layout. Read-only mode always
		// takes the invite card, even for agreed groups.
		if (groups.get(position).isagree == 1 && !readOnly) {
			View view = LayoutInflater.from(context).inflate(
					2130903083, parent, false);
			TextView group_name = (TextView) view.findViewById(R.id.group_name);
			TextView group_chat_name_2 = (TextView) view
					.findViewById(R.id.group_chat_name_2);
			TextView group_detail = (TextView) view
					.findViewById(R.id.group_detail);

			TextView group_chat_red_dot = (TextView) view
					.findViewById(R.id.group_chat_red_dot);
			TextView group_chat_push = (TextView) view
					.findViewById(R.id.group_chat_push);
			ImageView color_icon = (ImageView) view
					.findViewById(R.id.color_icon);

			RelativeLayout groupItem = (RelativeLayout) view
					.findViewById(R.id.group_item);

			groupItem
					.setOnClickListener(new GroupItemClickListener(this, position));

			// isnotice -1 shows no label, 0 shows 私信, 1 shows 通知; other values leave the layout's
			// text.
			switch (groups.get(position).isnotice) {
			case -1:
				group_chat_push.setText("");
				break;
			case 0:
				group_chat_push.setText("私信");
				break;
			case 1:
				group_chat_push.setText("通知");

			default:
				break;
			}

			group_name.setText(groups.get(position).aname);
			group_chat_name_2.setText(groups.get(position).leadername);

			group_detail.setText(groups.get(position).message);
			// The count is shown only when positive; zero or negative hides the badge.
			if (groups.get(position).messageNum > 0) {
				group_chat_red_dot.setText(groups.get(position).messageNum + "");
			} else {
				group_chat_red_dot.setVisibility(View.INVISIBLE);
			}

			// color 1 to 4 maps to colorIconIds[0..3]; any other value keeps the layout's default
			// image.
			switch (groups.get(position).color) {
			case 1:
				color_icon.setImageResource(colorIconIds[0]);
				break;
			case 2:
				color_icon.setImageResource(colorIconIds[1]);
				break;
			case 3:
				color_icon.setImageResource(colorIconIds[2]);
				break;
			case 4:
				color_icon.setImageResource(colorIconIds[3]);
				
			default:
				break;
			}

			return view;
		} else {

			View view = LayoutInflater.from(context).inflate(
					2130903085, parent, false);

			TextView campsTitle = (TextView) view
					.findViewById(R.id.camps_result_title);
			TextView campsTitle_2 = (TextView) view
					.findViewById(R.id.camps_result_title_2);
			ImageView refuseIcon = (ImageView) view
					.findViewById(R.id.camps_result_icon);
			ImageView color_icon = (ImageView) view
					.findViewById(R.id.group_color_icon);

			Button acceptButton = (Button) view.findViewById(R.id.tr_apply_group_btn);

			campsTitle.setText(groups.get(position).aname);
			campsTitle_2.setText(groups.get(position).leadername);

			switch (groups.get(position).color) {
			case 1:
				color_icon.setImageResource(colorIconIds[0]);
				break;
			case 2:
				color_icon.setImageResource(colorIconIds[1]);
				break;
			case 3:
				color_icon.setImageResource(colorIconIds[2]);
				break;
			case 4:
				color_icon.setImageResource(colorIconIds[3]);

			default:
				break;
			}

			// In read-only mode the icon is hidden and gets no agree listener.
			if (readOnly) {
				refuseIcon.setVisibility(View.INVISIBLE);
			} else {
				refuseIcon.setOnClickListener(new GroupRefuseListener(this, position));
			}

			// An agreed group shows 已接受 with no listener; otherwise the button sends the join
			// request.
			if (groups.get(position).isagree == 1) {

				acceptButton.setText("已接受");
			} else {
				acceptButton.setOnClickListener(new GroupJoinListener(this, position));
			}
			return view;
		}

	}

}
