// Stand-in for xUtils 2.x (com.lidroid.xutils), which no registry serves: sends each request for
// real over HttpURLConnection on a background thread (form-encoded, or multipart/form-data once a
// file is added) and calls the RequestCallBack on the main thread: onSuccess with the body as a
// String, onFailure for a transport error or an HTTP status of 300 or more.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "HttpUtils");
		t.setDaemon(true);
		return t;
	});

	public <T> Object send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, new RequestParams(), callBack);
	}

	public <T> Object send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		// Returns the pool's Future, not the HttpHandler that xUtils returns, and never calls
		// onStart or onLoading, which xUtils calls before and during a request.
		return EXECUTOR.submit(() -> {
			try {
				final String body = request(method, url, params);
				main.post(() -> callBack.onSuccess(new ResponseInfo<T>(cast(body))));
			} catch (final HttpException e) {
				main.post(() -> callBack.onFailure(e, e.getMessage()));
			} catch (IOException | RuntimeException e) {
				final HttpException error = new HttpException(e);
				main.post(() -> callBack.onFailure(error, e.toString()));
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static <T> T cast(String body) {
		// The body is always a String, so a callback typed for anything else gets a
		// ClassCastException where it reads the result.
		return (T) body;
	}

	private static String request(HttpMethod method, String url, RequestParams params)
			throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			byte[] body = params.getEntity();
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", params.getContentType());
			conn.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			int status = conn.getResponseCode();
			if (status >= 300) {
				throw new HttpException(status + " " + conn.getResponseMessage());
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] chunk = new byte[8192];
				for (int n; (n = in.read(chunk)) != -1;) {
					buf.write(chunk, 0, n);
				}
				return buf.toString("UTF-8");
			}
		} finally {
			conn.disconnect();
		}
	}
}
