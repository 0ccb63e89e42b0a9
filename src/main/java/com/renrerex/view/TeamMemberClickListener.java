/*
 * Handles a tap on a member row that has no location. A leader viewer, with
 * GroupDetailsActivity.isleader above 0, is first shown showMapConfirm with the member's name, uid
 * and isleader as strings; every viewer then gets the row highlighted. Highlighting clears the
 * background of the previous selectedView and records this row and uid on the TeamListPopup, the
 * same state TeamMemberAdapter uses when rows are rebuilt.
 */
package com.renrerex.view;

import android.view.View;
import android.widget.LinearLayout;

import com.renrerex.R;
import com.renrerex.activity.GroupDetailsActivity;

class TeamMemberClickListener implements View.OnClickListener {
	final TeamMemberAdapter owner;
	private final LinearLayout layout;
	private final int position;

	TeamMemberClickListener(TeamMemberAdapter teamMemberAdapter,
			int position, LinearLayout layout) {
		this.owner = teamMemberAdapter;
		this.position = position;
		this.layout = layout;
	}

	public void onClick(View view) {
		// position was captured when the row was bound, so it must still index the owner's teams
		// list when tapped.
		if (GroupDetailsActivity.isleader > 0) {
			this.owner.owner.showMapConfirm(
					this.owner.owner.teams.get(this.position).name,
					String.valueOf(this.owner.owner.teams.get(this.position).uid),
					String.valueOf(this.owner.owner.teams.get(this.position).isleader));
		}
		if (this.owner.owner.selectedView == null) {
			this.owner.owner.selectedView = this.layout;
			this.owner.owner.selectedUid = String.valueOf(this.owner.owner.teams.get(this.position).uid);
		} else {
			this.owner.owner.selectedView.setBackgroundResource(R.color.transparent100);
			this.owner.owner.selectedView = this.layout;
			this.owner.owner.selectedUid = String.valueOf(this.owner.owner.teams.get(this.position).uid);
		}
		this.layout.setBackgroundResource(R.color.team_bg);
	}
}
