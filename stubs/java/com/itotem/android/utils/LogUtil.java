// Small stand-in replacement for the itotem library's LogUtil, written for this project:
// logs through android.util.Log when LogUtil.init has switched logging on, and saves text to a file.
package com.itotem.android.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.itotem.android.ItotemLogConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogUtil {

	public enum ShowStatic {
		SAVE
	}

	private static String logTag = "LogUtil";
	private static boolean showLog = false;

	public static void init(ItotemLogConfiguration configuration) {
		logTag = configuration.getLogTag();
		showLog = configuration.isShowLog();
	}

	public static void v(String tag, String msg) {
		if (showLog) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (showLog) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (showLog) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (showLog) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (showLog) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		e(logTag, msg);
	}

	public static void e(Context context, String msg) {
		e(context.getClass().getSimpleName(), msg);
	}

	/**
	 * Writes content into dir/fileName (dir empty: the external storage root), replacing the file.
	 */
	public static void msg2File(String dir, String fileName, String content, ShowStatic status) {
		if (status != ShowStatic.SAVE) {
			return;
		}
		File folder = TextUtils.isEmpty(dir) ? Environment.getExternalStorageDirectory() : new File(dir);
		folder.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, fileName));
			out.write(String.valueOf(content).getBytes("UTF-8"));
		} catch (IOException e) {
			Log.e(logTag, "msg2File " + fileName + ": " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
