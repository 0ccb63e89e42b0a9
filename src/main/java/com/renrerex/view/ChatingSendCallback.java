/*
 * Handles the HTTP reply to a message sent from ChatingView. The JSON body is parsed into
 * CodeData, a toast reports the outcome, LoadingHelper.dismissLoading is called, and the view is
 * hidden with its input cleared.
 */
package com.renrerex.view;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.model.CodeData;

class ChatingSendCallback extends RequestCallBack<String> {
    final ChatingView view;

    ChatingSendCallback(ChatingView chatingView) {
        super();
        this.view = chatingView;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(view.context, "网络请求失败", Toast.LENGTH_SHORT).show();
        LoadingHelper.dismissLoading();
        // After a network failure the view stays visible, but the typed message is still cleared.
        view.messageInput.setText("");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(responseInfo.result.toString(),
                new SendCodeTypeToken(this).getType());
        // Status 1 means success. Any other status shows the server-supplied msg instead.
        switch (codeData.status) {
            case 1:
                Toast.makeText(view.context, "发送成功", Toast.LENGTH_SHORT).show();
                LoadingHelper.dismissLoading();
                break;
            default:
                Toast.makeText(view.context, codeData.msg, Toast.LENGTH_SHORT).show();
                LoadingHelper.dismissLoading();
                break;
        }
        // Hiding and clearing run after both branches, so a rejected send also closes the view.
        view.setVisibility(View.GONE);
        view.messageInput.setText("");
    }

}
