// Stand-in for xUtils 2.x (com.lidroid.xutils), which no registry serves: the failure that
// RequestCallBack.onFailure receives for a transport error or an HTTP status of 300 or more.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
