/*
 * Guide pager: it shows three fragments in a ViewPager, in a fixed order: FooterFragment, then
 * EmptyFooterFragment, then LoginFooterFragment. onCreate sets the layout and stores context
 * before InitViewPager runs, because each fragment is built with that context. The adapter and the
 * page count both read fragmentList. MyOnClickListener reads the activity's mPager, so it can only
 * work after InitViewPager has assigned mPager.
 */
package com.renrerex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import com.renrerex.R;
import com.renrerex.fragment.EmptyFooterFragment;
import com.renrerex.fragment.FooterFragment;
import com.renrerex.fragment.LoginFooterFragment;

import java.util.ArrayList;
import java.util.List;

public class StartPagerActivity extends FragmentActivity {
	private Context context;
	ViewPager mPager;
	/**
	 * The order of the list sets the page positions 0, 1 and 2. Each call to InitViewPager appends
	 * three more entries.
	 */
	public List<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * Click handler that jumps the pager to the page index fixed when the listener was built. For
	 * example, new MyOnClickListener(this, 2) shows the LoginFooterFragment page.
	 */
	public class MyOnClickListener implements OnClickListener{
		private int index = 0;
		private final StartPagerActivity activity;
        public MyOnClickListener(StartPagerActivity activity,int i) {
        	this.activity = activity;
            index = i;
        }
        @Override
        public void onClick(View v) {
        	activity.mPager.setCurrentItem(index);
        }
    }
	
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.activity_start_viewpager);
		// context must already be set here; onCreate assigns it just before calling InitViewPager.
		FooterFragment footerFragment = new FooterFragment(context);
		EmptyFooterFragment emptyFooterFragment = new EmptyFooterFragment(context);
		LoginFooterFragment loginFooterFragment = new LoginFooterFragment(context);
		fragmentList.add(footerFragment);
		fragmentList.add(emptyFooterFragment);
		fragmentList.add(loginFooterFragment);
		
		// Hands out the same three fragment instances by position; the adapter reads
		// fragmentList.size() for its page count.
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return  fragmentList.size();
			}
			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}
		});
		// With three pages, a limit of 3 keeps every page attached. From page 0, both page 1 and
		// page 2 lie within the limit, so the fragments are never torn down while swiping.
		mPager.setOffscreenPageLimit(3);
		mPager.setCurrentItem(0);
		// All three callbacks are empty, so swiping only does what the adapter and pager do by
		// themselves.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public synchronized void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_start_pager);
		context = StartPagerActivity.this;
		InitViewPager();
	}

}
