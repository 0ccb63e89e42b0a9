/*
 * Gives fragment-hosting screens the same two helpers as AppActivity, on a support
 * FragmentActivity base: URL image loading into an ImageView through BitmapUtils, and a short
 * toast.
 */
package com.renrerex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * 这里定义一个有图片的函数
     *
     * @param url
     */
    public void ShowImg(ImageView imageView, String url) {
        // Each call builds its own BitmapUtils bound to this activity.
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
