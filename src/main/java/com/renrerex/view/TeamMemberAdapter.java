/*
 * Lists the owner TeamListPopup's teams, inflating a new row on every call. The current user's
 * row, whose uid equals AppData.Uid, is only coloured by leader status. Other rows are highlighted
 * when their uid equals owner.selectedUid, using the selectedView and selectedUid state shared
 * with TeamMemberClickListener, so the row highlighted before loses its background. Members with a
 * location are red for leaders and white otherwise; rows with an empty lat get the subtitle colour
 * and a TeamMemberClickListener.
 */
package com.renrerex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerex.R;
import com.renrerex.config.AppData;
import com.renrerex.util.Logger;

public class TeamMemberAdapter extends BaseAdapter {
	private Context context;
	final TeamListPopup owner;

	public TeamMemberAdapter(TeamListPopup teamListPopup, Context context) {
		this.owner = teamListPopup;
		this.context = context;
	}

	public int getCount() {
		return this.owner.teams.size();
	}

	public Object getItem(int index) {
		return this.owner.teams.get(index);
	}

	public long getItemId(int id) {
		// The position itself serves as the item id.
		return id;
	}

	@SuppressLint({ "ViewHolder", "ResourceAsColor" })
	public View getView(int position, View view, ViewGroup group) {
		View itemView = LayoutInflater.from(this.context).inflate(
				R.layout.team_main_item, group, false);
		TextView textView = (TextView) itemView.findViewById(R.id.team_name);
		LinearLayout itemLayout = (LinearLayout) itemView
				.findViewById(R.id.team_item_layout);
		textView.setText(this.owner.teams.get(position).name);
		// uid is compared as a string, e.g. uid 42 matches an AppData.Uid of "42".
		if (String.valueOf(this.owner.teams.get(position).uid).equals(AppData.Uid)) {
			// Any isleader above 0 counts as leader, e.g. 1 or 2 shows red.
			if (this.owner.teams.get(position).isleader > 0)
				textView.setTextColor(this.context.getResources()
						.getColorStateList(R.color.red));
			else
				textView.setTextColor(this.context.getResources()
						.getColorStateList(R.color.white));
		} else {
			if (String.valueOf(this.owner.teams.get(position).uid).equals(
					this.owner.selectedUid)) {
				// Because every getView inflates a new view, rebuilding the selected member's row
				// swaps selectedView to the new layout and clears the old layout's background.
				if (this.owner.selectedView == null) {
					this.owner.selectedView = itemLayout;
					this.owner.selectedUid = String.valueOf(this.owner.teams.get(position).uid);
				} else {
					this.owner.selectedView
							.setBackgroundResource(R.color.transparent100);
					this.owner.selectedView = itemLayout;
					this.owner.selectedUid = String.valueOf(this.owner.teams.get(position).uid);
				}
				itemLayout.setBackgroundResource(R.color.team_bg);
			}
			Logger.logMessage(this.owner.teams.get(position).name
					+ "**"
					+ this.owner.teams.get(position).isleader);
			// lat must not be null here, since equals is called on it.
			if (!this.owner.teams.get(position).lat.equals("")) {
				if (this.owner.teams.get(position).isleader > 0)
					textView.setTextColor(this.context.getResources()
							.getColorStateList(R.color.red));
				else
					textView.setTextColor(this.context.getResources()
							.getColorStateList(R.color.white));
			} else {
				// members without a known location are greyed out and selectable
				textView.setTextColor(this.context.getResources()
						.getColorStateList(R.color.color_subtitle2));
				textView.setOnClickListener(new TeamMemberClickListener(this, position, itemLayout));
			}
		}
		return itemView;
	}
}
