/*
 * Shows the images named in AppData.PhotoImgs in a swipeable pager. Pages are built on demand by
 * an ItemViewFactory. Each page is a PhotoView loading that position's file from the upload
 * server. A tap on a photo or on the pager itself closes the activity.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.renrerex.config.AppData;
import com.renrerex.photo.PhotoView;
import com.renrerex.view.ItemViewFactory;
import com.renrerex.view.TagViewPagerPhotos;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示图片
 * 
 */
public class PhotoVPagerActivity extends AppActivity {
	
	  
    private Context context; 
    private int size;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_vpager);
		context= PhotoVPagerActivity.this;
		// A missing size extra reads as 0. The value is handed to setPages together with the page
		// count.
		size=(getIntent().getExtras()).getInt("size"); 
		initviewpager();
	} 
	 View.OnClickListener listener= new View.OnClickListener() {
		 public void onClick(View v) {
			 finish();
		 }
	 };
	 public void initviewpager(){
		 final TagViewPagerPhotos pager = (TagViewPagerPhotos)findViewById(R.id.phvpview);
		 pager.setIndicator(R.drawable.sel_fx_dian, R.drawable.nom_fx_dian, 16, 8, 2, Gravity.BOTTOM);
		 // Autoplay is off, so the pager does not turn pages on its own.
		 pager.setAutoPlay(false, 0); 
		 pager.setId(2);
		 pager.setOnGetView(new ItemViewFactory() {

			@Override
			public View getView(ViewGroup parent, int position) {
				
				// Each call builds a new view for the given position, adds it to parent itself and
				// then returns it.
				PhotoView view = new PhotoView(parent.getContext()); 
				view.setClickable(true);
				view.setOnClickListener(listener);
				ShowImg(view, "http://file.tripapp.example/Uploads/"+AppData.PhotoImgs[position]);
				// Each photo fills the page in both directions.
				parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				parent.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				return view;
				} 
			});
		 
		 // The page count comes from AppData.PhotoImgs, so the caller must fill that array before
		 // starting this activity.
		 pager.setPages(AppData.PhotoImgs.length,size);
	 }

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
