package com.renrerex.adapter;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.model.CodeData;

import java.lang.reflect.Type;

/**
 * Callback provided to {@link GroupAdapter#refuseGroup(String)}.
 */
class GroupRefuseCallback extends RequestCallBack<String> {

	final GroupAdapter adapter;

	GroupRefuseCallback(GroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed request is reported like a refusal by the server.
		Log.e("devlog", msg);
		Message message = new Message();
		message.what = 1004;
		adapter.handler.sendMessage(message);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		Gson gson = new Gson();
		// The TypeToken subclass carries CodeData as its type argument for Gson.
		Type jsonType = new GroupRefuseTypeToken(this).getType();

		CodeData codeData = gson.fromJson(responseInfo.result, jsonType);

		Message message = new Message();

		// status 1 posts 1003 to the handler; any other status posts 1004.
		if (codeData.status == 1) {

			message.what = 1003;
			adapter.handler.sendMessage(message);

		} else {

			message.what = 1004;
			adapter.handler.sendMessage(message);

		}
	}

}
