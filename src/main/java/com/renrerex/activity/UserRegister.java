/*
 * Registration screen that checks the mobile, password and yanzheng_macth inputs and sends them to
 * the server. init wires the back and register buttons and gives the mobile field to the
 * CodeButton. A register tap runs register(), which validates the input and calls doHttp; doHttp
 * posts through ServerApi.register and handles the reply. The device token must be non-empty
 * before any request is sent. Umeng analytics is notified on each pause and resume.
 */
package com.renrerex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.R;
import com.renrerex.config.AppData;
import com.renrerex.config.TravelApplication;
import com.renrerex.model.RegisterData;
import com.renrerex.net.ServerApi;
import com.renrerex.view.CodeButton;
import com.renrerex.view.LoadingHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户注册
 */
public class UserRegister extends AppActivity implements View.OnClickListener {

    /**
     * The mobile input, kept so init can hand it to the CodeButton; register() looks the field up
     * again rather than reading this one.
     */
    private EditText mobile;
    private CodeButton codebutton;
    /**
     * 上下文
     */
    private Context context;
    /**
     * xutils 注册
     */
    public void doHttp(String mobile, String password, String yanzheng_macth) {
        // Sends the registration request. On status 1 the success callback saves the login state
        // and replaces this screen with MainActivity; a failed request shows the network error.
        ServerApi.register(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // Gson maps the raw body onto RegisterData; status picks the branch, and on
                // success data.data supplies tel, id and name.
                RegisterData data = new Gson()
                        .fromJson(response.result.toString(), new TypeToken<RegisterData>() {
                        }.getType());
                switch (data.status) {
                    case 1:
                        ShowText("注册成功");
                        // Login state is saved before MainActivity is started; the numeric id
                        // becomes a string by appending an empty string.
                        AppData.SetMyLogin(true, data.data.tel, data.data.id + "", data.data.name);
                        LoadingHelper.dismissLoading();
                        startActivity(new Intent(UserRegister.this,
                                MainActivity.class));
                        // Taking this screen off the back stack means Back from MainActivity does
                        // not return to registration.
                        finish();
                        break;
                    // Any status other than 1 only shows a failure message; the form stays filled
                    // so the user can tap register again.
                    default:
                        ShowText("注册失败");
                        LoadingHelper.dismissLoading();
                        break;
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ShowText("网络请求失败");
                LoadingHelper.dismissLoading();
            }
        }, mobile, password, yanzheng_macth);
    }

    /**
     * Must run after setContentView, because each findViewById here reads the inflated layout;
     * onCreate keeps that order.
     */
    public void init() {
        ((TextView) findViewById(R.id.tv_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.button_register)).setOnClickListener(this);
        mobile = (EditText) findViewById(R.id.editText_mobile);
        codebutton = (CodeButton) findViewById(R.id.bt);
        codebutton.setMobileEditText(mobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_register:
                register();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        // Kept for LoadingHelper.showLoading in register().
        context = this;
        init();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below so analytics sees each visible period.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void register() {
        String mobile = ((EditText) findViewById(R.id.editText_mobile))
                .getText().toString();
        String password = ((EditText) findViewById(R.id.editText_password))
                .getText().toString();
        String yanzheng_macth = ((EditText) findViewById(R.id.yanzheng))
                .getText().toString();
        // Checks run in order and the first failure shows its message and returns: mobile format,
        // then password length, then device token.
        if (!AppData.isMobile(mobile)) {
            ShowText("输入手机号");
            return;
        } else {
            // Example: a 5-character password stops here and 6 passes; yanzheng_macth is not
            // checked locally.
            if (password.length() < 6) {
                ShowText("请输入密码");
                return;
            } else {
                if (!AppData.device_token.equals("")) {
                    doHttp(mobile, password, yanzheng_macth);
                } else {
                    // The token is requested once and re-checked at once; if it is still empty,
                    // only a message and the loading indicator appear and no request is sent.
                    TravelApplication.getInstance().GetDeviceToken();
                    if (!AppData.device_token.equals("")) {
                        doHttp(mobile, password, yanzheng_macth);
                    } else {
                        ShowText("数据还在加载,请稍等");
                        LoadingHelper.showLoading(context);
                    }
                }
            }
        }
    }
}
