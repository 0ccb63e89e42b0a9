/*
 * Shows one fixed remote image. When the text view is tapped, it downloads that same image again,
 * saves it to a path from AppData and reports the outcome in a toast.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerex.config.AppData;

/**
 * 微信群
 */
public class ContactActivity extends AppActivity{
	
	TextView contact_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_contact);
		contact_tv=(TextView) findViewById(R.id.contact_tv);
		
		ShowImg((ImageView)findViewById(R.id.contact_img), "http://www.travelapp.example/weixinhao.png");
		
		contact_tv.setOnClickListener(new View.OnClickListener() {
			 @Override
	            public void onClick(View v) {
				 // The file path is shown to the user in the toast below.
				 String imagePath =  AppData.createFolderjpg();
				 // The bitmap is fetched again by URL rather than read from the ImageView, and
				 // passed straight to saveFileTo50.
				 Bitmap bitmap = AppData.returnBitmap("http://www.travelapp.example/weixinhao.png");
	             try {
					AppData.saveFileTo50(bitmap, imagePath);
				} catch (Exception e) {
					e.printStackTrace();
					ShowText("保存失败");
					// Returning here keeps the success toast from also showing after a failed
					// save.
					return;
				}
	             ShowText("图片已保存至"+imagePath+"请不用重复保存");
	            }
        });
	}

}
