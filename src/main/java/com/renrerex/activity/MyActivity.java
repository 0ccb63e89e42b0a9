/*
 * Builds the personal tab: the user's name, phone, call-time balance, an invitation badge and two
 * map-sharing switches. init reads the static AppData fields into the views and wires the clicks.
 * onResume refreshes them and calls httpcalltime, whose callback may write server values back into
 * AppData. onClick either opens another screen or flips the map flags, starting or closing
 * location and the web socket through TravelApplication. A double press of back shuts the process
 * down.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.config.AppData;
import com.renrerex.config.TravelApplication;
import com.renrerex.model.CallTimeData;
import com.renrerex.net.ServerApi;
import com.renrerex.util.DialogHelper;
import com.renrerex.util.PrefsUtil;
import com.renrerex.util.TxtFileHelper;
import com.umeng.analytics.MobclickAgent;

public class MyActivity extends AppActivity implements android.view.View.OnClickListener {

    private LinearLayout my_toDYZ, my_mapkg, my_mapkg_google, my_groupsize, my_js, my_fk;
    private RelativeLayout my_details;
    private TextView my_tel, my_nickname, my_dyztext, my_name, my_nametou;
    private ImageView my_dyzimg, my_mapkgimg, my_mapkgimg_google;
    TextView my_dyzfen, my_groupsize_tv;
    private Context context;

    /**
     * Time in ms of the last back press. Because it starts at 0, the first press always falls in
     * the "show toast" branch.
     */
    private long exitTime = 0;

    private void init() {

        my_nickname = (TextView) findViewById(R.id.my_nickname);
        my_nametou = (TextView) findViewById(R.id.my_nametou);
        my_name = (TextView) findViewById(R.id.my_name);
        if (!TextUtils.isEmpty(AppData.Uname)) {
            // The name's last character serves as avatar text, e.g. "ABC" gives substring(2, 3) =
            // "C".
            my_nametou.setText(AppData.Uname.substring(AppData.Uname.length() - 1, AppData.Uname.length()));
            my_name.setText(AppData.Uname);
        } else {
            my_nametou.setText("");
            my_name.setText("");
        }

        my_js = (LinearLayout) findViewById(R.id.my_js);
        my_js.setOnClickListener(this);

        my_dyztext = (TextView) findViewById(R.id.my_dyztext);
        my_tel = (TextView) findViewById(R.id.my_tel);
        my_tel.setText(AppData.Tel);
        my_dyzimg = (ImageView) findViewById(R.id.my_dyzimg);
        my_details = (RelativeLayout) findViewById(R.id.my_details);
        my_details.setOnClickListener(this);
        my_toDYZ = (LinearLayout) findViewById(R.id.my_todyz);
        my_toDYZ.setOnClickListener(this);
        my_mapkg = (LinearLayout) findViewById(R.id.my_mapkg);
        my_mapkg.setOnClickListener(this);
        my_mapkgimg = (ImageView) findViewById(R.id.my_mapkgimg);
        my_mapkg_google = (LinearLayout) findViewById(R.id.my_mapkg_google);
        my_mapkg_google.setOnClickListener(this);
        my_mapkgimg_google = (ImageView) findViewById(R.id.my_mapkgimg_google);
        // The Google switch image is only set when the main map is on. Otherwise both keep the
        // image from the layout.
        if (AppData.IsOpenMap) {
            my_mapkgimg.setImageResource(R.drawable.button_2);
            if (AppData.IsOpenGoogleMap) {
                my_mapkgimg_google.setImageResource(R.drawable.button_2);
            }
        }
        my_groupsize = (LinearLayout) findViewById(R.id.my_groupsize);
        my_groupsize.setOnClickListener(this);
        my_groupsize_tv = (TextView) findViewById(R.id.my_groupsize_tv);

        my_dyzfen = (TextView) findViewById(R.id.my_dyzfen);

        my_fk = (LinearLayout) findViewById(R.id.my_fk);
        my_fk.setOnClickListener(this);
    }

    public void finish() {
        // Every close, including the back-key exit path, resets the number kept by TxtFileHelper
        // to 0 first.
        TxtFileHelper.saveTxtNumber(0);
        super.finish();
    }

    /**
     * A failure is ignored, so the views keep whatever they showed before.
     */
    public void httpcalltime() {
        ServerApi.getCallTime(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CallTimeData data = gson.fromJson(responseInfo.result, new TypeToken<CallTimeData>() {
                }.getType());
                // Appending "" makes a String. TextView.setText(int) would treat the number as a
                // resource id.
                my_dyzfen.setText(data.time + "");
                // A positive call time counts as proof of verification. onResume checks the flag
                // before this async reply arrives, so the verified image shows on the next resume.
                if (AppData.IsCertificates != 1) {
                    if (data.time > 0) {
                        AppData.SetIsCertificates(1);
                    }
                }
                // The badge stays hidden when the count is 0 or negative.
                if (data.num > 0) {
                    my_groupsize_tv.setText(data.num + "");
                    my_groupsize_tv.setVisibility(View.VISIBLE);
                } else {
                    my_groupsize_tv.setVisibility(View.GONE);
                }
                // Credentials from the server are stored only when either local value is empty.
                // equals expects both fields to be non-null here.
                if (AppData.ClientNumber.equals("") || AppData.ClientPwd.equals("")) {
                    AppData.SetIsClientNumberPwd(data.clientnumber, data.clientpwd);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_todyz:
                // Any value other than 1, including -1 for a pending upload, still opens the
                // upload screen.
                if (AppData.IsCertificates != 1) {
                    startActivity(new Intent(MyActivity.this, MyDetailsDyzActivity.class));
                } else {
                    ShowText("导游身份已验证");
                }
                break;
            case R.id.my_details:
                startActivity(new Intent(MyActivity.this, MyDetailsActivity.class));
                break;
            case R.id.my_js:
                startActivity(new Intent(MyActivity.this, MyFunctionActivity.class));
                break;
            case R.id.my_fk:
                startActivity(new Intent(MyActivity.this, ContactActivity.class));
                break;
            case R.id.my_mapkg:
                // Turning the main map off also turns Google off. This keeps the rule that the
                // Google switch is on only while the main map is on.
                if (!AppData.IsOpenMap) {
                    my_mapkgimg.setImageResource(R.drawable.button_2);
                    AppData.SetOpenMap(true);
                    TravelApplication.getInstance().StartLocationAndWenSocket();
                } else {
                    my_mapkgimg.setImageResource(R.drawable.button);
                    AppData.SetOpenMap(false);
                    TravelApplication.getInstance().CloseWebSocket();
                    if (AppData.IsOpenGoogleMap) {
                        my_mapkgimg_google.setImageResource(R.drawable.button);
                        AppData.SetOpenGoogleMap(false);
                    }
                }
                break;
            case R.id.my_mapkg_google:
                // Turning Google on first turns the main map on, starting location if needed.
                // Turning Google off leaves the main map running.
                if (AppData.IsOpenGoogleMap) {
                    my_mapkgimg_google.setImageResource(R.drawable.button);
                    AppData.SetOpenGoogleMap(false);
                } else {
                    if (!AppData.IsOpenMap) {
                        my_mapkgimg.setImageResource(R.drawable.button_2);
                        AppData.SetOpenMap(true);
                        TravelApplication.getInstance().StartLocationAndWenSocket();
                    }
                    my_mapkgimg_google.setImageResource(R.drawable.button_2);
                    AppData.SetOpenGoogleMap(true);

                }
                break;
            case R.id.my_groupsize:
                startActivity(new Intent(MyActivity.this, InvitationActivity.class));
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        context = this;
        init();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: exitTime 0 and a press at 10000 ms differ by at least 2000, so a toast
            // shows and exitTime becomes 10000. A press at 11500 differs by 1500 and exits. The
            // socket is closed first if the map is on, then finish and System.exit run. The key is
            // consumed either way.
            if ((System.currentTimeMillis() - exitTime) >= 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                if (AppData.IsOpenMap){
                    TravelApplication.getInstance().CloseWebSocket();
                }
                MobclickAgent.onKillProcess(context);
                finish();
                System.exit(0);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        // Runs on every return to this tab, so the balance and badge are re-fetched each time.
        httpcalltime();
        if (AppData.IsCertificates == 1) {
            my_dyzimg.setImageResource(R.drawable.image_smrz);
            my_dyztext.setText("免费电话时长");
        }
        // A one-shot flag: cleared after the redraw so the name is redrawn only once each time it
        // is set.
        if (AppData.IsRefreshNameA) {
            if (!TextUtils.isEmpty(AppData.Uname)) {
                my_nametou.setText(AppData.Uname.substring(AppData.Uname.length() - 1, AppData.Uname.length()));
                my_name.setText(AppData.Uname);
            } else {
                my_nametou.setText("");
                my_name.setText("");
            }
            AppData.IsRefreshNameA = false;
        }
        // Only the main map image is redrawn here. The Google image keeps what init or onClick
        // set.
        if (AppData.IsOpenMap) {
            my_mapkgimg.setImageResource(R.drawable.button_2);
        } else {
            my_mapkgimg.setImageResource(R.drawable.button);
        }
        MainActivity.TABTAG = "2";
        MobclickAgent.onResume(this);

        // show the tip dialog only on the first visit
        Boolean isOnceMy = (Boolean) PrefsUtil.getPref(this, "isOnceMy", true);
        // The pref defaults to true when unset and is written false before the dialog opens, so
        // the dialog does not show again.
        if (isOnceMy) {
            PrefsUtil.savePref(this, "isOnceMy", false);
            DialogHelper.showTipDialog(this, R.id.my_todyz);
        }
    }

}
