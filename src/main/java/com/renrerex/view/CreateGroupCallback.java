/*
 * Handles the server reply to the request started by CreateGroupPopup.createGroup. On failure, and
 * on every success, it shows a toast, hides the shared loading indicator and closes the popup. A
 * successful reply is parsed with Gson into the popup's createdGroup. An aid above zero counts as
 * created and sends 101 and then 16 to GroupListActivity.
 */
package com.renrerex.view;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.activity.GroupListActivity;

class CreateGroupCallback extends RequestCallBack<String> {
    final CreateGroupPopup popup;

    CreateGroupCallback(final CreateGroupPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onFailure(final HttpException error, final String msg) {
        Toast.makeText(this.popup.context, "\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
        LoadingHelper.dismissLoading();
        this.popup.dismissPopup();
    }
    
    @Override
	public void onSuccess(ResponseInfo<String> response) {
		Log.e("wjy", response.result.toString());
	    // 创建团队
        this.popup.createdGroup = new Gson().fromJson(response.result, new CreateGroupTypeToken(this).getType());
        // An aid of 0 or below takes the else branch, so for example aid 0 shows the other toast
        // and sends no message.
        if (this.popup.createdGroup.aid > 0) {
            Toast.makeText(this.popup.context, "\u521b\u5efa\u6210\u529f", Toast.LENGTH_SHORT).show();
            LoadingHelper.dismissLoading();
            this.popup.dismissPopup();
            GroupListActivity.sendhandlerMessage(101);
            GroupListActivity.sendhandlerMessage(16);
        } else {
            Toast.makeText(this.popup.context, "\u521b\u5efa\u5931\u8d25", Toast.LENGTH_SHORT).show();
            LoadingHelper.dismissLoading();
            this.popup.dismissPopup();
        }
	}
}
