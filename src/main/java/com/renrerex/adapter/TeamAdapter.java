/*
 * Binds the team member rows of a group screen. Each row's icons and click handlers depend on
 * whether the viewer leads (GroupDetailsActivity.isleader > 0) and on the disband, check and
 * remove modes. Click listeners, each bound to a row index, write the picked member into the
 * selected and pending fields, which callers read through the getters, and send TeamActivity a
 * numbered message. Every notifyDataSetChanged also sends message 118 before redrawing. A row
 * flagged delete becomes an add cell with no holder.
 */
package com.renrerex.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerex.R;
import com.renrerex.activity.GroupDetailsActivity;
import com.renrerex.activity.TeamActivity;
import com.renrerex.config.AppData;
import com.renrerex.model.TeamData;

import java.util.ArrayList;
import java.util.List;

public class TeamAdapter extends BaseAdapter {
	
	 /**
	  * Held by reference; setMembers swaps it without redrawing by itself.
	  */
	 public List<TeamData> members = new ArrayList<TeamData>();
	 /**
	  * Filled by SelectMemberListener (id, leader flag, name) and ContactOptionListener (name,
	  * tel); each keeps the last value until overwritten.
	  */
	 String selectedId;
	 String selectedName;
	 String selectedLeader;
	 String selectedTel;
	 /**
	  * Tel of the member picked in disband mode, set by DisbandClickListener before message 117.
	  */
	 String pendingTel;
	 Context context;
	 /**
	  * Public so callers can switch modes; a change shows only after notifyDataSetChanged.
	  */
	 public boolean checkMode;
	 public boolean disbandMode;
	 public boolean removeMode;
	 private int lastGroup = -1;
	 /**
	  * Passed to AppData.checkNetwork by ContactOptionListener.
	  */
	 Handler handler;
	 private int[] avatarIcons={
			 R.drawable.b_head_blue,
			 R.drawable.b_head_green,
			 R.drawable.b_head_orange,
			 R.drawable.b_head_purple,
			 R.drawable.b_head_red,
			 R.drawable.b_head_yellow,
			 R.drawable.b_umb_gray
			 };
	 
	 public TeamAdapter(Context context, List<TeamData> members,Handler handler) {
		this.context = context;
		this.members = members;
		this.handler = handler;
	}

	public String getPendingTel() {
		return pendingTel;
	}
	
	/**
	 * Mode 1 adds a leading network option whose label depends on AppData.IsCertificates.
	 * ContactOptionListener compares that label to choose between message 116 and a call. Other
	 * modes offer only call and save.
	 */
	public void showContactDialog(final String tel,final String name,final int mode) {
		final String items[]; 
		if(mode==1){
			if(AppData.IsCertificates==1){
			    items= new String[] {"免费电话" ,"电话","保存通讯录"};  
			}else{
				items= new String[] {"开通免费电话" ,"电话","保存通讯录"};  	
			}
		}else{
			items= new String[] {"电话","保存通讯录"};	
		}
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择").setItems(items, new ContactOptionListener(this, mode, items, name, tel))
        		.setNegativeButton("取消",null).show();
	}

	public void setMembers(List<TeamData> members) {
		this.members = members;
	}

	public String getSelectedId() {
		return selectedId;
	}

	public String getSelectedLeader() {
		return selectedLeader;
	}

	public String getSelectedName() {
		return selectedName;
	}

