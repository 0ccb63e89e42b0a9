/*
 * Runs after the input dialog appears, giving the text field focus and opening the soft keyboard
 * for it.
 */
package com.renrerex.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {
    final InputDialog owner;
    private final EditText input;

    ShowKeyboardRunnable(InputDialog inputDialog, EditText editText) {
        this.owner = inputDialog;
        this.input = editText;
    }

    @Override
    public void run() {
        // Focusable-in-touch-mode must be set first, otherwise requestFocus does not take effect
        // while the device is in touch mode.
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) input
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(input, 0);
    }
}
