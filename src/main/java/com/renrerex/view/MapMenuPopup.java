/*
 * Popup menu for a map point with two rows. The first row closes the popup and sends 101 to one of
 * two map activities, chosen by a flag in AppData. The second row closes the popup, shows the
 * loading indicator and asks the application object to send a socket delete message. This class
 * never hides that indicator itself.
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
import com.renrerex.config.TravelApplication;

/**
 * @product  地图打点信息菜单
 * */
public class MapMenuPopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private View popupView;

	public MapMenuPopup(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.popup_my_dian_menu, null);
		LinearLayout checkLayout = (LinearLayout) popupView
				.findViewById(R.id.llayout_dianxi);
		checkLayout.setOnClickListener(this);
		LinearLayout delLayout = (LinearLayout) popupView
				.findViewById(R.id.llayout_del);
		delLayout.setOnClickListener(this);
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

	/**
	 * Guarded by isShowing, so calling it on a popup that is already closed does nothing.
	 */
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
			// The flag only picks which activity receives the message; the code is 101 in both
			// cases.
			if(AppData.IsOpenGoogleMap) {
				MapGoogleActivity.sendhandlerMessage(101);
			}else {
				MapActivity.sendhandlerMessage(101);
			}
			break;
		case R.id.llayout_del:
			dismissPopup();
			LoadingHelper.showLoading(context);
			TravelApplication.getInstance().setSocketMessageDeleteDian();
			break;
		default:
			break;
		}
	}
}
