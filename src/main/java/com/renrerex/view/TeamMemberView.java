/*
 * Row view for entering one phone number; it inflates into itself and sits in a parent
 * LinearLayout. A PhoneTextWatcher is attached to the field. The first time onPhoneEntered gets
 * text of 11 characters, it shows the send and delete buttons, sends 101 to TeamAddActivity and
 * sets isNew so this happens only once. The delete button marks the row deleted, removes it from
 * the parent and sends 103. The send button sends 102.
 */
package com.renrerex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renrerex.R;
import com.renrerex.activity.TeamAddActivity;

/**
 * @items 子项
 * */
public class TeamMemberView extends RelativeLayout implements View.OnClickListener {

	private LayoutInflater inflater;
	private View rootView;
	private EditText phoneEdit;
	private LinearLayout sendButton;
	private LinearLayout deleteButton;
	private LinearLayout parentLayout;
	private Context context;
	private boolean isNew;//判断是不是新增TextView
	private boolean isDelete;//是否已删除
	private final int phoneLength = 11;

	public TeamMemberView(Context context, LinearLayout layout) {
		super(context);
		this.context = context;
		this.parentLayout = layout;
		// 根布局加入xml
		initViews();
	}

	public void markDeleted() {
		isDelete = true;
	}

	public void onPhoneEntered(String newPhone) {
		// 说明是第一次添加文本
		if (!isNew && newPhone.length() == phoneLength) {
			sendButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			TeamAddActivity.sendhandlerMessage(101);
			isNew = true;
		}
	}

	public void hideSendButton() {
		sendButton.setVisibility(View.INVISIBLE);
	}
	
	public void showSendButton() {
		sendButton.setVisibility(View.VISIBLE);
	}

	public void initViews() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.team_members_item, this);
		deleteButton = (LinearLayout) rootView.findViewById(R.id.llayout_delet);
		sendButton = (LinearLayout) rootView.findViewById(R.id.llayout_send);
		deleteButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.edittext);
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this)); // 添加监听器
	}

	public void focusInput() {
		phoneEdit.requestFocus();
	}

	/**
	 * Trims spaces, unlike the length check in onPhoneEntered.
	 */
	public String getEdString() {
		return phoneEdit.getText().toString().trim();
	}

	public boolean getIsDelete() {
		return isDelete;
	}

	public boolean getIsNew() {
		return isNew;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llayout_delet:
			// The row is marked deleted before it is removed, so code that still holds the view
			// can see through getIsDelete that it is gone.
			markDeleted();
			parentLayout.removeView(this);
			TeamAddActivity.sendhandlerMessage(103);
			break;
		case R.id.llayout_send:
			TeamAddActivity.sendhandlerMessage(102);
			break;
		default:
			break;
		}
	}

	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}
}
