/*
 * Posted on the first page selection of SystemNoticeFragment: shows the loading indicator, then
 * requests the current page.
 */
package com.renrerex.fragment;

import com.renrerex.view.LoadingHelper;

class SystemNoticeDelayedLoad implements Runnable {
    final SystemNoticeFragment owner;

    SystemNoticeDelayedLoad(SystemNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadingHelper.showLoading(owner.parentActivity);
        owner.loadPage();
    }
}
