/*
 * Handles the server reply to a delete request for one notice row. The loading spinner is hidden
 * on both outcomes, and the notice leaves the adapter only when the JSON status is 1. A request
 * failure, any other status and unparsable JSON each show an error text instead.
 */
package com.renrerex.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.activity.AppActivity;
import com.renrerex.util.Logger;
import com.renrerex.view.LoadingHelper;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteNoticeCallback extends RequestCallBack<String> {
    private final int position;
    final NoticeAdapter adapter;

    DeleteNoticeCallback(final NoticeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFailure(final HttpException error, final String msg) {
		((AppActivity) adapter.context).ShowText("请求错误");
		LoadingHelper.dismissLoading();
    }

    @Override
    public void onSuccess(final ResponseInfo<String> responseInfo) {
		LoadingHelper.dismissLoading();
		Logger.logMessage(responseInfo.result);
		try {
			final JSONObject object = new JSONObject(responseInfo.result);
			if (object.getInt("status") == 1) {

				// Removes by the index captured when the request was made, so the notices list
				// must keep its order until the reply arrives.
				adapter.notices.remove(position);
				adapter.notifyDataSetChanged();
			} else {
				((AppActivity) adapter.context).ShowText("删除失败");
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			((AppActivity) adapter.context).ShowText("删除失败");
		}
    }
}
