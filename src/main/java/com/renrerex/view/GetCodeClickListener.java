/*
 * Starts a verification-code request when the button is tapped, after checking the phone number.
 * Taps are refused while a request is running or after a code was sent. The sending flag is set
 * before requestCode, so repeated taps are rejected until GetCodeCallback clears it.
 */
package com.renrerex.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renrerex.config.AppData;

class GetCodeClickListener implements View.OnClickListener {
    final CodeButton button;
    private final Context context;

    GetCodeClickListener(CodeButton codeButton, Context context) {
        this.button = codeButton;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (button.codeSent || button.sending) {
            Toast.makeText(context, "请勿重复获取", Toast.LENGTH_SHORT).show();
        } else if (AppData.isMobile(button.phoneInput.getText().toString())) {
            button.sending = true;
            button.setTextSize(10);
            button.setText("验证码5分钟内有效");
            button.requestCode(button.phoneInput.getText() + "");
        } else {
            Toast.makeText(context, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }
}
