/*
 * A popup offering two photo sources, the camera or the gallery, each started with
 * startActivityForResult on the given activity using request code 1 for the camera and 2 for the
 * gallery. Both choices first set the static AppData.PhotoPath from AppData.createFolderjpg; the
 * camera intent is told to write its image to that file. Tapping the layout rlayout_windows closes
 * the popup without starting anything.
 */
package com.renrerex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrerex.R;
import com.renrerex.config.AppData;

import java.io.File;

public class PhotoSourcePopupWindow extends PopupWindow implements View.OnClickListener {
	private TextView albumButton;
	private Activity activity;
	private TextView cameraButton;
	private View contentView;

	public PhotoSourcePopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		initView();
	}

	private void takePhoto() {
		// "mounted" is the value of Environment.MEDIA_MOUNTED; without mounted external storage
		// the camera is not started and a toast shows.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			AppData.PhotoPath = AppData.createFolderjpg();
			File file = new File(AppData.PhotoPath);
			// The action and the "output" extra are the values of MediaStore.ACTION_IMAGE_CAPTURE
			// and MediaStore.EXTRA_OUTPUT, so the camera app writes its full-size image to the
			// file instead of returning only a thumbnail.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", Uri.fromFile(file));
			activity.startActivityForResult(intent, 1);
			return;
		}
		Toast.makeText(activity, "暂无外部存储", Toast.LENGTH_SHORT).show();
	}

	@SuppressLint("InlinedApi")
	public void initView() {
		contentView = ((LayoutInflater) activity
				.getSystemService("layout_inflater"))
				.inflate(R.layout.photo_source_layout, null);
		cameraButton = ((TextView) contentView.findViewById(R.id.take_photo));
		albumButton = ((TextView) contentView.findViewById(R.id.album_photo));
		cameraButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		((RelativeLayout) contentView.findViewById(R.id.rlayout_windows))
				.setOnClickListener(this);
		
		// The popup takes a third of the screen height, e.g. 1920 pixels gives 640.
		int screenHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(screenHeight / 3);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(android.R.style.Animation_Translucent);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.take_photo:
			takePhoto();
			// The popup closes after either outcome of takePhoto, including the no-storage toast.
			dismiss();
			return;
		case R.id.album_photo:
			AppData.PhotoPath = AppData.createFolderjpg();
			// When no app handles ACTION_PICK, startActivityForResult throws
			// ActivityNotFoundException, caught here to show a toast; the popup is dismissed
			// either way.
			try {
				Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				
				activity.startActivityForResult(intent, 2);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this.activity, "未能找到照片", Toast.LENGTH_SHORT).show();
			}
			dismiss();
			return;
		case R.id.rlayout_windows:
			if (isShowing())
				dismiss();
			return;
		}
	}

}
