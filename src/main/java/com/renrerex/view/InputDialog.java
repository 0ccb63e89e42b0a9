/*
 * Creates and shows the input dialog during construction. Confirm is wired to InputConfirmListener
 * and the root view to CancelInputListener, and the keyboard is raised after a short delay.
 */
package com.renrerex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.renrerex.R;
import com.renrerex.net.ServerApi;

/**
 * Shows a single-field input dialog. Mode 0 passes the text to the callback. Mode 1 publishes it
 * with targetId and isLeader.
 */
public class InputDialog {

    Context context;
    private String targetId;
    private String isLeader;

    public InputDialog(Context context, final String hintString,
                       final InputResultListener callback, final int mode, String targetId,
                       String isLeader) {
        this.context = context;
        this.targetId = targetId;
        this.isLeader = isLeader;
        final Dialog dialog = new Dialog(context, R.style.edit_dialog);
        // ADJUST_RESIZE makes the window resize when the soft keyboard opens, so the field and
        // confirm button stay in view.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(true);
        View v = View.inflate(context, R.layout.comment_layout, null);
        final EditText textInput = (EditText) v.findViewById(R.id.edittext);
        textInput.setHint(hintString);
        Button confirmButton = (Button) v.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new InputConfirmListener(this,
                textInput, mode, callback, dialog));
        v.setOnClickListener(new CancelInputListener(this, dialog));
        dialog.setContentView(v);
        dialog.show();
        // The 200 ms delay lets the dialog finish showing before ShowKeyboardRunnable focuses the
        // field. new Handler() binds to the current thread's Looper, so the constructor must run
        // on a thread that has one, such as the main thread.
        new Handler().postDelayed(new ShowKeyboardRunnable(this, textInput),
                200L);
    }

    /**
     * Sends the message with the stored targetId and isLeader, and SubmitCallback reports the
     * result. InputConfirmListener calls this only in mode 1.
     */
    public void submit(String message) {
        ServerApi.publishMessage(new SubmitCallback(this), message, targetId,
                isLeader);
    }
}
