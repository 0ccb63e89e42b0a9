/*
 * Shows one remote image in a PhotoView. onCreate shows a loading indicator and starts an xUtils
 * BitmapUtils request for the image. On success the callback puts the bitmap into the view and
 * hides the indicator. On failure it hides the indicator and shows a failure message.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.renrerex.photo.PhotoView;
import com.renrerex.view.LoadingHelper;

public class MyFunctionActivity extends AppActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_functions);
		final PhotoView view=(PhotoView) findViewById(R.id.functions);
		LoadingHelper.showLoading(this);
		BitmapUtils bitmapUtils=new BitmapUtils(MyFunctionActivity.this);
		bitmapUtils.display(view, "http://test.tripapp.example/img/appFunction.jpg", new BitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(View container, String uri,
					android.graphics.Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				// The callback gets the loaded bitmap and sets it on the captured view itself,
				// then hides the indicator that onCreate showed.
				view.setImageBitmap(bitmap);
				LoadingHelper.dismissLoading();
			}

			@Override
			public void onLoadFailed(View container, String uri,
					Drawable drawable) {
				LoadingHelper.dismissLoading();
				ShowText("加载失败");
			}
		});
	}

}
