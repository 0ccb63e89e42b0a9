/*
 * Reports the result of publishing a message from InputDialog. The body is parsed into CodeData.
 * Status 1 shows a success toast and any other status shows the server's msg.
 * LoadingHelper.dismissLoading is called on every path.
 */
package com.renrerex.view;

import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.model.CodeData;

class SubmitCallback extends RequestCallBack<String> {
    final InputDialog owner;

    SubmitCallback(InputDialog inputDialog) {
        super();
        this.owner = inputDialog;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A network failure only shows a toast. By this point InputConfirmListener has already
        // dismissed the dialog.
        Toast.makeText(owner.context, "网络请求失败", Toast.LENGTH_SHORT).show();
        LoadingHelper.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Gson gson = new Gson();
        CodeData codeData = gson.fromJson(responseInfo.result.toString(),
                new SubmitTypeToken(this).getType());
        // Unlike ChatingSendCallback, nothing is hidden or cleared here, because only toasts
        // report the outcome.
        switch (codeData.status) {
            case 1:
                Toast.makeText(owner.context, "发送成功", Toast.LENGTH_SHORT).show();
                LoadingHelper.dismissLoading();
                break;
            default:
                Toast.makeText(owner.context, codeData.msg, Toast.LENGTH_SHORT)
                        .show();
                LoadingHelper.dismissLoading();
                break;
        }
    }
}
