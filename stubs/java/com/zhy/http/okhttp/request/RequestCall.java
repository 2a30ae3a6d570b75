// Small stand-in replacement for okhttputils' RequestCall (com.zhy.http.okhttp), written for this project:
// runs the built request on the shared OkHttpClient and delivers the callback on the Android main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {

	private final Request request;

	public RequestCall(Request request) {
		this.request = request;
	}

	/**
	 * Asynchronous: onBefore now, then onResponse (a 2xx reply, parsed) or onError, then onAfter.
	 */
	public <T> void execute(final Callback<T> callback) {
		// A null callback fails here with a NullPointerException in this stub, unlike okhttputils,
		// where the request goes ahead with a default callback that does nothing.
		callback.onBefore(request);
		Request sent = request;
		if (request.body() instanceof MultipartBody) {
			sent = request.newBuilder().method(request.method(),
					new CountingRequestBody(request.body(), callback)).build();
		}
		OkHttpUtils.getOkHttpClient().newCall(sent).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendError(call, e, callback);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						sendError(call, new IOException("request failed, response code: " + response.code()), callback);
						return;
					}
					sendResponse(callback.parseNetworkResponse(response), callback);
				} catch (Exception e) {
					sendError(call, e, callback);
				} finally {
					response.close();
				}
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	private static void sendError(final Call call, final Exception e, final Callback<?> callback) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onError(call, e);
				callback.onAfter();
			}
		});
	}

	private static <T> void sendResponse(final T result, final Callback<T> callback) {
		post(new Runnable() {
			@Override
			public void run() {
				callback.onResponse(result);
				callback.onAfter();
			}
		});
	}

	/**
	 * Passes the body through and reports the share written so far to callback.inProgress.
	 */
	private static class CountingRequestBody extends RequestBody {
		private final RequestBody delegate;
		private final Callback<?> callback;

		CountingRequestBody(RequestBody delegate, Callback<?> callback) {
			this.delegate = delegate;
			this.callback = callback;
		}

		@Override
		public MediaType contentType() {
			return delegate.contentType();
		}

		@Override
		public long contentLength() throws IOException {
			return delegate.contentLength();
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException {
			final long total = contentLength();
			BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
				private long written;

				@Override
				public void write(Buffer source, long byteCount) throws IOException {
					super.write(source, byteCount);
					written += byteCount;
					if (total > 0) {
						final float progress = written * 1.0f / total;
						post(new Runnable() {
							@Override
							public void run() {
								callback.inProgress(progress);
							}
						});
					}
				}
			});
			delegate.writeTo(counting);
			counting.flush();
		}
	}
}
