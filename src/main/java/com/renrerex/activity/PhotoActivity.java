/*
 * Shows one image full screen. The intent's type extra chooses the source: "0" puts the upload
 * server's base path in front of the imgsys extra, and any other value uses imgsys as the full
 * address. The PhotoView is built in code, fills its parent and is added to the photo_parent
 * layout.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renrerex.photo.PhotoView;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示图片
 */
public class PhotoActivity extends AppActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		LinearLayout layout = (LinearLayout) findViewById(R.id.photo_parent);
		PhotoView view = new PhotoView(this);
		view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The type extra is compared directly, so the caller must always supply it.
		if (getIntent().getStringExtra("type").equals("0")) {
			ShowImg(view, "http://file.tripapp.example/Uploads/" + getIntent().getStringExtra("imgsys"));
		} else {
			ShowImg(view, getIntent().getStringExtra("imgsys"));
		}
		layout.addView(view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
