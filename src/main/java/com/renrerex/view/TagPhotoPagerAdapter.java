/*
 * Pages the views built by the owner's itemFactory. With isInfinite and more than one item the
 * count becomes Integer.MAX_VALUE and positions wrap by modulo, e.g. with 3 items position 7 shows
 * item 1; otherwise the real item count is used.
 */
package com.renrerex.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class TagPhotoPagerAdapter extends PagerAdapter {
	final TagViewPagerPhotos owner;

	public TagPhotoPagerAdapter(TagViewPagerPhotos tagViewPagerPhotos) {
		this.owner = tagViewPagerPhotos;
	}

	public void destroyItem(ViewGroup group, int position,
			Object object) {
		group.removeView((View) object);
	}

	public int getCount() {
		if ((this.owner.isInfinite) && (this.owner.itemCount > 1))
			return Integer.MAX_VALUE;
		return this.owner.itemCount;
	}

	public Object instantiateItem(ViewGroup group, int position) {
		return this.owner.itemFactory.getView(group, position
				% this.owner.itemCount);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
