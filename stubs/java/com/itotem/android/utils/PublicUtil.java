// Small stand-in replacement for the itotem library's PublicUtil, written for this project:
// meta-data, network state, input checks, time stamps and the soft keyboard.
package com.itotem.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class PublicUtil {

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * The manifest meta-data value under key as text ("true" for android:value="true"), or null.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData == null || info.metaData.get(key) == null) {
				return null;
			}
			return String.valueOf(info.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * A mainland mobile number: 11 digits starting with 13-19.
	 */
	public static boolean isCellphone(String phone) {
		return phone != null && CELLPHONE.matcher(phone.trim()).matches();
	}

	/**
	 * The digits of str, in order (null gives "").
	 */
	public static String isNum(String str) {
		return str == null ? "" : str.replaceAll("[^0-9]", "");
	}

	/**
	 * seconds: a Unix time stamp in seconds; "" when it is not a number.
	 */
	public static String TimeStamp2Date(String seconds, String format) {
		try {
			return new SimpleDateFormat(format, Locale.getDefault())
					.format(new Date(Long.parseLong(seconds.trim()) * 1000L));
		} catch (RuntimeException e) {
			return "";
		}
	}

	/**
	 * msString: a time stamp in milliseconds; "" when it is not a number.
	 */
	public static String timeStamp2DateFormatString(String msString, String format) {
		try {
			return new SimpleDateFormat(format, Locale.getDefault())
					.format(new Date(Long.parseLong(msString.trim())));
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static void hideSoftMethod(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
