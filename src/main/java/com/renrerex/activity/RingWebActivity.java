/*
 * Shows a web page for the current user in a WebView with JavaScript on, loading the server page
 * with AppData.Uid as uid. A progress dialog is shown when each page starts and dismissed when it
 * finishes. Links are opened inside the same WebView.
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrerex.config.AppData;

public class RingWebActivity extends AppActivity {
	private WebView webview = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ring_web);
		webview = (WebView) findViewById(R.id.ring_web);
		webview.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// From Honeycomb on, the WebView draws with a software layer.
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webview.setWebViewClient(new WebViewClient() {
			// ProgressDialog.show puts the dialog on screen as soon as the client is built, before
			// the first page starts.
			ProgressDialog pBar = ProgressDialog.show(RingWebActivity.this, null, "正在加载...");

			@Override
			public void onPageFinished(WebView view, String url) {
				pBar.dismiss();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pBar.show();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the link in this WebView itself, then returns the super call's result.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
		webview.loadUrl("http://test.tripapp.example/dyq.php?uid=" + AppData.Uid);
	}
}