	public String getSelectedTel() {
		return selectedTel;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Returns before any binding, so such a row gets no holder and no listeners.
		if (members.get(position).delete) {
			convertView =  LayoutInflater.from(context).inflate(R.layout.item_team_add, parent, false);
			return convertView;
		}
		TeamViewHolder holder = null;
		// 当前用户的领队身份已变化时关闭群详情页
		if(String.valueOf(members.get(position).id).equals(AppData.Uid)&& members.get(position).isleader!=GroupDetailsActivity.isleader){
			// When the viewer's own row carries a leader flag that differs from
			// GroupDetailsActivity.isleader, several things happen during binding. The new flag
			// and aid are saved in AppData, the details screen is finished through finish2, and
			// isleader_gv_sx is set. This repeats each time that row is drawn while the two flags
			// differ.
			AppData.isleader_gv = members.get(position).isleader;
			AppData.isleader_gv_aid =  GroupDetailsActivity.aid;
			GroupDetailsActivity.groupdetailsactivity.finish2();
			AppData.isleader_gv_sx = true;
		}
		// A reused add cell of a delete-flagged row has no holder, so it is replaced like a missing
		// view.
		if (convertView == null || convertView.getTag() == null) {
			holder = new TeamViewHolder(this);

			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_team, parent, false);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.team_txt_name);
			holder.telView = (TextView) convertView
					.findViewById(R.id.team_txt_tel);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.team_img_select);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.team_img_check);
			holder.removeIcon = (ImageView) convertView
					.findViewById(R.id.team_img_remove);
			holder.callIcon = (ImageView) convertView
					.findViewById(R.id.team_img_call);
			holder.avatarIcon = (ImageView) convertView
					.findViewById(R.id.team_img_portrait);
			holder.initialText = (TextView) convertView
					.findViewById(R.id.team_txt_portrait);
			holder.groupText = (TextView) convertView
					.findViewById(R.id.team_txt_group);
			holder.groupIcon = (ImageView) convertView
					.findViewById(R.id.team_img_group);
			holder.leaderIcon = (ImageView) convertView
					.findViewById(R.id.team_img_leader);
			
			convertView.setTag(holder);
		} else {
			holder = (TeamViewHolder) convertView.getTag();
		}
		
		// An empty name shows a placeholder in gray. Because isEmpty is called on it, name must
		// not be null.
		holder.nameView.setText(members.get(position).name.isEmpty()?"尚未入群":members.get(position).name);
		holder.nameView.setTextColor(members.get(position).name.isEmpty()?context.getResources().getColor(R.color.gray_dark):context.getResources().getColor(R.color.black));
		// In the non-leader branch below, this text may be replaced with a masked number.
		holder.telView.setText(members.get(position).tel);
		
		// Only members with isagree == 1 get a colored avatar, picked by color 1..6. Everyone else
		// gets avatarIcons[0], the unselected icon and no select listener, also in a reused row.
		if(members.get(position).isagree==1){
			// The avatarIcons index equals color; any other color sets no image in this switch.
			switch (members.get(position).color) {
			case 1:

				holder.avatarIcon.setImageResource(avatarIcons[1]);

				break;
			case 2:
				holder.avatarIcon.setImageResource(avatarIcons[2]);
			
				break;
			case 3:
				holder.avatarIcon.setImageResource(avatarIcons[3]);

				break;
			case 4:
				holder.avatarIcon.setImageResource(avatarIcons[4]);

				break;
			case 5:
				holder.avatarIcon.setImageResource(avatarIcons[5]);

				break;
			case 6:
				holder.avatarIcon.setImageResource(avatarIcons[6]);

				break;
			default:
				break;

			}
			// Only a leader viewer gets the select listener, and SelectMemberListener ignores the
			// viewer's own row.
			if(GroupDetailsActivity.isleader>0){
				holder.selectIcon.setOnClickListener(new SelectMemberListener(this,position));//选择联系人
				if(members.get(position).isagree==1){//已同意
					holder.selectIcon.setImageResource(R.drawable.member_select);
				}else{
					holder.selectIcon.setImageResource(R.drawable.member_unselect);
				}
			}
		}else{
			holder.avatarIcon.setImageResource(avatarIcons[0]);
			holder.selectIcon.setImageResource(R.drawable.member_unselect);
			holder.selectIcon.setOnClickListener(null);
		}

		String name =members.get(position).name;
		
		if (!TextUtils.isEmpty(name)) {
			
			// Shows the name's final character, e.g. "Tester" shows "r".
			holder.initialText.setText(name.substring(name.length() - 1,
					name.length()));
		} else {
			holder.initialText.setText("");
		}
		
		// For a leader viewer, flag 1 gets the leader icon and flag 2 the admin icon. The call and
		// select icons show on every other member's row. On the viewer's own row, the select icon
		// is hidden and keeps its space, and the call icon stays invisible.
		if(GroupDetailsActivity.isleader>0){
			
			if(members.get(position).isleader==1){//领队
				holder.leaderIcon.setVisibility(View.VISIBLE);
				holder.leaderIcon.setImageResource(R.drawable.icon_leader);
			}else if(members.get(position).isleader==2){
				holder.leaderIcon.setVisibility(View.VISIBLE);
				holder.leaderIcon.setImageResource(R.drawable.icon_admin);
			}else
				holder.leaderIcon.setVisibility(View.GONE);
		
			holder.checkIcon.setVisibility(View.GONE);
			holder.removeIcon.setVisibility(View.GONE);
			holder.callIcon.setVisibility(View.INVISIBLE);
			if(!String.valueOf(members.get(position).id).equals(AppData.Uid)){
				holder.callIcon.setVisibility(View.VISIBLE);
				holder.selectIcon.setVisibility(View.VISIBLE);
			}else{
				holder.selectIcon.setVisibility(View.INVISIBLE);
			}
			// Attached on every row, including the viewer's own, where the invisible icon takes no
			// clicks.
			holder.callIcon.setOnClickListener(new CallDialogListener(this,position));//拨打号码弹出框
		}else{
			
			
			// For a non-leader viewer, only leaders and admins get a role icon and a call icon;
			// other rows hide the select, call and leader icons.
			if(members.get(position).isleader>0){
				if(members.get(position).isleader==2){
					holder.leaderIcon.setVisibility(View.VISIBLE);
					holder.leaderIcon.setImageResource(R.drawable.icon_admin);
				}else{
					holder.leaderIcon.setVisibility(View.VISIBLE);
					holder.leaderIcon.setImageResource(R.drawable.icon_leader);
				}	
				holder.checkIcon.setVisibility(View.GONE);
				holder.removeIcon.setVisibility(View.GONE);
				holder.callIcon.setVisibility(View.VISIBLE);
				holder.selectIcon.setVisibility(View.INVISIBLE);
				holder.callIcon.setOnClickListener(new LeaderCallDialogListener(this,position));//拨打号码弹出框
			}else{
				holder.selectIcon.setVisibility(View.INVISIBLE);
				holder.callIcon.setVisibility(View.INVISIBLE);
				holder.leaderIcon.setVisibility(View.GONE);
			}

			// Masks other plain members' numbers, e.g. "13812345678" becomes "138****5678". A
			// shorter number keeps what it has of the first 3 and of characters 8 to 11.
			if(!members.get(position).tel.equals(AppData.Tel)&&members.get(position).isleader==0){
				// Applies only when the row's tel differs from AppData.Tel and the row is neither
				// leader nor admin. With tel "12345" the result is "123****", since the end part
				// is empty.
				String tel = members.get(position).tel;
				String telStart=tel.substring(0,Math.min(3,tel.length()));//第一个参数指定的是截取的起始下标，第二个参数的的结束下标，不包含该值
				String telEnd=tel.substring(Math.min(7,tel.length()),Math.min(11,tel.length()));
				holder.telView.setText(telStart+"****"+telEnd);
			}
		}
		
		// At most one mode applies, checked in this order: disbandMode, then checkMode, then
		// removeMode. disbandMode offers the remove icon on rows that are not leaders or admins.
		if(disbandMode){
			
			if(members.get(position).isleader>0)
				holder.removeIcon.setVisibility(View.INVISIBLE);
			else
				holder.removeIcon.setVisibility(View.VISIBLE);
			
			holder.selectIcon.setVisibility(View.GONE);
			// Set on every row, but clicks arrive only where the remove icon is visible.
			holder.removeIcon.setOnClickListener(new DisbandClickListener(this,position));
		}else if(checkMode){
			
			// Check mode hides the box for leaders and admins (isleader > 0). The image follows
			// the gou flag, which CheckClickListener toggles.
			if(members.get(position).isleader>0)
				holder.checkIcon.setVisibility(View.INVISIBLE);
			else
				holder.checkIcon.setVisibility(View.VISIBLE);
			
			holder.selectIcon.setVisibility(View.GONE);
			if(!members.get(position).gou)
				holder.checkIcon.setImageResource(R.drawable.checkbox);
			else
				holder.checkIcon.setImageResource(R.drawable.checkbox_checked);
			holder.checkIcon.setOnClickListener(new CheckClickListener(this,position));
		}else if(removeMode){
			// Remove mode hides the box only for flag 1, so admins (2) can be marked. The image
			// follows rm, which RemoveMarkClickListener toggles.
			if(members.get(position).isleader==1)//是领队
				holder.checkIcon.setVisibility(View.INVISIBLE);
			else
				holder.checkIcon.setVisibility(View.VISIBLE);
			
			holder.selectIcon.setVisibility(View.GONE);
			holder.callIcon.setVisibility(View.INVISIBLE);
			if(!members.get(position).rm)
				holder.checkIcon.setImageResource(R.drawable.checkbox_rm_dis);
			else
				holder.checkIcon.setImageResource(R.drawable.checkbox_rm_yes);
			holder.checkIcon.setOnClickListener(new RemoveMarkClickListener(this,position));
		}
		
		// Leaders and admins never show group badges. Other members with group > 0 always show the
		// icon, and show the number only where isfirst is 1, so the data must mark each group's
		// first row.
		if(members.get(position).isleader>0){
			holder.groupText.setVisibility(View.GONE);
			holder.groupIcon.setVisibility(View.GONE);
			
		}else{
			if (members.get(position).group>0) {
				
				if(members.get(position).isfirst == 1){
					holder.groupText
							.setText(String.valueOf(members.get(position).group));
					holder.groupText.setVisibility(View.VISIBLE);
				}else{
					holder.groupText.setVisibility(View.GONE);
				}
				holder.groupIcon.setVisibility(View.VISIBLE);
			} else {
				holder.groupText.setVisibility(View.GONE);
				holder.groupIcon.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Sent before the redraw on every call, including those from CheckClickListener and
		// RemoveMarkClickListener.
		TeamActivity.sendhandlerMessage(118);
		lastGroup = -1;
		super.notifyDataSetChanged();
	}

}
