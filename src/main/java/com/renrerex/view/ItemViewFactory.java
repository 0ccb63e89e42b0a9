/*
 * Builds the page view for one position; TagPhotoPagerAdapter passes positions already wrapped
 * into range.
 */
package com.renrerex.view;

import android.view.View;
import android.view.ViewGroup;

public abstract interface ItemViewFactory {
	public abstract View getView(ViewGroup group, int position);
}
