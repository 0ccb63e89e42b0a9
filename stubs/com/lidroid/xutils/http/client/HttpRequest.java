// Stand-in for xUtils 2.x (com.lidroid.xutils), which no registry serves: holds the request
// methods that HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		POST
	}
}
