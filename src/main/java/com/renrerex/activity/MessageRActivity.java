/*
 * Shows the messages the leader has sent, in a list on this screen. onCreate inflates the layout,
 * init finds the ListView, and Http then requests the messages through ServerApi. The callback
 * parses the JSON response into MessageRData items and either builds the MessageAdapter or
 * refreshes the existing one. onPause and onResume report the screen's session to MobclickAgent.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.adapter.MessageAdapter;
import com.renrerex.model.MessageRData;
import com.renrerex.net.ServerApi;
import com.renrerex.view.LoadingHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MessageRActivity extends AppActivity {

    ListView listview;
    /**
     * Created on the first non-empty response and reused by any later one.
     */
    MessageAdapter messageradapter = null;

    public void Http() {
        ServerApi.getLeaderSentMessages(new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                LoadingHelper.dismissLoading();
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type List<MessageRData>,
                // which erasure would otherwise drop, so Gson can build typed elements.
                List<MessageRData> list = gson.fromJson(responseInfo.result, new TypeToken<List<MessageRData>>() {
                }.getType());
                if (list.size() > 0) {
                    if (messageradapter != null) {
                        messageradapter.setMessages(list);
                        messageradapter.notifyDataSetChanged();
                    } else {
                        messageradapter = new MessageAdapter(MessageRActivity.this, list);
                        listview.setAdapter(messageradapter);
                    }
                    // Passes the item count, one past the last index, so the list is positioned at
                    // its end where the newest entries are.
                    listview.setSelection(list.size());
                } else {
                    ShowText("暂无记录");
                    // An empty result is still pushed into an existing adapter so that rows from
                    // an earlier load are cleared.
                    if (messageradapter != null) {
                        messageradapter.setMessages(list);
                        messageradapter.notifyDataSetChanged();
                    }
                }

                LoadingHelper.dismissLoading();

            }
        });
    }

    public void init() {
        listview = (ListView) MessageRActivity.this.findViewById(R.id.messageR_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messager);
        // init must run before Http because the response callback uses listview.
        init();

        Http();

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
