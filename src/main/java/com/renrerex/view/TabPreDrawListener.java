/*
 * Sizes the tab indicator of MyFragmentPagerLayout after the first tab has been laid out, then
 * unregisters itself from the owner's observer. The tab width comes from the first child of
 * tabContainer; with fullWidth the indicator takes the width of that tab's first inner view,
 * otherwise the whole tab width. The indicator is then placed at the bottom and centred, drawn as
 * a coloured bar when indicatorResId is 0, or as that image with indicatorBottomMargin below it
 * otherwise.
 */
package com.renrerex.view;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class TabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final MyFragmentPagerLayout owner;
	private final boolean fullWidth;

	TabPreDrawListener(MyFragmentPagerLayout myFragmentPagerLayout,
			boolean fullWidth) {
		this.owner = myFragmentPagerLayout;
		this.fullWidth = fullWidth;
	}

	public boolean onPreDraw() {
		// Any call on a ViewTreeObserver that is no longer alive throws IllegalStateException, so
		// a fresh observer is fetched from the first tab before removing this listener.
		if (!this.owner.observer.isAlive()) {
			this.owner.observer = this.owner.tabContainer.getChildAt(0)
					.getViewTreeObserver();
		}
		if (this.owner.observer.isAlive()) {
			this.owner.observer.removeOnPreDrawListener(this);
		}
		// Widths are valid here because pre-draw runs after layout. tabContainer needs at least
		// one child, and with fullWidth that child must be a LinearLayout with a child of its own.
		this.owner.tabWidth = (this.owner.tabContainer.getChildAt(0).getWidth());
		if (this.fullWidth)
			this.owner.indicatorWidth = ((LinearLayout) this.owner.tabContainer
					.getChildAt(0)).getChildAt(0).getWidth();
		else {
			this.owner.indicatorWidth = this.owner.tabWidth;
		}
		if (this.owner.indicatorResId == 0) {
			// The margins centre the indicator, e.g. tab 200 and indicator
			// 120 leave 40 on each side.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					this.owner.indicatorWidth, this.owner.indicatorHeight,
					Gravity.BOTTOM);
			params.setMargins((this.owner.tabWidth - this.owner.indicatorWidth) / 2,
					0,
					(this.owner.tabWidth - this.owner.indicatorWidth) / 2,
					0);
			this.owner.indicator.setLayoutParams(params);
			this.owner.indicator.setBackgroundColor(this.owner.indicatorColor);
		} else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					this.owner.indicatorWidth, this.owner.indicatorHeight,
					Gravity.BOTTOM);
			params.setMargins((this.owner.tabWidth - this.owner.indicatorWidth) / 2,
					0,
					(this.owner.tabWidth - this.owner.indicatorWidth) / 2,
					this.owner.indicatorBottomMargin);
			this.owner.indicator.setLayoutParams(params);
			this.owner.indicator
					.setImageResource(this.owner.indicatorResId);
		}
		// Returning true lets the current draw pass go ahead.
		return true;
	}
}
