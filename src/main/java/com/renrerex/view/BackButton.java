package com.renrerex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Back button for layouts: a tap finishes the activity that shows it.
 */
public class BackButton extends TextView {

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new BackButtonClickListener(this, context));
	}
}
