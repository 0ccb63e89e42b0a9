/*
 * Builds a notice from text, optional pictures and an optional send time, and posts it to the
 * server. init wires up the text box, time row, send button and record link, and adds the first
 * empty photo slot. onActivityResult saves each picked picture into the current slot and appends a
 * new empty slot. Pressing send with text shows loading and calls doHttp, which gathers the filled
 * slots' files and the time choice. On success doHttp sets MessageAtivity2.IsSX, returns result 1
 * and closes the page. A static handler lets other code open the photo source popup by sending
 * message 1.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.config.AppData;
import com.renrerex.model.CodeData;
import com.renrerex.net.ServerApi;
import com.renrerex.view.LoadingHelper;
import com.renrerex.view.PhotoItemView;
import com.renrerex.view.PhotoSourcePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 群内通知
 * 
 */
public class NoticeActivity extends AppActivity implements OnClickListener {
	private LinearLayout addview;
	private TextView set_message;
	private LinearLayout settime;
	private PhotoItemView setpicview;
	TextView message_time;
	EditText contentEdit;
	private LinearLayout message_gettext;
	Context context;
	private Activity activity;
	PhotoSourcePopupWindow sendPopup;
	/**
	 * Two-digit strings set by the time picker. They stay null until a time is chosen. Cancelling
	 * the picker later resets only the label, not these values.
	 */
	String hour, minute;
	/**
	 * Photo slots in the order they were added. The last one is always the empty slot waiting for
	 * a picture, so every filled slot comes before it.
	 */
	private List<PhotoItemView> setpicviews = new ArrayList<PhotoItemView>();

