/*
 * Paged system-notice list in a pull-to-refresh ListView, fed by ServerApi.listLetter. Unlike
 * NoticeFragment, building the view loads nothing; the first onPageSelected posts
 * SystemNoticeDelayedLoad for 500 ms later. SystemNoticeLoadCallback writes results into notices,
 * adapter, emptyView and page, and SystemNoticeRefreshListener moves page for pull gestures. A
 * later selection with pendingRefresh set reloads page 1 and calls visibleCircleView(1).
 */
package com.renrerex.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrerex.R;
import com.renrerex.activity.MessageAtivity2;
import com.renrerex.adapter.NoticeAdapter2;
import com.renrerex.model.NoticeData;
import com.renrerex.net.ServerApi;

import java.util.ArrayList;

/**
 * 消息
 * 
 * 
 */
public class SystemNoticeFragment extends BaseFragment {
	Context parentActivity;

	PullToRefreshListView listView;
	NoticeAdapter2 adapter;
	/**
	 * Shared with the adapter; cleared on a page-1 success and appended to for later pages.
	 */
	ArrayList<NoticeData> notices = new ArrayList<>();
	View emptyView;
	/**
	 * 1-based page of the latest request; the listener and callback change it directly.
	 */
	int page = 1;
	boolean pendingRefresh;
	private View rootView;

	private void initViews() {
		emptyView = rootView.findViewById(R.id.empty_view);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		// A transparent divider together with zero height leaves no visible gap between rows.
		listView.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.getRefreshableView().setDividerHeight(0);
		// Uses parentActivity, so onCreateView must set it before calling initViews.
		adapter = new NoticeAdapter2(parentActivity, notices);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");

		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新...");

		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");

		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		listView.setOnRefreshListener(new SystemNoticeRefreshListener(this));
	}

	final void loadPage() {
		ServerApi.listLetter(new SystemNoticeLoadCallback(this), page);
	}

	public void refresh() {
		page = 1;
		loadPage();
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// First selection only schedules the initial load 500 ms later on the calling thread's
		// looper and marks initialized; pendingRefresh is left as it is on this path.
		if (!initialized) {
			new Handler().postDelayed(new SystemNoticeDelayedLoad(this), 500);
			initialized = true;
		} else if (pendingRefresh) {
			pendingRefresh = false;
			refresh();
			((MessageAtivity2) parentActivity).visibleCircleView(1);
		}
	}

	public void setPendingRefresh(boolean pendingRefresh) {
		this.pendingRefresh = pendingRefresh;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A recreated view reuses the cached one, keeping the list and page.
		if (rootView != null) {
			return rootView;
		}
		parentActivity = getActivity();
		rootView = inflater.inflate(R.layout.system_notice_list, container,
				false);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
