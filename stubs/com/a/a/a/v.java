// Stand-in for the tip-overlay library com.a.a.a (an obfuscated fork of ShowcaseView), which no
// registry serves: v is the ShowcaseView, a dimmed layer over the activity that shows the target (a
// view where it lies, or a drawable), a text and a button. The button hides it, and so does a touch outside the drawable
// once setHideOnTouchOutside(true); until then it takes every touch.
package com.a.a.a;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class v extends RelativeLayout {

	private final ImageView image;
	private final TextView text;
	private final Button button;
	private boolean hideOnTouchOutside;

	v(Context context, int style, Drawable drawable, View target) {
		super(style != 0 ? new ContextThemeWrapper(context, style) : context);
		setBackgroundColor(0xB3000000);
		image = new ImageView(getContext());
		// A target view has its size and place only once the activity is laid out, after the tip
		// is built; the image takes them when the tip is attached, after that layout.
		post(() -> show(drawable, target));
		LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParams.addRule(CENTER_IN_PARENT);
		addView(image, imageParams);
		text = new TextView(getContext());
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		button = new Button(getContext());
		button.setOnClickListener(view -> hide());
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(ALIGN_PARENT_BOTTOM);
		buttonParams.addRule(ALIGN_PARENT_RIGHT);
		addView(button, buttonParams);
	}

	/** A target view is shown as a tip overlay does: where it lies, at its laid-out size. */
	private void show(Drawable drawable, View target) {
		image.setImageDrawable(drawable);
		if (target != null) {
			int[] at = new int[2];
			int[] self = new int[2];
			target.getLocationInWindow(at);
			getLocationInWindow(self);
			LayoutParams params = new LayoutParams(target.getWidth(), target.getHeight());
			params.setMargins(at[0] - self[0], at[1] - self[1], 0, 0);
			image.setLayoutParams(params);
			// The target shows on the page's own background, as through a hole in the dim layer.
			Drawable page = target.getRootView().getBackground();
			image.setBackground(page == null ? null : page.getConstantState().newDrawable());
		}
	}

	public void setButtonPosition(LayoutParams params) {
		button.setLayoutParams(params);
	}

	public void setButtonText(CharSequence text) {
		button.setText(text);
	}

	public void setButtonVisible(int visibility) {
		button.setVisibility(visibility);
	}

	/** Places the drawable of a target that is no view: margins, width and RelativeLayout rules. */
	public void a(int left, int top, int right, int bottom, int width, int[] rules) {
		image.setLayoutParams(params(left, top, right, bottom, width, rules));
	}

	/** Places the text and sets it: margins, width and RelativeLayout rules. */
	public void a(int left, int top, int right, int bottom, int width, int[] rules, String text) {
		this.text.setLayoutParams(params(left, top, right, bottom, width, rules));
		this.text.setText(text);
	}

	private static LayoutParams params(int left, int top, int right, int bottom, int width, int[] rules) {
		LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, right, bottom);
		for (int rule : rules) {
			params.addRule(rule);
		}
		return params;
	}

	public void setHideOnTouchOutside(boolean hideOnTouchOutside) {
		this.hideOnTouchOutside = hideOnTouchOutside;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (hideOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN) {
			Rect bounds = new Rect();
			image.getHitRect(bounds);
			if (!bounds.contains((int) event.getX(), (int) event.getY())) {
				hide();
			}
		}
		return true;
	}

	public void hide() {
		setVisibility(GONE);
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
