/*
 * Runnable that requests a new layout of a HorizontalListView when it is run, so the request can
 * be posted to a queue.
 */
package com.renrerex.view;

class LayoutRequester implements Runnable {
    final HorizontalListView listView;

    LayoutRequester( final HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
    	listView.requestLayout();
    }
}
