/*
 * Base activity that gives subclasses two helpers: loading an image from a URL into an ImageView
 * with xUtils BitmapUtils, and showing a short toast.
 */
package com.renrerex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;

public class AppActivity extends Activity {

	/**
	 * 一定义个有图片的函数
	 * 
	 * @param url
	 */
	public void ShowImg(ImageView imageView, String url) {
		// Each call builds a new BitmapUtils bound to this activity as its context.
		BitmapUtils utils = new BitmapUtils(this);
		utils.display(imageView, url);
	}

	/**
	 * 这里定义一个提示的函数
	 * 
	 * @param text
	 */
	public void ShowText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
