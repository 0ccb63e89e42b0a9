/*
 * Serves the fragments in MyFragmentPagerLayout's fragments list to a ViewPager, reading the list
 * on each call so its current size is the page count. Changes made to the list appear once
 * notifyDataSetChanged is called on this adapter.
 */
package com.renrerex.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

class FragmentTabPagerAdapter extends FragmentStatePagerAdapter {
	final MyFragmentPagerLayout owner;

	public FragmentTabPagerAdapter(MyFragmentPagerLayout myFragmentPagerLayout,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.owner = myFragmentPagerLayout;
	}

	@Override
	public Fragment getItem(int position) {
		// position must be below the list's current size, or get throws.
		return this.owner.fragments.get(position);
	}

	@Override
	public void destroyItem(ViewGroup group, int position,
			Object object) {
		super.destroyItem(group, position, object);
	}

	@Override
	public int getCount() {
		return this.owner.fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE has every page rebuilt whenever the data set changes.
		return POSITION_NONE;
	}
}
