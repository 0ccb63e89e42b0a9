/*
 * Focus listener attached for ChatingView whose callback does nothing, so focus changes have no
 * effect.
 */
package com.renrerex.view;

import android.view.View;

class ChatingFocusListener implements View.OnFocusChangeListener {
    final ChatingView view;

    ChatingFocusListener(ChatingView chatingView) {
        this.view = chatingView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes are ignored.
    }
}
