/*
 * Dialog that shows a loading layout with an animated image and a message. create builds a dialog
 * with the loading theme and layout, centres its window and stores it in the static instance.
 * setMessage and onWindowFocusChanged both act on that stored instance rather than on the object
 * they are called on.
 */
package com.renrerex.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerex.R;

/**
 * @role  加载Loading
 * */
public class LoadingDialog extends Dialog {

	private static LoadingDialog instance = null;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context) {

		instance = new LoadingDialog(context, R.style.loading_dialog);

		instance.setContentView(R.layout.loading);

		Window loadingWindow = instance.getWindow();
		loadingWindow.getAttributes().gravity = Gravity.CENTER;
		return instance;
	}

	/**
	 * Reuses the dialog passed in when it is not null and creates one otherwise, so callers should
	 * keep the returned dialog.
	 */
	public static LoadingDialog showWithMessage(LoadingDialog dialog,Context context, String message) {
		if (dialog == null) {
			dialog = LoadingDialog.create(context);
		}

		dialog.setMessage(message);
		dialog.show();
		
		return dialog;
	}

	public LoadingDialog setMessage(String message) {
		TextView tipText = (TextView) instance.findViewById(R.id.add_model_alert_pop_follow_tips);
		if (tipText != null) {
			tipText.setText(message);
		}
		return instance;
	}

	// 加载完成后刷新动画
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// This runs on every focus change, gained or lost, and starts the frame animation on the
		// loading image of the stored instance.
		if (instance != null) {
			ImageView loadingImage = (ImageView) instance
					.findViewById(R.id.loading_image);
			// Get the background, which has been compiled to an
			// AnimationDrawable object.
			AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
			// Start the animation (looped playback by default).
			frameAnimation.start();
		}
	}

}
