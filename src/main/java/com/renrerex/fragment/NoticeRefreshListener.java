/*
 * Pull-down sets page back to 1 and reloads; pull-up increments page first, so the callback
 * appends the next page.
 */
package com.renrerex.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class NoticeRefreshListener implements OnRefreshListener2 {
    final NoticeFragment owner;

    NoticeRefreshListener(NoticeFragment owner) {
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
