// Small stand-in replacement for the itotem library's ToastAlone, written for this project:
// one Toast at a time, its text replaced by each new message.
package com.itotem.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastAlone {

	private static Context mContext;
	private static Toast mToast;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
		mToast = null;
	}

	public static void show(int resId) {
		show(mContext.getString(resId));
	}

	public static void show(final String text) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show(text);
				}
			});
			return;
		}
		if (mToast == null) {
			mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}

	public static void returnDataError() {
		show("数据错误");
	}
}
