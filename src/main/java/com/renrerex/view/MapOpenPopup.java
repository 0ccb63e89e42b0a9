/*
 * One-row popup that closes itself when the row is tapped and then notifies a map activity; a flag
 * in AppData picks which of the two activities gets the message.
 */
package com.renrerex.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renrerex.R;
import com.renrerex.activity.MapActivity;
import com.renrerex.activity.MapGoogleActivity;
import com.renrerex.config.AppData;

/**
 * @product  地图未打开信息菜单
 * */
public class MapOpenPopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private View popupView;

	public MapOpenPopup(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only this row gets the click listener, so onClick's default branch is reached only if
		// some other view registers this popup.
		popupView = inflater.inflate(R.layout.popup_map_open, null);
		LinearLayout checkLayout = (LinearLayout) popupView.findViewById(R.id.llayout_dianxi);
		checkLayout.setOnClickListener(this);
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
		switch (v.getId()) {
		case R.id.llayout_dianxi:
			dismissPopup();
			// The two activities get different codes, 1001 and 1000, unlike MapMenuPopup, which
			// sends 101 to either one.
			if(AppData.IsOpenGoogleMap) {
				MapGoogleActivity.sendhandlerMessage(1001);
			}else {
				MapActivity.sendhandlerMessage(1000);
			}
			break;
		default:
			break;
		}
	}
}
