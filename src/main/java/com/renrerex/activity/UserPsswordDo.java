/*
 * Takes the new password twice, checks that both entries have at least six characters and match,
 * then sends it with ServerApi.resetPassword. On status 1 a toast confirms the change and the
 * screen closes. Any other status is shown as a bare number.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.config.AppData;
import com.renrerex.model.CodeData;
import com.renrerex.net.ServerApi;
import com.renrerex.view.LoadingHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Second reset step: sends the new password for the account in the "tel" extra (from UserPssword),
 * or in AppData.Tel when opened without one (MyDetailsActivity).
 */
public class UserPsswordDo extends AppActivity implements View.OnClickListener {

    private Button password_do_go;
    private EditText password1, password2;
    Context context;

    /**
     * The account's phone number is chosen when the request is built, and both callbacks dismiss
     * the loading dialog.
     */
    public void doHttp(String pwd) {

        ServerApi.resetPassword(new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {

                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                LoadingHelper.dismissLoading();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("TravelLog", responseInfo.result);
                CodeData data = new Gson().fromJson(responseInfo.result,
                        new TypeToken<CodeData>() {
                        }.getType());

                switch (data.status) {
                    case 1:
                        Toast.makeText(context, "密码修改成功", Toast.LENGTH_SHORT).show();
                        LoadingHelper.dismissLoading();
                        finish();

                        break;
                    default:
                        // Shows the numeric status itself, because the failure path reads nothing
                        // else from the reply.
                        Toast.makeText(context, data.status + "", Toast.LENGTH_SHORT).show();
                        LoadingHelper.dismissLoading();
                        break;
                }

            }
        }, getIntent().hasExtra("tel") ? getIntent().getStringExtra("tel") : AppData.Tel, pwd);

    }

    public void init() {

        password1 = (EditText) findViewById(R.id.password1);
        password2 = (EditText) findViewById(R.id.password2);

        password_do_go = (Button) findViewById(R.id.password_do_go);

        password_do_go.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pssword_do);
        context = this;
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for MobclickAgent's session statistics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_do_go:

                // > 5 means at least six characters: "abc123" passes, "abc12" gets the length
                // message. Length is checked before equality, so two matching five-character
                // entries still get the length message.
                if (password1.getText().toString().length() > 5
                        && password2.getText().toString().length() > 5) {
                    if (password1.getText().toString()
                            .equals(password2.getText().toString()))
                        doHttp(password1.getText().toString());
                    else
                        ShowText("两次输入密码不一致!");

                } else {
                    ShowText("密码不能小于六位!");

                }

                break;

            default:
                break;
        }
    }

}
