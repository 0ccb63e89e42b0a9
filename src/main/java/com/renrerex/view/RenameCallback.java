/*
 * Handles the reply to a rename request from GroupNamePopup. A network failure, or a status other
 * than 1, hides the loading indicator, closes the popup and sends 1011 to GroupListActivity. On
 * status 1 the message depends on the popup's type: 3 gives 1113, 0 gives 1010 and any other value
 * gives 1012. It then stores the new name through AppData.SetMyName, hides the indicator and
 * closes the popup.
 */
package com.renrerex.view;

import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.activity.GroupListActivity;
import com.renrerex.config.AppData;
import com.renrerex.model.CodeData;

class RenameCallback extends RequestCallBack<String> {
    private final String name;
    final GroupNamePopup popup;

    RenameCallback(final GroupNamePopup popup, final String name) {
        this.popup = popup;
        this.name = name;
    }

    @Override
    public void onFailure(final HttpException error, final String msg) {
        LoadingHelper.dismissLoading();
        this.popup.dismissPopup();
        GroupListActivity.sendhandlerMessage(1011);
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        Log.e("wjy", response.result);
        final CodeData data = new Gson().fromJson(response.result, new RenameTypeToken(this).getType());
        if (data.status == 1) {
            if (this.popup.type == 3) {
                GroupListActivity.sendhandlerMessage(1113);
            } else if (this.popup.type == 0) {
                GroupListActivity.sendhandlerMessage(1010);
            } else {
            	GroupListActivity.sendhandlerMessage(1012);
            }
            // The stored name is the one captured when the request was made, not the current text
            // of the field.
            AppData.SetMyName(this.name);
            LoadingHelper.dismissLoading();
            this.popup.dismissPopup();
        } else {
            LoadingHelper.dismissLoading();
            this.popup.dismissPopup();
            GroupListActivity.sendhandlerMessage(1011);
        }
    }
}
