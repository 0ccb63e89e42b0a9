/*
 * Applies one notice page to NoticeFragment. Both outcomes hide the loading indicator and end the
 * pull animation. Success replaces the list for page 1 and appends otherwise, then toggles the
 * empty view; failure shows an error message.
 */
package com.renrerex.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.activity.BaseFragmentActivity;
import com.renrerex.model.NoticeData;
import com.renrerex.util.JsonUtil;
import com.renrerex.util.Logger;
import com.renrerex.view.LoadingHelper;

class NoticeLoadCallback extends RequestCallBack<String> {
	final NoticeFragment owner;

	NoticeLoadCallback(NoticeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		((BaseFragmentActivity) owner.parentActivity).ShowText("请求错误");
		LoadingHelper.dismissLoading();
		owner.listView.onRefreshComplete();
		// A failed pull-up gives its page back, so the next pull-up asks for it again.
		if (owner.page > 1) {
			owner.page--;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> stringResponseInfo) {
		LoadingHelper.dismissLoading();
		owner.listView.onRefreshComplete();
		Logger.logMessage(stringResponseInfo.result);
		// Example: page 1 clears and refills the list; page 3 adds its items after those of pages
		// 1 and 2.
		if (owner.page == 1) {
			owner.notices.clear();
		}
		JsonUtil.parseList(stringResponseInfo.result, NoticeData.class,
				owner.notices);
		owner.adapter.notifyDataSetChanged();
		// The empty view appears only when the whole list is empty, not when a later page adds
		// nothing.
		if (owner.notices.size() == 0) {
			owner.emptyView.setVisibility(View.VISIBLE);
		} else {
			owner.emptyView.setVisibility(View.GONE);
		}
	}
}
