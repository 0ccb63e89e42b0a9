/*
 * Shows a two-row menu in a popup window and reports which row was tapped to the Handler given to
 * the constructor. The constructor inflates the layout and makes this popup the click listener of
 * both rows. A tap closes the popup and then sends a Message whose what field is 2001 for the plus
 * row or 2002 for the rubbish row.
 */
package com.renrerex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renrerex.R;

/**
 * @product 操作菜单
 * */
public class ActionMenuPopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private View popupView;
	private Handler handler;

	public ActionMenuPopup(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		initView();
	}

	@SuppressLint("InlinedApi")
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.popup_action_menu, null);
		LinearLayout addButton = (LinearLayout) popupView
				.findViewById(R.id.llayout_plus);
		addButton.setOnClickListener(this);
		LinearLayout rubbishButton = (LinearLayout) popupView
				.findViewById(R.id.llayout_rubbish);
		rubbishButton.setOnClickListener(this);
		// 设置弹出窗体的布局
		setContentView(popupView);
		// 设置弹出窗体的宽度和高度
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// 设置弹出窗体的背景
		setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体显示时的动画
		setAnimationStyle(android.R.style.DeviceDefault_ButtonBar);
	}

	public void dismissPopup() {
		if (this.isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// A click from any other view still sends a message, with what left at its default of 0.
		Message message = new Message();
		switch (v.getId()) {
		case R.id.llayout_plus:
			// The popup is closed before the message is sent, and the Handler delivers the message
			// later through its own queue.
			dismissPopup();
			message.what = 2001;
			break;
		case R.id.llayout_rubbish:
			dismissPopup();
			message.what = 2002;
			break;
		default:
			break;
		}
		handler.sendMessage(message);
	}
}
