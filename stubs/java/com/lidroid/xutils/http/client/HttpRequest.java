// Small stand-in replacement for xUtils 2 (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/** The request methods HttpUtils.send is called with. */
	public enum HttpMethod {
		POST
	}
}
