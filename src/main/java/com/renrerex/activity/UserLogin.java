/*
 * Login screen. login checks the phone and password lengths, makes sure AppData.device_token is
 * filled, then doHttp calls ServerApi.login with the phone, the password and the token. On status
 * 1 the user's data is saved through AppData.SetMyLogin and SetIsCertificates, and MainActivity
 * replaces this screen. The other buttons open registration or password recovery. Pressing back
 * twice within two seconds ends the process.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.config.AppData;
import com.renrerex.config.TravelApplication;
import com.renrerex.model.LoginData;
import com.renrerex.net.ServerApi;
import com.renrerex.view.LoadingHelper;

/**
 * 登陆或者注册界面
 */

public class UserLogin extends AppActivity implements View.OnClickListener {

    Context context;
    /**
     * Time of the last back press in milliseconds; 0 means there was none, so the first press
     * always shows the hint.
     */
    long exitTime = 0;

    /**
     * The caller shows the loading dialog; both callbacks dismiss it on every path.
     */
    public void doHttp(String username, String password) {

        ServerApi.login(new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {

                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                LoadingHelper.dismissLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LoginData data = new Gson().fromJson((responseInfo.result).toString(),
                        new TypeToken<LoginData>() {
                        }.getType());
                Log.e("TravelLog", (responseInfo.result).toString());
                Log.e("TravelLog", data.status + "");
                switch (data.status) {
                    case 1:
                        ShowText("登录成功");
                        // data.id is turned into a String with + "" before it is stored.
                        AppData.SetMyLogin(true, data.tel, data.id + "", data.name);
                        AppData.SetIsCertificates(data.certificate);
                        LoadingHelper.dismissLoading();
                        // Calling finish after starting MainActivity takes the login screen off
                        // the back stack, so back from the main screen does not return here.
                        startActivity(new Intent(UserLogin.this, MainActivity.class));
                        finish();
                        break;
                    default:
                        ShowText("登陆失败");
                        LoadingHelper.dismissLoading();
                        break;
                }

            }
        }, username, password, AppData.device_token);

    }

    public void init() {

        findViewById(R.id.user_register).setOnClickListener(UserLogin.this);
        findViewById(R.id.user_login).setOnClickListener(UserLogin.this);
        findViewById(R.id.user_forget_password).setOnClickListener(this);

    }

    //登陆
    synchronized public void login() {

        // Both fields only need six or more characters; the phone is not checked further, so
        // "12345" is rejected but "abcdef" passes.
        String username = ((EditText) findViewById(R.id.username))
                .getText().toString();
        String password = ((EditText) findViewById(R.id.password))
                .getText().toString();

        if (username.length() < 6) {

            ShowText("输入手机号");
            return;
        } else if (password.length() < 6) {
            ShowText("请输入密码");
            return;
        }
        // An empty token leads to one call to GetDeviceToken and a second check right away. If it
        // is still empty, no request is sent and the user is asked to wait.
        if (!AppData.device_token.equals("")) {
            Log.e("TravelLog", "ddd   " + AppData.device_token);
            LoadingHelper.showLoading(context);
            doHttp(username, password);
        } else {
            TravelApplication.getInstance().GetDeviceToken();
            if (!AppData.device_token.equals("")) {
                Log.e("TravelLog", "ddd   " + AppData.device_token);
                LoadingHelper.showLoading(context);
                doHttp(username, password);
            } else {
                ShowText("数据还在加载,请稍等");
                LoadingHelper.showLoading(context);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        context = this;
        init();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms shows the toast and stores 10000. A second press at
            // 11500 (1500 < 2000) finishes and calls System.exit(0). One at 12500 only restarts
            // the window.
            if (System.currentTimeMillis() - exitTime < 2000) {
                finish();
                System.exit(0);
            } else {
                // 记录当前的点击事件的时间赋值给exitTime
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            }
            // Back presses are always consumed here, so super never sees them; every other key
            // goes to the default handling.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.user_login:
                // 登陆
                login();
                break;
            case R.id.user_register:
                startActivity(new Intent(UserLogin.this, UserRegister.class));
                break;
            // This case has no break and falls into default, which only breaks.
            case R.id.user_forget_password:
                startActivity(new Intent(UserLogin.this, UserPssword.class));
            default:
                break;
        }

    }

}
