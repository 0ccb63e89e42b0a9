/*
 * Account settings screen with three rows: real name, password and guide verification. The name
 * row opens a text dialog whose confirmed input goes to httpname, which sends it through
 * ServerApi.modifyName. On success httpname stores the new name in AppData. The password row opens
 * UserPsswordDo. The verification row opens the upload screen unless AppData already marks the
 * user as verified. The MobclickAgent calls in onPause and onResume pair up to report the screen's
 * session.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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

public class MyDetailsActivity extends AppActivity implements android.view.View.OnClickListener {

    private LinearLayout uploadname, uploadpwd, uploaddyz;

    private Context context;

    /**
     * Builds the dialog on context, so it must not run before onCreate sets that field.
     */
    private void NameDialog() {
        final EditText text = new EditText(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("修改真实姓名").setView(text)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Empty input sends no request and only shows a notice. The dialog is
                        // dismissed in both cases.
                        if (!TextUtils.isEmpty(text.getText().toString())) {
                            httpname(text.getText().toString());
                        } else {
                            ShowText("姓名不能为空");
                        }

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * name is final so the async callback can store it once the server confirms.
     */
    public void httpname(final String name) {

        ServerApi.modifyName(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                // Both outcomes dismiss the loading indicator, so a failed request does not leave
                // it showing.
                Log.e("tlog", msg);
                LoadingHelper.dismissLoading();
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("tlog", responseInfo.result);
                Gson gson = new Gson();
                CodeData result = gson.fromJson(responseInfo.result, new TypeToken<CodeData>() {
                }.getType());
                // Only status 1 updates AppData, so the stored name changes only when the server
                // accepts it. Any other status shows a failure notice.
                if (result.status == 1) {
                    ShowText("修改姓名成功");
                    AppData.SetMyName(name);
                } else {
                    ShowText("修改姓名失败");
                }
                LoadingHelper.dismissLoading();
            }
        }, name);

    }

    public void init() {

        uploadname = (LinearLayout) findViewById(R.id.details_uploadname);
        uploadpwd = (LinearLayout) findViewById(R.id.details_uploadpwd);
        uploaddyz = (LinearLayout) findViewById(R.id.details_uploaddyz);
        uploadname.setOnClickListener(this);
        uploadpwd.setOnClickListener(this);
        uploaddyz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_uploaddyz:
                // Same rule as the personal tab: any value other than 1 opens the upload screen.
                if (AppData.IsCertificates != 1) {
                    startActivity(new Intent(MyDetailsActivity.this, MyDetailsDyzActivity.class));
                } else {
                    ShowText("导游身份已验证");
                }
                break;
            case R.id.details_uploadname:
                NameDialog();
                break;
            case R.id.details_uploadpwd:
                startActivity(new Intent(MyDetailsActivity.this, UserPsswordDo.class));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_details);
        // context must be set before any click, because NameDialog builds its views on it.
        context = this;
        init();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
