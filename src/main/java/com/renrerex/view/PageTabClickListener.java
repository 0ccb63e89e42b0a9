/*
 * Handles a click on one tab of MyFragmentPagerLayout, passing the tab's fixed index and the
 * owner's currently selected index to its pageTabListener. The call is made only when the fragment
 * count equals the number of tab views; otherwise a toast reports the mismatch.
 */
package com.renrerex.view;

import android.view.View;
import android.widget.Toast;

class PageTabClickListener implements View.OnClickListener {
	final MyFragmentPagerLayout owner;
	private int index;

	public PageTabClickListener(MyFragmentPagerLayout myFragmentPagerLayout, int index) {
		this.owner = myFragmentPagerLayout;
		this.index = index;
	}

	public void onClick(View view) {
		if (this.owner.fragments.size() == this.owner.tabContainer.getChildCount())
			this.owner.pageTabListener.onTabClick(this.index, this.owner.selectedIndex);
		else
			Toast.makeText(this.owner.context, "page项数量不等于tab项数量", Toast.LENGTH_SHORT)
					.show();
	}
}
