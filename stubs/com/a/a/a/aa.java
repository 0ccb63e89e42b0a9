// Stand-in for the tip-overlay library com.a.a.a (an obfuscated fork of ShowcaseView), which no
// registry serves: aa is its Builder. a() puts the tip (v) over the whole activity and returns it.
package com.a.a.a;

import android.app.Activity;
import android.view.ViewGroup;

import com.a.a.a.a.c;

public class aa {

	private final Activity activity;
	private c target;
	private int style;

	/** The meanings of the fork's two booleans and two sizes are unknown; the stand-in ignores them. */
	public aa(Activity activity, boolean flag1, boolean flag2, int width, int height) {
		this.activity = activity;
	}

	/** setTarget. */
	public aa a(c target) {
		this.target = target;
		return this;
	}

	/** setStyle: the theme of the tip's text and button. */
	public aa a(int style) {
		this.style = style;
		return this;
	}

	/** build: shows the tip over the activity. */
	public v a() {
		v tip = new v(activity, style, target.getDrawable(), target.getView());
		((ViewGroup) activity.getWindow().getDecorView()).addView(tip,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		return tip;
	}
}
