// Small stand-in replacement for okhttputils' GetBuilder (com.zhy.http.okhttp), written for this project:
// a plain GET of the url.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder {

	private String url;
	private Object tag;

	public GetBuilder url(String url) {
		this.url = url;
		return this;
	}

	public GetBuilder tag(Object tag) {
		this.tag = tag;
		return this;
	}

	public RequestCall build() {
		return new RequestCall(new Request.Builder().url(url).tag(tag).get().build());
	}
}
