/*
 * Popup menu with an exit entry and an itinerary entry, each closing the popup before acting. The
 * itinerary entry hands control to TeamActivity as handler message 1033. The exit entry needs a
 * non-empty AppData.Tel, then opens a confirmation dialog whose positive button calls requestExit.
 * requestExit sends ServerApi.leaveActivity with the phone number, GroupDetailsActivity.aid and
 * the literal "2"; a status of 1 sets AppData.IsGroupList and finishes the details screen through
 * its static instance. Both outcomes close the shared loading dialog from LoadingHelper.
 */
package com.renrerex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.R;
import com.renrerex.activity.GroupDetailsActivity;
import com.renrerex.activity.TeamActivity;
import com.renrerex.config.AppData;
import com.renrerex.model.CodeData;
import com.renrerex.net.ServerApi;

public class ExitPopup extends PopupWindow implements OnClickListener{
Context context; 
private View view;   	
/**
 * Set while the confirmation dialog is open so repeated taps on the exit entry do not stack
 * several dialogs; each of its two buttons clears it.
 */
public boolean exiting;


	public ExitPopup(Context context) {
		super(context);
		this.context=context;
		initView();
	}


	/**
	 * 显示退出确认窗口
	 */
	private void showExitConfirm() {
		if(!exiting){
			exiting = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("是否退出?").setTitle("提示")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
							         requestExit();
							         // Cleared once requestExit returns, without waiting for the
							         // server's reply.
							         exiting =false;
								}
							})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									exiting =false;
								}
							});
			builder.create().show();
		}
		
	}
	
	public void initView(){
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=inflater.inflate(R.layout.exitdialog, null);
		LinearLayout exitButton=(LinearLayout)view.findViewById(R.id.exit);
		exitButton.setOnClickListener(this);
		LinearLayout modifyButton=(LinearLayout)view.findViewById(R.id.modifyitinerary);
		modifyButton.setOnClickListener(this);
		setContentView(view);
		
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// An empty background is set together with setOutsideTouchable because on older Android
		// releases a PopupWindow without a background does not close on outside taps.
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(android.R.style.DeviceDefault_ButtonBar);
	}
	
	public void dismissPopup(){
		if(isShowing()){
			dismiss();
		}
	}
	
	public void requestExit(){
		ServerApi.leaveActivity(new RequestCallBack<String>(){
			@Override
			public void onFailure(
					HttpException error,
					String msg) {
				Log.e("wjy",msg);
				// dismissLoading does nothing when no loading dialog exists, so this is harmless
				// if none was shown.
				LoadingHelper.dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("wjy",responseInfo.result);
				CodeData data =new Gson().fromJson(responseInfo.result, new TypeToken<CodeData>(){}.getType());
				// Only the status field decides the result: 1 means the exit succeeded, any other
				// value shows a failure toast.
				if(data.status==1){
					Toast.makeText(context, "退出成功", Toast.LENGTH_SHORT).show();
					AppData.IsGroupList=true;
					// Relies on the static groupdetailsactivity field being set while this popup
					// is in use.
					GroupDetailsActivity.groupdetailsactivity.finish2();
				}
				else{
					Toast.makeText(context, "退出失败", Toast.LENGTH_SHORT).show();
				}
				LoadingHelper.dismissLoading();				
			}
		}, AppData.Tel, GroupDetailsActivity.aid+"", "2");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit:
			dismissPopup();
			// TextUtils.isEmpty covers both null and the empty string, so either case gets the
			// toast instead of a confirmation.
			if(!TextUtils.isEmpty(AppData.Tel)){
			   showExitConfirm();
			}
			else{
				Toast.makeText(context, "数据异常,请退出重新进入此界面", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.modifyitinerary:
			dismissPopup();
			TeamActivity.sendhandlerMessage(1033);
			break;
		default:
			break;
		}
	}

}
