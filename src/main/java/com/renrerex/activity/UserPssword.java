/*
 * First step of a password reset. The user enters a phone number, a verification code obtained
 * with CodeButton and a name. Modify checks the input and doHttp sends it to
 * ServerApi.canResetPassword. On status 1 this screen is replaced by UserPsswordDo.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.renrerex.view.CodeButton;
import com.renrerex.view.LoadingHelper;
import com.umeng.analytics.MobclickAgent;

public class UserPssword extends AppActivity implements View.OnClickListener {
    private CodeButton codebutton;
    /**
     * name is bound to the view modify_mail and is sent to the server as the username argument.
     */
    private EditText mobile, code, name;
    private Button modify_go;
    Context context;

    public void Modify() {
        String mobile_string = mobile.getText().toString();
        String name_string = name.getText().toString();
        String code_string = code.getText().toString();

        // AppData.isMobile decides what counts as a phone number; the name field is not checked
        // and may be empty.
        if (!AppData.isMobile(mobile_string)) {
            ShowText("输入手机号");
            return;
        }

        // Codes of three characters or fewer are rejected: "123" fails, "1234" passes.
        if (code_string.length() <= 3) {
            ShowText("验证码输入错误");
            return;
        }

        LoadingHelper.showLoading(context);
        doHttp(mobile_string, code_string, name_string);

    }

    // do http
    public void doHttp(String mobile, String code, String username) {

        // The arguments go out in the order mobile, username, code, which differs from this
        // method's parameter order.
        ServerApi.canResetPassword(new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {

                Toast.makeText(context,"网络请求失败", Toast.LENGTH_SHORT).show();
                LoadingHelper.dismissLoading();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CodeData data = new Gson().fromJson(responseInfo.result,
                        new TypeToken<CodeData>() {
                        }.getType());

                switch (data.status) {
                    case 1:
                        Toast.makeText(context,"成功", Toast.LENGTH_SHORT).show();
                        LoadingHelper.dismissLoading();
                        // The checked number goes on as "tel"; UserPsswordDo resets that account.
                        startActivity(new Intent(UserPssword.this, UserPsswordDo.class).putExtra("tel", mobile));
                        finish();

                        break;
                    default:
                        // The server's msg is shown; + "" turns a null msg into the text "null".
                        Toast.makeText(context, data.msg + "", Toast.LENGTH_SHORT).show();

                        LoadingHelper.dismissLoading();
                        break;
                }

            }
        }, mobile, username, code);

    }

    public void init() {

        mobile = (EditText) findViewById(R.id.modify_name);
        code = (EditText) findViewById(R.id.modify_code);
        name = (EditText) findViewById(R.id.modify_mail);

        modify_go = (Button) findViewById(R.id.modify_go);

        modify_go.setOnClickListener(this);

        codebutton = (CodeButton) findViewById(R.id.getcode);
        // The code button gets the same EditText that Modify reads the phone number from.
        codebutton.setMobileEditText(mobile);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pssword);
        context = this;
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for MobclickAgent's session statistics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The submit button is the only view that registers this listener.
            case R.id.modify_go:

                Modify();
                break;


        }
    }
}
