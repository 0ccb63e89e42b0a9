/*
 * Popup with a name field and a submit button that sends a rename request through
 * ServerApi.modifyName. showForType records an int type before showing the popup below an anchor.
 * RenameCallback reads that type on success to choose the message it sends to GroupListActivity. A
 * submit tap rejects an empty name with a toast; otherwise it starts the request and then shows
 * the loading indicator.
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
import com.renrerex.net.ServerApi;

/**
 * @product Group更改名称
 * */
public class GroupNamePopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private EditText nameEdit;
	private View popupView;
	/**
	 * Read by RenameCallback; only showForType sets it, so a popup shown any other way keeps the
	 * default 0.
	 */
	int type;

	public GroupNamePopup(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.popup_groupname, null);
		Button submitBtn = (Button) popupView.findViewById(R.id.btn_submit);
		submitBtn.setOnClickListener(this);
		nameEdit = (EditText) popupView.findViewById(R.id.edittext_name);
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

	public void showForType(View anchor, int newType) {
		type = newType;
		this.showAsDropDown(anchor);
	}

	public void submitName(final String name) {
		ServerApi.modifyName(new RenameCallback(this, name), name);
	}

	public void dismissPopup() {
		if (this.isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
				// The request starts before the loading indicator is shown; RenameCallback hides
				// the indicator when the reply arrives.
				submitName(nameEdit.getText().toString());
				LoadingHelper.showLoading(context);
			} else {
				Toast.makeText(context, "名称不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
