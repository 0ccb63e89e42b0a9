/*
 * Popup with a name field and a create button for making a new group. A tap on the button rejects
 * an empty name with a toast. Otherwise it shows the shared loading indicator and calls
 * ServerApi.addActivity with a CreateGroupCallback, AppData.Uid and the name. The callback later
 * hides the indicator, closes this popup and stores the parsed reply in createdGroup.
 */
package com.renrerex.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.renrerex.R;
import com.renrerex.config.AppData;
import com.renrerex.model.CreateGroupData;
import com.renrerex.net.ServerApi;

/**
 * @role 创建团队弹框
 * */
public class CreateGroupPopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Package-visible so CreateGroupCallback can show its toasts with this context.
	 */
	Context context;
	private EditText nameEdit;
	private View popupView;
	/**
	 * Set by CreateGroupCallback.onSuccess and null until a reply has been parsed.
	 */
	CreateGroupData createdGroup;

	public CreateGroupPopup(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.popup_create_group, null);
		Button submitBtn = (Button) popupView.findViewById(R.id.btn_create);
		submitBtn.setOnClickListener(this);
		nameEdit = (EditText) popupView.findViewById(R.id.edittext_group_name);
		// 设置弹出窗体的布局
		setContentView(popupView);
		// 设置弹出窗体的宽度和高度
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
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

	public void createGroup() {
		final String name = nameEdit.getText().toString();
		ServerApi.addActivity(new CreateGroupCallback(this),AppData.Uid,name);
		
	}
	
	public void dismissPopup() {
		if (this.isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_create:
			// TextUtils.isEmpty rejects only length 0, so a name made of spaces passes this check.
			if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
				LoadingHelper.showLoading(context);
				createGroup();
			} else {
				Toast.makeText(context, "名称不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
