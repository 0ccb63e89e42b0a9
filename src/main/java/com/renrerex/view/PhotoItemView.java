/*
 * A RelativeLayout holding one image, filled either from a file path through xUtils BitmapUtils or
 * directly from a Bitmap. Tapping the image opens PhotoActivity with the path when
 * setOpenPhoto(true) was called, or else sends message 1 to the activity chosen by setWhatClass.
 * The setters may be called in any order after construction, since onClick reads openPhoto, type
 * and imgFile only at tap time.
 */
package com.renrerex.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.renrerex.R;
import com.renrerex.activity.MyDetailsDyzActivity;
import com.renrerex.activity.NoticeActivity;
import com.renrerex.activity.PhotoActivity;

public class PhotoItemView extends RelativeLayout implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private String imgFile;
	private ImageView imageView;
	private View rootView;
	private Bitmap bitmap;
	private int type;
	private boolean openPhoto;

	public PhotoItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void initView() {
		inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
		// Inflating with this as the parent attaches the layout's views directly to this view, so
		// rootView is this layout itself.
		rootView = inflater.inflate(R.layout.photo_item_view, this);
		imageView = ((ImageView) rootView
				.findViewById(R.id.my_fast_imageview));
		imageView.setOnClickListener(this);
	}

	public String getImgFile() {
		return imgFile;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_fast_imageview:
			// The openPhoto flag wins over type. When it is false, type 0, which is also the default
			// when setWhatClass was never called, messages MyDetailsDyzActivity; type 1 messages
			// NoticeActivity; any other type does nothing.
			if (openPhoto) {
				Intent intent = new Intent(this.context, PhotoActivity.class);
				// PhotoActivity receives type "1" as a string and the path under "imgsys"; the
				// path is null if setImgFile was never called.
				intent.putExtra("type", "1");
				intent.putExtra("imgsys", imgFile);
				context.startActivity(intent);
				break;
			}
			if (this.type == 0) {
				MyDetailsDyzActivity.sendhandlerMessage(1);
				break;
			}
			if (this.type != 1)
				break;
			NoticeActivity.sendhandlerMessage(1);
			return;
		}
		return;
	}

	/**
	 * imgFile is left unchanged here, so a view filled this way hands the earlier path, or null,
	 * to PhotoActivity.
	 */
	public void setImgBitMap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
	}

	public void setImgFile(String imgFile) {
		this.imgFile = imgFile;
		// A new BitmapUtils is made on every call to display the path in imageView.
		new BitmapUtils(context).display(this.imageView, imgFile);
	}

	public void setOpenPhoto(boolean openPhoto) {
		this.openPhoto = openPhoto;
	}

	public void setWhatClass(int type) {
		this.type = type;
	}
}
