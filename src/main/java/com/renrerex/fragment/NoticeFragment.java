/*
 * Paged notice list in a pull-to-refresh ListView. The view is built once, then reused; the first
 * build shows the loading indicator and requests the current page. loadPage sends page to
 * ServerApi.listNotice with a NoticeLoadCallback that writes into notices, adapter, emptyView and
 * page, while NoticeRefreshListener sets page for pull-down and pull-up. setPendingRefresh marks
 * the list stale so the next onPageSelected reloads from page 1 and calls visibleCircleView(0) on
 * the host.
 */
package com.renrerex.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrerex.R;
import com.renrerex.activity.MessageAtivity2;
import com.renrerex.adapter.NoticeAdapter;
import com.renrerex.model.NoticeData;
import com.renrerex.net.ServerApi;
import com.renrerex.view.LoadingHelper;

import java.util.ArrayList;

/**
 * 通知
 * 
 * 
 */
public class NoticeFragment extends BaseFragment {
	Context parentActivity;

	PullToRefreshListView listView;
	NoticeAdapter adapter;
	/**
	 * Backing list shared with the adapter; the callback clears it on a page-1 success and appends
	 * to it otherwise.
	 */
	ArrayList<NoticeData> notices = new ArrayList<>();
	View emptyView;
	/**
	 * 1-based page number of the latest request; the refresh listener and the callback change it
	 * directly.
	 */
	int page = 1;
	boolean pendingRefresh;
	private View rootView;

	private void initViews() {
		emptyView = rootView.findViewById(R.id.empty_view);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		listView.getRefreshableView()
				.setDivider(new ColorDrawable(0x00000fff));
		listView.getRefreshableView().setDividerHeight(0);
		adapter = new NoticeAdapter(getActivity(), notices, 0);
		listView.setAdapter(adapter);
		// BOTH enables pull-down to reload and pull-up to fetch the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");

		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新...");

		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");

		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		listView.setOnRefreshListener(new NoticeRefreshListener(this));
	}

	final void loadPage() {
		ServerApi.listNotice(new NoticeLoadCallback(this), page);
	}

	public void refresh() {
		page = 1;
		loadPage();
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Only a selection after setPendingRefresh(true) reloads; the flag is cleared first so
		// later selections do not reload again.
		if (pendingRefresh) {
			pendingRefresh = false;
			refresh();
			((MessageAtivity2) parentActivity).visibleCircleView(0);
		}
	}

	public void setPendingRefresh(boolean pendingRefresh) {
		this.pendingRefresh = pendingRefresh;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A recreated view reuses the cached one, so the list and page survive and no second
		// initial load starts.
		if (rootView != null) {
			return rootView;
		}
		parentActivity = getActivity();
		rootView = inflater.inflate(R.layout.comment_list, container, false);
		rootView.setBackgroundColor(Color.WHITE);
		initViews();
		LoadingHelper.showLoading(parentActivity);
		loadPage();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
