/*
 * Overlay shown while an outgoing call is placed: it inflates its layout into itself and starts
 * hidden until startCall or a setVisibility call shows it. startCall shows it, sets the status
 * text, turns the speakerphone off, plays a ringing tone through UCSCall and broadcasts a
 * com.yzx.dial intent carrying the dialled number and the local number from AppData.Tel. The
 * hang-up image undoes this by stopping the tone, hanging up and hiding the overlay.
 */
package com.renrerex.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrerex.R;
import com.renrerex.config.AppData;
import com.yzx.api.UCSCall;

/**
 * 呼叫中状态
 * 
 *calling statement
 * 
 */
public class CallingView extends RelativeLayout implements OnClickListener {
	
	private TextView callTv;
	private TextView statusText;
	private ImageView hangUpButton;
	
	private LayoutInflater inflater;
	private Context context;
	private View root;
	
	public CallingView(Context context) {
        super(context);
        this.context=context;
		initView();
	}
	
	public void initView() {
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  	    root=inflater.inflate(R.layout.callingview, this);
  	    hangUpButton=(ImageView)root.findViewById(R.id.hang_up);
  	    hangUpButton.setOnClickListener(this);
  	    statusText=(TextView)findViewById(R.id.status);
  	    super.setVisibility(GONE);
	}
	
	
	public void startCall(String status, String number){
		setVisibility(VISIBLE);
		statusText.setText(status);
		UCSCall.setSpeakerphone(false);
		UCSCall.startCallRinging("dialling_tone.pcm");
        Intent intent = new Intent("com.yzx.dial");     
        intent.putExtra("fromsernum", number);   
        intent.putExtra("tosernum", AppData.Tel);
        // The dialled number is sent twice, as fromsernum and as call_phone, with type fixed at 2.
        intent.putExtra("call_phone", number).putExtra("type", 2);
        context.sendBroadcast(intent);
	}
	
    public TextView getCallTv() {
		return callTv;
	}
	
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hang_up:
			// Stops the tone started by startCall before the call is ended and the overlay hidden.
			UCSCall.stopRinging();
			UCSCall.hangUp("");
			this.setVisibility(GONE);
			break;
		default:
			break;
		}
	}
	
	public void setVisibilityG(int visibility){
		super.setVisibility(visibility);
	}

    @Override
    public void setVisibility(int visibility) {
    	super.setVisibility(visibility);
    }
}
