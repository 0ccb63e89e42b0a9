/*
 * Lets the user pick one of eight categories shown as text views and keeps the index of the last
 * tap. Each tap resets the previous view to the normal background and records the tapped view. It
 * then sets type from 0 to 7 according to which view was tapped and gives that view the selected
 * background. getType returns -1 until a category is tapped.
 */
package com.renrerex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrerex.R;

/**
 * @product 分类选择控件
 * */

public class TypeSelectView extends RelativeLayout implements View.OnClickListener {

	private LayoutInflater inflater;
	private View rootView;
	private Context context;
	private int type = -1;
	private TextView selectedView = null;

	public TypeSelectView(Context context) {
		super(context);
		this.context = context;
		// 根布局加入xml
		initViews();
	}

	public void initViews() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.type_select_view, this);
		TextView typeOne = (TextView) rootView.findViewById(R.id.text_one);
		typeOne.setOnClickListener(this);
		TextView typeTwo = (TextView) rootView.findViewById(R.id.text_two);
		typeTwo.setOnClickListener(this);
		TextView typeThree = (TextView) rootView.findViewById(R.id.text_three);
		typeThree.setOnClickListener(this);
		TextView typeFour = (TextView) rootView.findViewById(R.id.text_four);
		typeFour.setOnClickListener(this);
		TextView typeFive = (TextView) rootView.findViewById(R.id.text_five);
		typeFive.setOnClickListener(this);
		TextView typeSix = (TextView) rootView.findViewById(R.id.text_six);
		typeSix.setOnClickListener(this);
		TextView typeSeven = (TextView) rootView.findViewById(R.id.text_seven);
		typeSeven.setOnClickListener(this);
		TextView typeEight = (TextView) rootView.findViewById(R.id.text_eight);
		typeEight.setOnClickListener(this);
	}
	public int getType() {
		return type;
	}

	@Override
	public void onClick(View v) {
		// On the first tap there is no earlier selection to reset, so only the new view is
		// recorded.
		if (selectedView == null) {
			selectedView = (TextView) rootView.findViewById(v.getId());
		} else {
			selectedView.setBackgroundResource(R.drawable.tween_normal);
			selectedView = (TextView) rootView.findViewById(v.getId());
		}
		// For example, tapping text_four sets type to 3; tapping it again keeps 3 and applies the
		// selected background again.
		switch (v.getId()) {
		case R.id.text_one:
			type = 0;
			break;
		case R.id.text_two:
			type = 1;
			break;
		case R.id.text_three:
			type = 2;
			break;
		case R.id.text_four:
			type = 3;
			break;
		case R.id.text_five:
			type = 4;
			break;
		case R.id.text_six:
			type = 5;
			break;
		case R.id.text_seven:
			type = 6;
			break;
		case R.id.text_eight:
			type = 7;
			break;
		default:
			break;
		}
		// This is applied after the switch, so a view with an unlisted id would still get the
		// selected look while type keeps its earlier value.
		selectedView.setBackgroundResource(R.drawable.tween_select);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
}
