/*
 * Collects photos for guide verification and uploads them. Photos fill a row of PhotoItemView
 * slots. setpicview always points at the last slot, which waits for the next photo. A message sent
 * through the static handler opens the photo-source popup. onActivityResult saves the chosen photo
 * into the current slot and appends a new slot, up to ten. Tapping submit uploads the filled
 * slots; a successful upload sets AppData.IsCertificates to -1 and switches the screen to its
 * pending state.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renrerex.view.PhotoItemView;
import com.renrerex.view.PhotoSourcePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDetailsDyzActivity extends AppActivity {

    private TextView set;
    List<PhotoItemView> setpicviews = new ArrayList<PhotoItemView>();
    private PhotoItemView setpicview;
    private ImageView dyz_img;
    private TextView dyz_tv1, dyz_tv2;

    PhotoSourcePopupWindow photopp;
    Context context;
    private Activity activity;
    /**
     * Static so code without a reference to this activity can reach it through sendhandlerMessage.
     * Each onCreate replaces it with the newest instance's handler.
     */
    public static Handler handler;
    LinearLayout addview;

    @SuppressLint("HandlerLeak")
    private Handler createHandler() {
        return new Handler() {

            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        photopp.showAtLocation(addview, Gravity.CENTER, 0, 0);
                        break;
                }
            }
        };
    }

    public static void sendhandlerMessage(final int what) {
        // Before any onCreate has run, the message is dropped and only a line is printed.
        if (MyDetailsDyzActivity.handler != null) {
            Message msg = new Message();
            msg.what = what;
            MyDetailsDyzActivity.handler.sendMessage(msg);
        } else {
            System.out.println("sendhandlerMessage false!");
        }
    }

    public void addsetpicview() {
        // The new slot is added to both the layout and the list and becomes the current target,
        // keeping setpicview equal to the list's last element.
        PhotoItemView slot = new PhotoItemView(context);
        slot.setWhatClass(0);
        addview.addView(slot);
        setpicviews.add(slot);
        setpicview = slot;
    }

    public void http(String path) {
        // The last view is the empty slot added for the next photo, so it is not sent. E.g. two
        // chosen photos give three views and a two-file upload. With ten photos no empty slot
        // was added, and all ten are sent.
        File[] files = new File[setpicview.getImgFile() == null ? setpicviews.size()-1 : setpicviews.size()];

        // Each file comes from the path held by slot i, so the first files.length slots must hold
        // photos. With no photo chosen only the empty slot exists and the array is empty.
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(setpicviews.get(i).getImgFile());
        }
        ServerApi.uploadCertification(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                Log.e("tlog", msg);
                LoadingHelper.dismissLoading();
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("tlog", responseInfo.result);
                Gson gson = new Gson();
                CodeData result = gson.fromJson(responseInfo.result, new TypeToken<CodeData>() {
                }.getType());
                // Status 1 marks the upload pending (-1) and switches to the review view.
                // Otherwise the server's msg is shown and the slots stay editable.
                if (result.status == 1) {
                    ShowText("上传成功,等待审核");
                    AppData.SetIsCertificates(-1);
                    setSH();
                } else {
                    ShowText(result.msg);
                }
                LoadingHelper.dismissLoading();

            }
        }, files);

    }

    public void init() {

        // The popup is built on activity, which onCreate sets before calling init.
        photopp = new PhotoSourcePopupWindow(activity);
        addview = (LinearLayout) findViewById(R.id.photo_GridView);
        addsetpicview();

        dyz_img = (ImageView) findViewById(R.id.dyz_img);
        dyz_tv1 = (TextView) findViewById(R.id.dyz_tv1);
        dyz_tv2 = (TextView) findViewById(R.id.dyz_tv2);

        set = (TextView) findViewById(R.id.my_sm_set);
        // A pending upload from an earlier visit shows the review state straight away.
        if (AppData.IsCertificates == -1) {
            setSH();
        }
        set.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // The loading indicator shown here is dismissed in both upload callbacks.
                LoadingHelper.showLoading(context);
                http(setpicviews.get(0).getImgFile());
            }
        });

        if (AppData.IsCertificates == -1) {
            set.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel does nothing, and the SD card is
        // checked before any photo is read.
        if (resultCode != RESULT_CANCELED) {
            if (!AppData.ExistSDCard()) {
                ShowText("请检查SD卡");
                return;
            }
            // Other non-cancel result codes do nothing further once the SD check has passed.
            if (resultCode == RESULT_OK) {
                if (TextUtils.isEmpty(AppData.PhotoPath)) {
                    ShowText("获取失败");
                } else {
                    // The photo is read by AppData.getPhoto from the request code and the returned
                    // intent.
                    Bitmap photo = AppData.getPhoto(requestCode, data, this);
                    if (photo == null) {
                        ShowText("获取失败");
                    } else {
                        try {
                            // If saving fails, the method returns early and the current slot stays
                            // empty.
                            AppData.saveFile(photo, AppData.PhotoPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ShowText("获取失败");
                            return;
                        }
                        // Example: with 3 slots, the 3rd is filled and a 4th empty one is added.
                        // With 10 slots no new slot is added, so setpicview stays on the filled
                        // 10th and a later photo replaces it.
                        setpicview.setImgFile(AppData.PhotoPath);
                        setpicview.setOpenPhoto(true);
                        if (setpicviews.size() < 10) {
                            addsetpicview();

                        }
                        if (photo != null) {
                            // The bitmap is no longer needed once it is saved, because the slot
                            // keeps only the file path.
                            photo.recycle();
                        }
                    }
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_details_dyz);
        context = this;
        activity = this;
        // The handler must exist before init so that a popup request can be served as soon as the
        // slots appear.
        handler = createHandler();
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

    /**
     * Pending review state: it shows the review image and text, and hides the second text and the
     * submit button so the photos cannot be sent again.
     */
    public void setSH() {
        dyz_img.setImageResource(R.drawable.image_sh);
        dyz_tv1.setText("资料审核中");
        dyz_tv2.setVisibility(View.GONE);
        set.setVisibility(View.GONE);
    }
}
