/*
 * Hands calls and texts to the system's dialer and messaging screens, which only prefill them, and
 * checks the type of the active network.
 */
package com.fendetro.zs119.publicbj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * 电话、短信与网络类型
 */
public class PhoneUtil {

	/**
	 * 打开拨号界面并填好号码
	 */
	public static void callPhone(Context context, String phone) {
		// ACTION_DIAL shows the number without calling it, so no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// Starting an activity from a non-activity context, such as a service, requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 打开短信编辑界面
	 *
	 * @param nums
	 *            收信人号码，以 ; 分隔，如 "a;b;"
	 * @param content
	 *            短信内容
	 */
	public static void sendMess(Context context, String nums, String content) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + nums));
		intent.putExtra("sms_body", content);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 当前连接是否为 Wi-Fi
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Only the type is compared, not whether the network is connected; no active network reads
		// as false.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
