/*
 * Validates and dispatches the input dialog's text when confirm is tapped. Empty text, or text
 * over 200 characters, shows a toast and keeps the dialog open. Valid text goes to the callback or
 * to InputDialog.submit, depending on mode, and then the dialog closes.
 */
package com.renrerex.view;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class InputConfirmListener implements View.OnClickListener {
    final InputDialog owner;
    private final EditText textInput;
    private final int mode;
    private final InputResultListener callback;
    private final Dialog dialog;

    InputConfirmListener(InputDialog inputDialog, EditText editText, int mode,
                         InputResultListener inputResultListener, Dialog dialog) {
        this.owner = inputDialog;
        this.textInput = editText;
        this.mode = mode;
        this.callback = inputResultListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (textInput.getText().toString().equals("")) {
            Toast.makeText(owner.context, "请输入内容", Toast.LENGTH_SHORT).show();
        } else if (textInput.getText().toString().length() > 200) {
            Toast.makeText(owner.context,
                    "内容不能超过200个字", Toast.LENGTH_SHORT).show();
        } else {
            // Any mode other than 0 or 1 drops the text but still dismisses the dialog.
            switch (mode) {
                case 0:
                    callback.onResult(textInput.getText().toString());
                    break;
                case 1:
                    owner.submit(textInput.getText().toString());
                    break;
            }
            dialog.dismiss();
        }
    }
}
