/*
 * Callback receiving a clicked point's latitude, longitude and list position.
 */
package com.renrerex.view;

public abstract interface OnPointClickListener {
	public abstract void click(Double lat, Double lng,
			int position);
}
