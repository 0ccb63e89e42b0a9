/*
 * Callback told the old and new page indexes and their views.
 */
package com.renrerex.view;

import android.view.View;

public abstract interface OnPageChangeListener {
	public abstract void change(int from, int to, View fromView,
			View toView);
}
