// Small stand-in replacement for the okhttputils library (com.zhy.http.okhttp), written for this project:
// the shared OkHttpClient and the entry points to the request builders.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

	private static OkHttpClient mOkHttpClient;

	public static void initClient(OkHttpClient okHttpClient) {
		mOkHttpClient = okHttpClient;
	}

	public static synchronized OkHttpClient getOkHttpClient() {
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient();
		}
		return mOkHttpClient;
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}
}
