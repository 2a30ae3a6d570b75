// Small stand-in replacement for xUtils 2 (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Sends a request through okhttp and answers the callback on the main thread. */
public class HttpUtils {
	static final OkHttpClient client = new OkHttpClient();
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing, unlike xUtils, whose send returns an HttpHandler for cancelling. Only
	 * onSuccess or onFailure is ever called, never the start or progress callbacks.
	 */
	public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
		Request request = new Request.Builder().url(url)
				.method(method.name(), (params == null ? new RequestParams() : params).toRequestBody()).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(callBack, new HttpException(e.getMessage(), e));
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					final String body = response.body().string();
					if (!response.isSuccessful()) {
						fail(callBack, new HttpException(response.code() + " " + response.message(), null));
						return;
					}
					mainHandler.post(new Runnable() {
						@Override
						@SuppressWarnings("unchecked")
						public void run() {
							// The body is always handed over as a String whatever T is, so only a
							// RequestCallBack<String> gets a result of its own type.
							callBack.onSuccess(new ResponseInfo<T>((T) body));
						}
					});
				} catch (IOException e) {
					fail(callBack, new HttpException(e.getMessage(), e));
				} finally {
					response.close();
				}
			}
		});
	}

	private static void fail(final RequestCallBack<?> callBack, final HttpException error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
