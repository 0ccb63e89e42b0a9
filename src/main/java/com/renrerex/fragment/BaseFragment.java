/*
 * Base for pager fragments: onCreate caches the host activity as a Context, onPageSelected is an
 * empty hook, and subclasses may set initialized.
 */
package com.renrerex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	public Context activity;
	public boolean initialized = false;

	public void onPageSelected(int position) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}
}
