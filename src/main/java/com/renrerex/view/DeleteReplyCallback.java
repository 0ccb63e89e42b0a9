/*
 * Handles the server's answer to a delete-reply request. On status 1 it removes the reply from the
 * owner's list and notifies the adapter. Otherwise it shows an error text through the hosting
 * activity.
 */
package com.renrerex.view;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.activity.BaseFragmentActivity;
import com.renrerex.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteReplyCallback extends RequestCallBack<String> {
    final DeleteCommentDialog owner;

    DeleteReplyCallback(DeleteCommentDialog deleteCommentDialog) {
        super();
        this.owner = deleteCommentDialog;
    }

    /**
     * The owner's context is cast to BaseFragmentActivity, so a context of another type throws
     * ClassCastException here.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        ((BaseFragmentActivity) owner.context).ShowText("请求错误");
        LoadingHelper.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LoadingHelper.dismissLoading();
        Logger.logMessage(responseInfo.result);
        JSONObject object;
        try {
            object = new JSONObject(responseInfo.result);
            // The body is read with org.json. A missing or non-integer status throws
            // JSONException, which leads to the same failure text.
            if (object.getInt("status") == 1) {
                // This removal changes the same list the adapter displays, so notifyDataSetChanged
                // must follow it.
                owner.notices.get(owner.groupPosition).getReply()
                        .remove(owner.replyPosition);
                owner.adapter.notifyDataSetChanged();
            } else {
                ((BaseFragmentActivity) owner.context).ShowText("操作失败");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ((BaseFragmentActivity) owner.context).ShowText("操作失败");
        }
    }
}
