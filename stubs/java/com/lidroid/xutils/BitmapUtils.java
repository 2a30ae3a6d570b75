// Small stand-in replacement for xUtils 2 (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/** Loads an image from a file path or an http(s) URL into an ImageView, off the main thread. */
public class BitmapUtils {
	private static final int MAX_SIDE = 1280;

	/**
	 * The context is ignored and nothing is cached: each display call starts a new thread and
	 * reads the image again. The xUtils BitmapUtils keeps loaded bitmaps in memory and disk
	 * caches.
	 */
	public BitmapUtils(Context context) {
	}

	public void display(final ImageView imageView, final String uri) {
		if (imageView == null || uri == null || uri.length() == 0) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap == null) {
					return;
				}
				HttpUtils.mainHandler.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}

	private static Bitmap load(String uri) {
		try {
			byte[] data;
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				Response response = HttpUtils.client.newCall(new Request.Builder().url(uri).build()).execute();
				try {
					if (!response.isSuccessful()) {
						return null;
					}
					data = response.body().bytes();
				} finally {
					response.close();
				}
			} else {
				String path = uri.startsWith("file://") ? uri.substring(7) : uri;
				BufferedSource source = Okio.buffer(Okio.source(new File(path)));
				try {
					data = source.readByteArray();
				} finally {
					source.close();
				}
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			return null;
		}
	}
}
