/*
 * Applies one page of system notices to SystemNoticeFragment. The loading indicator and pull
 * animation end either way. On success page 1 replaces the list and later pages append, then the
 * empty view is toggled; on failure an error message appears.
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

class SystemNoticeLoadCallback extends RequestCallBack<String> {
	final SystemNoticeFragment owner;

	SystemNoticeLoadCallback(SystemNoticeFragment owner) {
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
		// Example: after a pull-down page is 1 and old rows are dropped; after a pull-up to page 2
		// the new rows follow the existing ones.
		if (owner.page == 1) {
			owner.notices.clear();
		}
		JsonUtil.parseList(stringResponseInfo.result, NoticeData.class, owner.notices);
		owner.adapter.notifyDataSetChanged();
		// Visibility follows the total list size, so an empty later page keeps the list shown.
		if (owner.notices.size() == 0) {
			owner.emptyView.setVisibility(View.VISIBLE);
		} else {
			owner.emptyView.setVisibility(View.GONE);
		}
	}
}