	@SuppressLint("HandlerLeak")
	private Handler createHandler() {
		// Message 1 opens the photo source popup centred over the text box. Any other code is
		// ignored.
		return new Handler() {
			@SuppressLint("HandlerLeak")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:

					sendPopup.showAtLocation(contentEdit, Gravity.CENTER, 0, 0);
					break;

				default:
					break;
				}
			}

		};
	}

	/**
	 * Static so other classes can reach the live page through sendhandlerMessage. onCreate
	 * replaces it with each new instance's handler.
	 */
	public static Handler handler;

	/**
	 * Opens a 24-hour picker preset to the current time. Choosing 9:05 stores "09" and "05" and
	 * shows 09:05. Cancelling restores the no-time label, which doHttp reads as "send now".
	 */
	private void TimeDialog() {// 实例化一个TimePickerDialog对象
		TimePickerDialog timePickerDialog = new TimePickerDialog(NoticeActivity.this, new TimePickerDialog.OnTimeSetListener() {// 对期望的时间进行监听事件
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				hour = String.valueOf(hourOfDay);
				NoticeActivity.this.minute = String.valueOf(minute);
				if (hour.length() < 2)
					hour = "0" + hour;
				if (NoticeActivity.this.minute.length() < 2)
					NoticeActivity.this.minute = "0" + NoticeActivity.this.minute;
				message_time.setText(hour + ":" + NoticeActivity.this.minute);
			}
		}, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true) {// 最后的布尔值表示一个是否为24小时制的选项
			public void cancel() {
				super.cancel();
				message_time.setText(R.string.no_select_time);
			}
		};
		timePickerDialog.show();// 时间采集器显现
	}

	/**
	 * 向本页面的 Handler 发送消息
	 */
	public static void sendhandlerMessage(int what) {
		// Before any instance has set the handler, the message is dropped and only a line is
		// printed.
		if (handler != null) {
			Message msg = new Message();
			msg.what = what;
			handler.sendMessage(msg);
		} else {
			System.out.println("sendhandlerMessage false!");
		}
	}

	/**
	 * Appends a new empty slot and makes it the target for the next picture. From the tenth slot
	 * on, slots are added but hidden, so after nine pictures no empty slot is visible.
	 */
	public void addsetpicview() {
		PhotoItemView view = new PhotoItemView(context);
		view.setWhatClass(1);
		addview.addView(view);
		setpicviews.add(view);
		setpicview = view;
		if (setpicviews.size() > 9) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 向服务器发送通知内容及图片
	 */
	public void doHttp() {
		// files stays null when the list holds only the empty slot, that is, when no picture was
		// added.
		File[] files = null;
		if (setpicviews.size() > 1) {
			// The last slot never holds an image, so the array is one shorter than the list. With
			// three slots, files holds the first two images.
			files = new File[setpicviews.size() - 1];
			for (int i = 0; i < files.length; i++) {
				files[i] = new File(setpicviews.get(i).getImgFile());
			}
		}
		// is_sys is 1 while the label still shows the no-time text (no time picked, or the picker
		// was cancelled). It is 0 once a time has been set.
		int is_sys = message_time.getText().toString().equals(getResources().getString(R.string.no_select_time)) ? 1 : 0;
		ServerApi.publishNotice(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {

				Log.e("dbg", msg.toString());

				Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				LoadingHelper.dismissLoading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("dbg", responseInfo.result.toString());

				CodeData data = new Gson().fromJson(responseInfo.result.toString(), new TypeToken<CodeData>() {
				}.getType());

				// Status 1 means the notice was accepted: the flag is set, result code 1 goes back
				// to the caller and the page closes. Any other status shows the server's message
				// and keeps the page open for another try.
				switch (data.status) {
				case 1:
					ShowText("发送成功");
					LoadingHelper.dismissLoading();
					MessageAtivity2.IsSX = true;
					LoadingHelper.dismissLoading();
					setResult(1);
					finish();
					break;

				default:
					Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();

					LoadingHelper.dismissLoading();

					break;
				}

			}
		}, contentEdit.getText().toString(), files, is_sys, hour, minute);
	}

	public void init() {
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		contentEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);/* 多行文本框 */
		contentEdit.setGravity(Gravity.TOP);// 设置文本框的Gravity为：top（文字显示在文本框最上方）
		contentEdit.setSingleLine(false);// 设置为多行
		contentEdit.setHorizontallyScrolling(false);
		message_time = (TextView) findViewById(R.id.message_time);
		set_message = (TextView) findViewById(R.id.set_message);
		set_message.setOnClickListener(this);
		settime = (LinearLayout) findViewById(R.id.edit_relayout1);
		settime.setOnClickListener(this);
		message_gettext = (LinearLayout) findViewById(R.id.message_gettext);
		message_gettext.setOnClickListener(this);
		// Created once here and shown later when message 1 arrives on the handler.
		sendPopup = new PhotoSourcePopupWindow(activity);
		addview = (LinearLayout) findViewById(R.id.edit_addpic);
		// The page starts with one empty slot as the target for the first picture.
		addsetpicview();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel changes nothing.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		// RESULT_OK results are handled only when the SD card is present.
		if (!AppData.ExistSDCard()) {
			ShowText("请检查SD卡");// 没有sd卡
		} else {
			if (resultCode == Activity.RESULT_OK) {
				if (TextUtils.isEmpty(AppData.PhotoPath)) {
					ShowText("获取失败");
				} else {
					// The image is written to AppData.PhotoPath first. A failed save leaves the
					// slot empty.
					Bitmap bitmap = AppData.getPhoto(requestCode, data, this);
					if (bitmap == null) {
						ShowText("图片获取失败");
					} else {
						try {
							AppData.saveFile(bitmap, AppData.PhotoPath);
						} catch (Exception e) {
							e.printStackTrace();
							ShowText("图片获取失败");
							return;
						}
						// Only after a successful save does the current slot get the path and
						// become openable. Then a fresh empty slot is appended and becomes the new
						// target.
						setpicview.setImgFile(AppData.PhotoPath);
						setpicview.setOpenPhoto(true);
						addsetpicview();
						// The slot was given the saved file's path, so the decoded bitmap is
						// recycled here.
						if (bitmap != null) {
							bitmap.recycle();
						}
					}
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_message:

			// Only non-empty text is sent. Both of doHttp's callbacks hide the indicator shown
			// here.
			if (this.contentEdit.getText().toString().length() > 0) {
				LoadingHelper.showLoading(context);
				doHttp();
			} else {
				ShowText("内容为空");
			}

			break;
		case R.id.message_gettext:
			startActivity(new Intent(this, NoticeRecordActivity.class));// 通知记录
			break;
		case R.id.edit_relayout1:
			TimeDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		context = this;
		activity = NoticeActivity.this;
		// Stored in the static field so sendhandlerMessage reaches this instance.
		handler = createHandler();
		init();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so analytics records the time spent on this page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
