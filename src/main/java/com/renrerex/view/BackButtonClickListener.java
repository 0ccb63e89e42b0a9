/*
 * Click handler that closes the current screen by casting the stored context to an Activity and
 * finishing it, so the context passed in must be an Activity or the cast throws.
 */
package com.renrerex.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
	private final Context context;
	final BackButton button;
	
	BackButtonClickListener(BackButton backButton, Context activityContext) {
		button = backButton;
		context = activityContext;
	}

	public void onClick(View v) {
		((Activity) context).finish();
	}
}
