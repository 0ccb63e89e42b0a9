/*
 * A ViewPager that ignores swipes while the owner's swipeEnabled flag is false, neither
 * intercepting touches from children nor handling its own. The flag is read on every event, so
 * changing it takes effect at once.
 */
package com.renrerex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

class LockableViewPager extends ViewPager {
	final MyFragmentPagerLayout owner;

	public LockableViewPager(MyFragmentPagerLayout myFragmentPagerLayout,
			Context context) {
		super(context);
		this.owner = myFragmentPagerLayout;
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!this.owner.swipeEnabled)
			return false;
		return super.onInterceptTouchEvent(event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (this.owner.swipeEnabled)
			return super.onTouchEvent(event);
		return false;
	}
}
