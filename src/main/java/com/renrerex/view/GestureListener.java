/*
 * Turns detected gestures into behaviour of a HorizontalListView. Down and fling events go
 * straight to the list. A scroll adds its x distance to the list's nextX under the list's lock and
 * requests a layout. Long presses and confirmed single taps are tested against each visible child
 * in screen coordinates to fire the list's item listeners, with the adapter position being
 * leftViewIndex + 1 plus the child index.
 */
package com.renrerex.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    GestureListener( final HorizontalListView listView) {
        this.listView = listView;
    }

    /**
     * Compares the event's raw screen coordinates with the child's on-screen rectangle, so list
     * offsets need no adjustment. For example, a child at screen x 100 with width 50 matches raw x
     * from 100 up to 149.
     */
    private boolean isTouchInside(final MotionEvent e, final View child) {
        final Rect bounds = new Rect();
        final int[] childCoords = { 0, 0 };
        child.getLocationOnScreen(childCoords);
        final int left = childCoords[0];
        final int right = left + child.getWidth();
        final int top = childCoords[1];
        final int bottom = top + child.getHeight();
        bounds.set(left, top, right, bottom);
        return bounds.contains((int)e.getRawX(), (int)e.getRawY());
    }

    @Override
    public boolean onDown( final MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling( final MotionEvent e1,  final MotionEvent e2,  final float velocityX,  final float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress( final MotionEvent e) {
        // Only the first child hit is reported, and the early return skips the rest; if no child
        // is hit nothing happens.
        int touchedChild = 0;
        while(touchedChild < listView.getChildCount()) {
            final View child = listView.getChildAt(touchedChild);
            if (isTouchInside(e, child)) {
                if (listView.onItemLongClickListener != null) {
                	listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + touchedChild, listView.adapter.getItemId(touchedChild + (listView.leftViewIndex + 1)));
                }
                return;
            }
            ++touchedChild;
        }
    }

    @Override
    public boolean onScroll( final MotionEvent e1,  final MotionEvent e2,  final float distanceX,  final float distanceY) {
    	synchronized(listView) {
    		// distanceX is the previous x minus the current x, so dragging left by 30 pixels adds
    		// 30 to nextX.
    		listView.nextX += (int)distanceX;
        }        
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed( final MotionEvent e) {
        int touchedChild = 0;
        while(touchedChild < listView.getChildCount()) {
            final View child = listView.getChildAt(touchedChild);
            if (isTouchInside(e, child)) {
                if (listView.onItemClickListener != null) {
                	// For example, a tap on child 2 while leftViewIndex is 4 reports position 7 to
                	// both listeners.
                	listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + touchedChild, listView.adapter.getItemId(listView.leftViewIndex + 1 + touchedChild));
                }
                if (listView.onItemSelectedListener != null) {
                	listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + touchedChild, listView.adapter.getItemId(listView.leftViewIndex + 1 + touchedChild));
                }
                break;
            }
            ++touchedChild;
        }
        return true;
    }
}
