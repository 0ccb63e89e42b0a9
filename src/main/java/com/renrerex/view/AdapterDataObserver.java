/*
 * Passes adapter notices on to a HorizontalListView. A change sets its dataChanged flag while
 * holding the list's lock, and an invalidation calls reset; both then ask for a redraw and a new
 * layout.
 */
package com.renrerex.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    AdapterDataObserver( final HorizontalListView listView) {
        this.listView = listView;
    }


	@Override
	public void onChanged() {
		synchronized(listView) {
			listView.dataChanged = true;
		}        
        listView.invalidate();
        listView.requestLayout();
        
	}

	@Override
	public void onInvalidated() {
		listView.reset();
        listView.invalidate();
        listView.requestLayout();
	}
}
