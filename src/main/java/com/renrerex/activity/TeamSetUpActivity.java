/*
 * Lets a member leave the activity of the group shown in GroupDetailsActivity. The leave button
 * first checks AppData.Tel. DeleteDialog asks for confirmation, and HttpDelete then calls
 * ServerApi.leaveActivity with the phone, GroupDetailsActivity.aid and "2". On status 1 it sets
 * AppData.IsGroupList, closes this screen and calls finish2 on the stored GroupDetailsActivity
 * instance.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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

public class TeamSetUpActivity extends AppActivity {
    /**
     * True while the confirmation dialog is open; DeleteDialog returns early while it is set.
     */
    public boolean isDeleteDialogShow;
    public Context context;

    // 退出团队
    final void DeleteDialog() {
        // Stops repeated taps from stacking dialogs. Both buttons and a cancel clear the flag.
        if (isDeleteDialogShow)
            return;
        isDeleteDialogShow = true;

        // context is assigned in onCreate, so DeleteDialog can only work after onCreate has run.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否退出?").setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is cleared once the request is started, not when it returns.
                        HttpDelete();
                        isDeleteDialogShow = false;

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                isDeleteDialogShow = false;
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                isDeleteDialogShow = false;
            }
        });
        builder.create().show();

    }

    /**
     * The aid is turned into a String with + "". Any status other than 1 only shows a failure
     * toast and leaves both screens open.
     */
    public void HttpDelete() {
        ServerApi.leaveActivity(new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("TravelLog", msg);
                LoadingHelper.dismissLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("TravelLog", responseInfo.result);
                CodeData data = new Gson().fromJson(responseInfo.result,
                        new TypeToken<CodeData>() {
                        }.getType());
                if(data.status==1) {

                    ShowText("退出成功");
                    AppData.IsGroupList = true;
                    // This screen finishes first, then the static
                    // GroupDetailsActivity.groupdetailsactivity is told to close. That field must
                    // hold an instance or this line throws.
                    finish();
                    GroupDetailsActivity.groupdetailsactivity.finish2();

                }else {
                    ShowText("退出失败");
                }
                LoadingHelper.dismissLoading();
            }
        }, AppData.Tel,
                GroupDetailsActivity.aid + "", "2");
    }

    public void init() {

        ((TextView) findViewById(R.id.leave_group)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // TextUtils.isEmpty covers both null and "". Without a phone number there is
                // nothing to send, so a toast is shown instead of the dialog.
                if (!TextUtils.isEmpty(AppData.Tel))
                    DeleteDialog();
                else
                    ShowText("数据异常,请退出重新进入此界面");

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_set_up);
        context = this;
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent pause and resume calls are paired so the analytics library can measure
        // time spent on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
