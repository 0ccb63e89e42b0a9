package com.renrerex.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view of the photo screens that zooms: pinch to scale (up to 4x), double-tap to zoom in or
 * back out, drag to move a zoomed image. A single tap is a click.
 */
public class PhotoView extends ImageView {
	private final Matrix matrix = new Matrix();
	private float scale;
	/** Scale type before zooming; null while the image is not zoomed. */
	private ScaleType normalType;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoom(normalType == null ? 2f : 1f / scale, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (normalType != null) {
					matrix.postTranslate(-distanceX, -distanceY);
					setImageMatrix(matrix);
				}
				return true;
			}
		});
	}

	private void zoom(float factor, float x, float y) {
		if (normalType == null) {
			normalType = getScaleType();
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
			scale = 1f;
		}
		float newScale = Math.max(1f, Math.min(scale * factor, 4f));
		matrix.postScale(newScale / scale, newScale / scale, x, y);
		scale = newScale;
		if (scale == 1f) {
			resetZoom();
		} else {
			setImageMatrix(matrix);
		}
	}

	private void resetZoom() {
		if (normalType != null) {
			setScaleType(normalType);
			normalType = null;
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetZoom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (normalType != null && getParent() != null) {
			// While zoomed, a drag moves the image instead of the pager around it.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}
}
