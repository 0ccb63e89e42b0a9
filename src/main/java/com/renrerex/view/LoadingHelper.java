/*
 * Keeps one loading dialog with a fixed message in a static field shared across callers.
 * showLoading ignores a null context, shows the existing dialog again when it belongs to the same
 * context, and otherwise closes it and opens a new cancelable one that outside taps do not close;
 * dismissLoading closes and clears it and does nothing when none exists.
 */
package com.renrerex.view;

import android.content.Context;

public class LoadingHelper {

	private static LoadingDialog loadingDialog = null;
	
	public static void dismissLoading() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	public static void showLoading(Context ctx) {
		if(ctx != null) {
			if(loadingDialog == null) {
				loadingDialog = LoadingDialog.showWithMessage(null, ctx, "正在加载...");
				loadingDialog.setCancelable(true);
				loadingDialog.setCanceledOnTouchOutside(false);
			} else {
				if(loadingDialog.getContext() == ctx) {
					loadingDialog.show();
				} else {
					dismissLoading();
					loadingDialog = null;
					loadingDialog = LoadingDialog.showWithMessage(null, ctx, "正在加载...");
					loadingDialog.setCancelable(true);
					loadingDialog.setCanceledOnTouchOutside(false);
				}
			}
		}
	}
}
