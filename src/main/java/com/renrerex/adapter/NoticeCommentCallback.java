package com.renrerex.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.activity.BaseFragmentActivity;
import com.renrerex.config.AppData;
import com.renrerex.model.NoticeData.CommentData;
import com.renrerex.util.Logger;
import com.renrerex.view.LoadingHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for a reply sent from NoticeAdapter; on success the new reply is
 * appended to the notice.
 */
class NoticeCommentCallback extends RequestCallBack<String> {

	/**
	 * The adapter's context must be a BaseFragmentActivity, because both failure paths cast it to
	 * show a toast.
	 */
	final NoticeAdapter adapter;
	private final String toUserId;
	private final String toUserName;
	private final String commentContent;
	private final int position;

	NoticeCommentCallback(NoticeAdapter adapter, String commentContent,
			String toUserId, String toUserName, int position) {
		this.adapter = adapter;
		this.commentContent = commentContent;
		this.toUserId = toUserId;
		this.toUserName = toUserName;
		this.position = position;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		((BaseFragmentActivity) adapter.context).ShowText("请求错误");
		LoadingHelper.dismissLoading();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The loading indicator is dismissed before parsing, so it closes even when the body is
		// not valid JSON.
		LoadingHelper.dismissLoading();
		Logger.logMessage(responseInfo.result);

		try {
			// Only status 1 counts as success; any other value shows the failure toast and leaves
			// the notice list unchanged.
			if (new JSONObject(responseInfo.result).getInt("status") == 1) {

				CommentData data = new CommentData();
				data.setRid(new JSONObject(responseInfo.result).getString("rid"));
				data.setContent(commentContent);
				// toUserId must parse as an int; only JSONException is caught here.
				data.setTouid(Integer.parseInt(toUserId));
				data.setTouname(toUserName);
				data.setUid(AppData.Uid);
				data.setUname(AppData.Uname);
				// Appends the reply locally under the server's rid, so the row updates without
				// refetching notices.
				adapter.notices.get(position).getReply().add(data);
				adapter.notifyDataSetChanged();
			} else {
				((BaseFragmentActivity) adapter.context).ShowText("评论失败");
			}
		} catch (JSONException e) {

			e.printStackTrace();
			((BaseFragmentActivity) adapter.context).ShowText("评论失败");
		}
	}

}
