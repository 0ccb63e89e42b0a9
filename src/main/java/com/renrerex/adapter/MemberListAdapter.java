/*
 * Builds the rows of a member list shown on a map. Each row shows the name, the tel, a colored
 * avatar with the name's last character, and a group badge. Every getView call inflates a new row,
 * so no view is reused and no state carries over between rows. The group number label is placed by
 * scanning earlier rows with headsGroup, so each row costs one pass over the rows before it.
 */
package com.renrerex.adapter;

import android.annotation.SuppressLint;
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
import com.renrerex.model.TeamData;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter{

	/**
	 * Held by reference, so the caller's changes show after notifyDataSetChanged; setMembers swaps
	 * the reference without redrawing.
	 */
	public List<TeamData> members=new ArrayList<TeamData>();
	private Context context;
	/**
	 * Index 0 is used for members who have not agreed; indexes 1 to 6 match color values 1 to 6.
	 */
	private int[] avatarIcons={
			 R.drawable.b_head_blue,
			 R.drawable.b_head_green,
			 R.drawable.b_head_orange,
			 R.drawable.b_head_purple,
			 R.drawable.b_head_red,
			 R.drawable.b_head_yellow,
			 R.drawable.b_umb_gray
		 };
	private int lastGroup = -1;

	/**
	 * The Handler argument is not stored.
	 */
	public MemberListAdapter(Context context,List<TeamData> members,Handler handler){
		
		this.context=context;
		this.members=members;
		
	}
	
	
	
	public void setMembers(List<TeamData> members) {
		this.members = members;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView nameTv;
		TextView telTv;
		TextView groupTv;
		TextView initialTv;
		ImageView avatarIv;
		ImageView groupIv;
		
		convertView=LayoutInflater.from(context).inflate(R.layout.item_member_in_map, parent,false);

		nameTv = (TextView) convertView
				.findViewById(R.id.member_map_text_name);
		telTv = (TextView) convertView
				.findViewById(R.id.member_map_text_tel);
		avatarIv =(ImageView) convertView.findViewById(R.id.member_map_img_portrait);

		initialTv = (TextView) convertView
				.findViewById(R.id.member_map_text_portrait);
		groupTv = (TextView) convertView
				.findViewById(R.id.member_map_text_group);
		groupIv = (ImageView) convertView.findViewById(R.id.member_map_img_group);
		
		nameTv.setText(members.get(position).name);
		telTv.setText(members.get(position).tel);
		// A color outside 1..6 keeps the avatar from the layout, since the default case sets
		// nothing.
		if(members.get(position).isagree==1){
			switch (members.get(position).color) {
			case 1:

				avatarIv.setImageResource(avatarIcons[1]);

				break;
			case 2:
				avatarIv.setImageResource(avatarIcons[2]);
			
				break;
			case 3:
				avatarIv.setImageResource(avatarIcons[3]);

				break;
			case 4:
				avatarIv.setImageResource(avatarIcons[4]);

				break;
			case 5:
				avatarIv.setImageResource(avatarIcons[5]);

				break;
			case 6:
				avatarIv.setImageResource(avatarIcons[6]);

				break;
			default:
				break;

			}
		}else{
			avatarIv.setImageResource(avatarIcons[0]);
		}
		
		
		String name =members.get(position).name;
		
			if (!TextUtils.isEmpty(name)) {
				
				// Shows the final character, e.g. "Tester" shows "r". An empty or null name shows
				// nothing.
				initialTv.setText(name.substring(name.length() - 1,name.length()));
			} else {
				initialTv.setText("");
			}
			
		// Leaders get neither the label nor the group icon, and so does any member whose group is
		// 0 or less.
		if (members.get(position).isleader != 1) {// 非领队
			if (members.get(position).group > 0) {

				// The group number is shown only on the first row of its group, whichever rows were
				// built before. For groups 1, 1, 2, rows 0 and 2 get the label. This relies on
				// members being ordered by group.
				if (headsGroup(position)) {
					lastGroup = members.get(position).group;
					groupTv.setText(lastGroup + "");
					groupTv.setVisibility(View.VISIBLE);
				}
				groupIv.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView ;
	}
	/** Whether no earlier row that can carry a group badge is in the same group. */
	private boolean headsGroup(int position) {
		// Only rows with isleader other than 1 count, the same rows getView labels. For rows 0..2
		// in groups 1, 1, 2, row 1 returns false at i = 0.
		for (int i = 0; i < position; i++) {
			if (members.get(i).isleader != 1 && members.get(i).group == members.get(position).group) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		
		// Clears the last labelled group; headsGroup decides the labels by position.
		lastGroup = -1;
		super.notifyDataSetChanged();
	}

	
}
