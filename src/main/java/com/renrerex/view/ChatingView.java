package com.renrerex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renrerex.net.ServerApi;

/**
 * Inline reply box: an input and a send button. show() sets the receiver; a send publishes the
 * text to that receiver, and ChatingSendCallback hides the box again.
 */
public class ChatingView extends LinearLayout implements View.OnClickListener {
	Context context;
	EditText messageInput;
	private String ruid;
	private String isLeader;

	public ChatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		messageInput = new EditText(context);
		messageInput.setOnFocusChangeListener(new ChatingFocusListener(this));
		addView(messageInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(this);
		addView(send);
	}

	public void show(String ruid, String isLeader) {
		this.ruid = ruid;
		this.isLeader = isLeader;
		setVisibility(View.VISIBLE);
		messageInput.requestFocus();
	}

	public void onClick(View v) {
		LoadingHelper.showLoading(context);
		ServerApi.publishMessage(new ChatingSendCallback(this),
				messageInput.getText().toString(), ruid, isLeader);
	}
}
