/*
 * Builds a screen of swipeable fragment pages under a tab bar, adding them beneath any children
 * given in XML. setFragments reads whereTab, indicatorHeight and indicatorFullWidth when it runs,
 * so setWhereTab and setTabIndicator only take effect if called before it. setFragments inflates
 * the tab layout into a FrameLayout together with a bottom indicator, gives each direct child of
 * that layout a click listener carrying its index, and adds a LockableViewPager whose adapter is
 * built from the activity's support FragmentManager. Pager callbacks come back here: scrolling
 * slides the indicator, and selecting a page notifies the change listener and the selected
 * fragment.
 */
package com.renrerex.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrerex.fragment.BaseFragment;

import java.util.List;

/**
 * Tab bar over a swipeable pager of fragments. Children given in XML stay on top; setFragments
 * adds the tab bar (the inflated tab layout, whose direct children are the tabs, with an indicator
 * under it) and the pager.
 */
public class MyFragmentPagerLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Told which tab was tapped and which one is selected.
	 */
	public interface OnTabClickListener {
		void onTabClick(int index, int currentIndex);
	}

	Context context;
	boolean swipeEnabled = true;
	List<Fragment> fragments;
	ViewGroup tabContainer;
	OnTabClickListener pageTabListener;
	/**
	 * The page last reported to onPageSelected; it becomes the old index of the next change.
	 */
	int selectedIndex = 0;
	ViewTreeObserver observer;
	/**
	 * tabWidth is the indicator's step per page in pixels.
	 */
	int tabWidth, indicatorWidth, indicatorHeight, indicatorResId, indicatorColor, indicatorBottomMargin;
	ImageView indicator;
	private LockableViewPager pager;
	private OnPageChangeListener changeListener;
	private boolean smoothScroll;
	private int whereTab;
	private boolean indicatorFullWidth;

	public MyFragmentPagerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		// Default tab handler: jumps to the tapped index and ignores currentIndex.
		pageTabListener = new OnTabClickListener() {
			public void onTabClick(int index, int currentIndex) {
				setCurrenItem(index);
			}
		};
	}

	public void setScorllToNext(boolean smoothScroll) {
		this.smoothScroll = smoothScroll;
	}

	public void setScorll(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

	/**
	 * 1 puts the tab bar above the pages, any other value below them.
	 */
	public void setWhereTab(int whereTab) {
		this.whereTab = whereTab;
	}

	public void setTabIndicator(int height, int color, boolean fullWidth) {
		indicatorHeight = height;
		indicatorColor = color;
		indicatorFullWidth = fullWidth;
	}

	public void setOnChangeFragmentListener(OnPageChangeListener listener) {
		changeListener = listener;
	}

	/**
	 * The context must be a FragmentActivity, every fragment must be a BaseFragment, and the tab
	 * layout must have at least one child.
	 */
	public void setFragments(List<Fragment> fragments, int tabLayoutRes, int offscreenPageLimit) {
		this.fragments = fragments;
		FrameLayout tabBar = new FrameLayout(context);
		// Inflating against tabBar without attaching resolves the XML layout params for a
		// FrameLayout before the explicit addView.
		tabContainer = (ViewGroup) LayoutInflater.from(context).inflate(tabLayoutRes, tabBar, false);
		tabBar.addView(tabContainer);
		indicator = new ImageView(context);
		// Added after the tabs, the indicator draws over them along the bottom edge.
		tabBar.addView(indicator, new FrameLayout.LayoutParams(0, indicatorHeight, Gravity.BOTTOM));
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			tabContainer.getChildAt(i).setOnClickListener(new PageTabClickListener(this, i));
		}
		pager = new LockableViewPager(this, context);
		pager.setId(View.generateViewId());
		pager.setOffscreenPageLimit(offscreenPageLimit);
		pager.setAdapter(new FragmentTabPagerAdapter(this,
				((FragmentActivity) context).getSupportFragmentManager()));
		pager.setOnPageChangeListener(this);
		// Zero height with weight 1 lets the pager take all height the other children leave.
		LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
		if (whereTab == 1) {
			addView(tabBar);
			addView(pager, pagerParams);
		} else {
			addView(pager, pagerParams);
			addView(tabBar);
		}
		observer = tabContainer.getChildAt(0).getViewTreeObserver();
		observer.addOnPreDrawListener(new TabPreDrawListener(this, indicatorFullWidth));
	}

	public void setCurrenItem(int index) {
		// Animates only if setScorllToNext(true) was called before.
		pager.setCurrentItem(index, smoothScroll);
	}

	public int getCurrentPosition() {
		return pager.getCurrentItem();
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// With tabWidth 200, moving halfway from page 1 to 2 gives (1 + 0.5) * 200 = 300 px.
		indicator.setTranslationX((position + positionOffset) * tabWidth);
	}

	public void onPageSelected(int position) {
		// The old index is kept so the listener gets both tab views.
		int old = selectedIndex;
		selectedIndex = position;
		if (changeListener != null) {
			changeListener.change(old, position, tabContainer.getChildAt(old),
					tabContainer.getChildAt(position));
		}
		((BaseFragment) fragments.get(position)).onPageSelected(position);
	}

	public void onPageScrollStateChanged(int state) {
	}
}
