/*
 * Preview overlay for one image before upload: setimg stores the file path, loads it into a
 * PhotoView with xUtils BitmapUtils and makes the overlay visible. Its visibility is mirrored onto
 * the parent layout passed to the constructor, so showing or hiding the preview shows or hides
 * that container too. Cancel only hides it; confirm hides it, opens the shared loading dialog and
 * uploads the stored path through ServerApi.addItinerary. Each outcome closes the loading dialog
 * and notifies MessageAtivity2 by handler message, 102 after a status of 1 and 103 after any other
 * status or a network failure.
 */
package com.renrerex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrerex.R;
import com.renrerex.activity.MessageAtivity2;
import com.renrerex.model.CodeData;
import com.renrerex.net.ServerApi;
import com.renrerex.photo.PhotoView;

public class ImagePreview extends RelativeLayout implements OnClickListener{
	
	Context context;
	private LayoutInflater inflater;
	private View root;
	
	private LinearLayout photoContainer;
	private TextView confirmButton;
	private TextView cancelButton;
	private String imgFile;
	PhotoView photoView;
	
	private RelativeLayout parentLayout;
	
	private int dtime=1;

	public ImagePreview(Context context,RelativeLayout rootLayout) {
		super(context);
		this.context=context;
		// Must be assigned before initViews, because initViews hides the view through the
		// overridden setVisibility, which dereferences parentLayout.
		this.parentLayout=rootLayout;
		initViews();
	}
	
	public void initViews(){
  	   inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  	   root=inflater.inflate(R.layout.view_imagepreview, this);
  	   
  	   photoContainer=(LinearLayout)root.findViewById(R.id.photoContainer);
  	   confirmButton=(TextView)root.findViewById(R.id.confirmBt);
  	   cancelButton=(TextView)root.findViewById(R.id.cancelBt);
  	   confirmButton.setOnClickListener(this);
  	   cancelButton.setOnClickListener(this);
  	   // Starting hidden also hides the parent layout.
  	   setVisibility(View.GONE);
  	   // One PhotoView is created here and reused for every image that setimg shows.
  	   photoView=new PhotoView(context);
  	   LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,
  				LayoutParams.MATCH_PARENT);
  	   photoView.setLayoutParams(params);
  	   photoContainer.addView(photoView);
	}
	
	public void uploadImage(){
		ServerApi.addItinerary(new RequestCallBack<String>(){
			@Override
			public void onFailure(
					HttpException error,
					String msg) {
				Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				LoadingHelper.dismissLoading();
				MessageAtivity2.sendhandlerMessage(103);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CodeData data =new Gson().fromJson(responseInfo.result.toString(), new TypeToken<CodeData>(){}.getType());
				// Status 1 is success; any other status shows the server's msg text as a toast.
				switch (data.status) {
				case 1:
					Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
					LoadingHelper.dismissLoading();
					MessageAtivity2.sendhandlerMessage(102);
					break;
				default:
					Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
					LoadingHelper.dismissLoading();
					MessageAtivity2.sendhandlerMessage(103);
					break;
				}
				
				// Runs after any parsed reply, in addition to the hide done by the confirm click.
				setVisibility(View.GONE);				
			}			
		},imgFile);
	}
	
	public String getImgFile(){
		return imgFile;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelBt:
			setVisibility(View.GONE);
			break;
		case R.id.confirmBt:
			setVisibility(View.GONE);
			LoadingHelper.showLoading(context);
			// Uploads whatever path the last setimg call stored.
			uploadImage();
			break;
		default:
			break;
		}
	}
	
	public void setDtime(int time){
		this.dtime=time;
	}

	/**
	 * Any state other than VISIBLE, including INVISIBLE, sets the parent to GONE.
	 */
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(visibility==View.VISIBLE){
			parentLayout.setVisibility(View.VISIBLE);
		}
		else{
			parentLayout.setVisibility(View.GONE);
		}
	}
	
	public void setimg(String imgFile){
		this.imgFile=imgFile;
		// Removing all children and re-adding the same PhotoView keeps the container at exactly
		// that one child.
		photoContainer.removeAllViews();
		BitmapUtils bitmapUtils=new BitmapUtils(context);
		bitmapUtils.display(photoView, this.imgFile);
		photoContainer.addView(photoView);
		setVisibility(View.VISIBLE);
	}
}
