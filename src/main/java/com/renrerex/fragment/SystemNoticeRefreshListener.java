/*
 * Pull-down resets page to 1 before loading; pull-up increments page before loading, so the
 * callback appends the next page.
 */
package com.renrerex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class SystemNoticeRefreshListener implements OnRefreshListener2 {
    final SystemNoticeFragment owner;

    SystemNoticeRefreshListener(SystemNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        owner.page = 1;
        owner.loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        owner.page++;
        owner.loadPage();
    }
}
