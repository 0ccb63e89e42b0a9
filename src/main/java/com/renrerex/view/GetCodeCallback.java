/*
 * Receives the reply to a verification-code request for CodeButton. Status 1 marks the button as
 * having sent a code, which blocks further requests. A failure or any other status only clears the
 * sending flag, so the user can retry.
 */
package com.renrerex.view;

import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.model.CodeData;

class GetCodeCallback extends RequestCallBack<String> {
    final CodeButton button;

    GetCodeCallback(CodeButton codeButton) {
        super();
        this.button = codeButton;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // After a network failure the button is relabelled so the user can request again.
        button.setText("重新获取");
        button.sending = false;
        Toast.makeText(button.context, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(responseInfo.result.toString(),
                new GetCodeTypeToken(this).getType());

        if (codeData.status == 1) {
            button.setTextSize(10);
            button.setText("验证码5分钟内有效");
            button.codeSent = true;
            button.sending = false;

        } else {
            Toast.makeText(button.context, codeData.msg, Toast.LENGTH_SHORT).show();
            button.sending = false;
        }
    }

}
