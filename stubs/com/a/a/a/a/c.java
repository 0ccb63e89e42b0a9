// Stand-in for the tip-overlay library com.a.a.a (an obfuscated fork of ShowcaseView), which no
// registry serves: c is the target of a tip, a resource id. It names either a drawable, which the
// tip shows, or a view of the activity (ShowcaseView's ViewTarget), which the tip shows as drawn.
package com.a.a.a.a;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

public class c {

	private final int id;
	private final Activity activity;

	/** The meaning of the fork's boolean is unknown; the stand-in does not use it. */
	public c(int id, Activity activity, boolean flag) {
		this.id = id;
		this.activity = activity;
	}

	/** The target view, or null when the id names a drawable. */
	public View getView() {
		return activity.findViewById(id);
	}

	/** What the tip shows: the drawable, or a drawable that draws the target view. */
	public Drawable getDrawable() {
		final View view = getView();
		if (view == null) {
			return activity.getResources().getDrawable(id, activity.getTheme());
		}
		return new Drawable() {
			@Override
			public void draw(Canvas canvas) {
				view.draw(canvas);
			}

			@Override
			public int getIntrinsicWidth() {
				return view.getWidth();
			}

			@Override
			public int getIntrinsicHeight() {
				return view.getHeight();
			}

			@Override
			public void setAlpha(int alpha) {
			}

			@Override
			public void setColorFilter(ColorFilter colorFilter) {
			}

			@Override
			public int getOpacity() {
				return PixelFormat.TRANSLUCENT;
			}
		};
	}
}
