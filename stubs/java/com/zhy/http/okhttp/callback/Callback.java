// Small stand-in replacement for okhttputils' Callback (com.zhy.http.okhttp), written for this project:
// the hooks of one request, in the older form without an id. onBefore runs on the caller's thread,
// the others on the Android main thread; onAfter follows onResponse or onError.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

	public void onBefore(Request request) {
	}

	public void onAfter() {
	}

	/**
	 * Upload progress of a request with files, from 0 to 1.
	 */
	public void inProgress(float progress) {
	}

	/**
	 * Runs on the OkHttp thread.
	 */
	public abstract T parseNetworkResponse(Response response) throws Exception;

	public abstract void onError(Call call, Exception e);

	public abstract void onResponse(T response);
}
