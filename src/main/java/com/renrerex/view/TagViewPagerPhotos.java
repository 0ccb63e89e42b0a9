/*
 * Shows pages in a ViewPager filling the frame, with a row of dot images laid over it that marks
 * the current page. setIndicator must come before setPages, since dot size and margin are read
 * when the dots are made, and setAutoPlay should too, since isInfinite decides the start page. In
 * looping mode the start page sits at count * 1000 + startIndex so there is room to page both
 * ways, and every page maps to dot position % itemCount. Auto play advances one page per interval
 * and reposts itself.
 */
package com.renrerex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Photo pager with a row of page dots over it. With auto play it loops and turns the page every
 * interval.
 */
public class TagViewPagerPhotos extends FrameLayout implements ViewPager.OnPageChangeListener {
	boolean isInfinite = false;
	int itemCount;
	ItemViewFactory itemFactory;
	private ViewPager pager;
	private LinearLayout dots;
	private int selectedDotRes, normalDotRes, dotSize, dotMargin;
	private int interval;
	/**
	 * Each run moves forward one page and schedules the next, so it repeats until removeCallbacks.
	 */
	private final Runnable nextPage = new Runnable() {
		public void run() {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			postDelayed(this, interval);
		}
	};

	public TagViewPagerPhotos(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setOnPageChangeListener(this);
		addView(pager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		addView(dots);
	}

	/**
	 * Dot images for the current and the other pages, the dot row's distance from the edge, the
	 * dot size and the space around each dot (all in dp), and where the row sits.
	 */
	public void setIndicator(int selectedDotRes, int normalDotRes, int edgeMargin,
			int dotSize, int dotMargin, int gravity) {
		float density = getResources().getDisplayMetrics().density;
		this.selectedDotRes = selectedDotRes;
		this.normalDotRes = normalDotRes;
		// dp to pixels: at density 2, a dotSize of 6 becomes 12 px.
		this.dotSize = (int) (dotSize * density);
		this.dotMargin = (int) (dotMargin * density);
		int margin = (int) (edgeMargin * density);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				gravity | Gravity.CENTER_HORIZONTAL);
		params.setMargins(margin, margin, margin, margin);
		dots.setLayoutParams(params);
	}

	public void setAutoPlay(boolean autoPlay, int interval) {
		isInfinite = autoPlay;
		this.interval = interval;
		// Removing the pending run first keeps repeated calls from starting parallel page timers;
		// interval is in milliseconds.
		removeCallbacks(nextPage);
		if (autoPlay) {
			postDelayed(nextPage, interval);
		}
	}

	public void setOnGetView(ItemViewFactory factory) {
		itemFactory = factory;
	}

	public void setPages(int count, int startIndex) {
		itemCount = count;
		// Dots from an earlier call are dropped so the row matches count; new dots have no image
		// until onPageSelected.
		dots.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
			params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
			dots.addView(dot, params);
		}
		pager.setAdapter(new TagPhotoPagerAdapter(this));
		int page = startIndex;
		if (isInfinite && count > 1) {
			// For count 3 and startIndex 1 this gives page 3001, and 3001 % 3 = 1 lights dot 1.
			page = count * 1000 + startIndex;
		}
		pager.setCurrentItem(page);
		// Called directly so the dots show the start page.
		onPageSelected(page);
	}

	public void onPageSelected(int position) {
		// With itemCount 0 the loop does not run, so the modulo is never taken by zero.
		for (int i = 0; i < itemCount; i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(
					i == position % itemCount ? selectedDotRes : normalDotRes);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
