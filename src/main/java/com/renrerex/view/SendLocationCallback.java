/*
 * Reports the result of the request started by TeamListPopup.sendLocation with a short toast in
 * the popup's context. A network failure, a status of 1 and any other status each get their own
 * toast. Nothing else changes, and the popup is neither closed nor updated.
 */
package com.renrerex.view;

import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.model.CodeData;

class SendLocationCallback extends RequestCallBack<String> {
    final TeamListPopup popup;

    SendLocationCallback(final TeamListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onFailure(final HttpException error, final String msg) {
        Toast.makeText(this.popup.context, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        final CodeData data = new Gson().fromJson(response.result, new SendLocationTypeToken(this).getType());
        if (data.status == 1) {
            Toast.makeText(this.popup.context, "\u53d1\u9001\u6210\u529f", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.popup.context, "\u53d1\u9001\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }
}
