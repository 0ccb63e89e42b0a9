/*
 * Callback that receives the index of a selected item.
 */
package com.renrerex.view;

public abstract interface OnIndexSelectedListener {
	public abstract void onSelected(int index);
}
