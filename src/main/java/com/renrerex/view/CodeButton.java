package com.renrerex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

import com.renrerex.net.ServerApi;

/**
 * "Get verification code" button: a tap checks the phone field and asks the server to send an SMS
 * code to it (GetCodeClickListener, GetCodeCallback).
 */
public class CodeButton extends Button {
	Context context;
	EditText phoneInput;
	boolean sending = false;
	boolean codeSent = false;

	public CodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOnClickListener(new GetCodeClickListener(this, context));
	}

	public void setMobileEditText(EditText editText) {
		phoneInput = editText;
	}

	void requestCode(String tel) {
		ServerApi.requestVcode(new GetCodeCallback(this), tel);
	}
}
