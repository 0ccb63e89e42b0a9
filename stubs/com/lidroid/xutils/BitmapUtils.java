// Stand-in for xUtils 2.x (com.lidroid.xutils), which no registry serves: display() really loads
// the image off the main thread (an http(s) URL is downloaded, a path starting with "/" is read
// from the file system), decodes it and, on the main thread, sets it on the view (ImageView
// bitmap, background of any other view) or hands it to the callback. It keeps no cache: the
// cache arguments of the constructor are taken and not used.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "BitmapUtils");
		t.setDaemon(true);
		return t;
	});

	/** The uri each view was last asked to show, so that a late load for a reused view is dropped. */
	private static final Map<View, String> CURRENT = new WeakHashMap<View, String>();

	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils(Context context, String diskCachePath, int memoryCacheSize, int diskCacheSize) {
		this(context);
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(final T container, final String uri,
			final BitmapLoadCallBack<T> callBack) {
		CURRENT.put(container, uri);
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			Bitmap decoded = null;
			try (InputStream in = uri.startsWith("/") ? new FileInputStream(uri)
					: new URL(uri).openStream()) {
				decoded = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
			final Bitmap bitmap = decoded;
			main.post(() -> {
				if (CURRENT.get(container) != uri) {
					return;
				}
				if (callBack != null) {
					if (bitmap != null) {
						callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(),
								BitmapLoadFrom.URI);
					} else {
						callBack.onLoadFailed(container, uri, null);
					}
				} else if (bitmap != null) {
					if (container instanceof ImageView) {
						((ImageView) container).setImageBitmap(bitmap);
					} else {
						container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
					}
				}
			});
		});
	}
}
