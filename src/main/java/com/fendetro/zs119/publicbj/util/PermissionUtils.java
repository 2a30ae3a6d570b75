/*
 * Wraps Android runtime permissions for activities. The check methods return true when everything
 * is already granted; otherwise they start a request whose answer comes back in the activity's
 * onRequestPermissionsResult under the given requestCode, where verifyPermissions reads it. After
 * a refusal, showPermissionDialog explains where to enable the permission and can open the app's
 * settings page.
 */
package com.fendetro.zs119.publicbj.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fendetro.zs119.publicbj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的检查、申请与提示
 */
public class PermissionUtils {

	/**
	 * Display names that showPermissionDialog inserts into its message; they are not Manifest
	 * permission strings.
	 */
	public static final String PERMISSION_NAME_LOCATION = "定位";
	public static final String PERMISSION_NAME_READ_CONTACTS = "读取联系人";
	public static final String PERMISSION_NAME_CALL_LOG = "读取通话记录";
	public static final String PERMISSION_NAME_SEND_SMS = "发送短信";
	public static final String PERMISSION_NAME_AUDIO = "录音";

	/**
	 * 已有该权限时返回 true；没有时以 requestCode 申请，返回 false，结果在 onRequestPermissionsResult 中
	 */
	public static boolean checkPermission(Activity activity, String permission, int requestCode) {
		if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		// The request is asynchronous, so false means "not yet", not "denied".
		ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
		return false;
	}

	/**
	 * 全部已有时返回 true；否则一次申请缺少的权限，返回 false
	 */
	public static boolean checkPermissionArray(Activity activity, String[] permissions, int requestCode) {
		List<String> needList = new ArrayList<String>();
		for (String permission : permissions) {
			// Only the missing permissions are requested: with two of three granted, one is asked
			// for. An empty array asks for nothing and returns true.
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				needList.add(permission);
			}
		}
		if (needList.isEmpty()) {
			return true;
		}
		ActivityCompat.requestPermissions(activity, needList.toArray(new String[needList.size()]), requestCode);
		return false;
	}

	/**
	 * 申请结果是否全部允许
	 *
	 * @param deniedList
	 *            不为 null 时放入被拒绝的权限
	 */
	public static boolean verifyPermissions(int[] grantResults, String[] permissions, List<String> deniedList) {
		// An interrupted request delivers empty arrays, and these count as not granted.
		if (grantResults == null || grantResults.length == 0) {
			return false;
		}
		boolean result = true;
		// The loop does not stop at the first refusal, so that deniedList collects every refused
		// permission, matched to grantResults by index.
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				result = false;
				if (deniedList != null && permissions != null && i < permissions.length) {
					deniedList.add(permissions[i]);
				}
			}
		}
		return result;
	}

	/**
	 * 打开应用的系统设置页
	 */
	public static void showInstalledAppDetails(Context context, String packageName) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", packageName, null));
		// This flag is needed when context is not an activity, because starting an activity from
		// another context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 提示到设置中开启权限
	 *
	 * @param permissionName
	 *            PERMISSION_NAME_*
	 */
	public static void showPermissionDialog(final Activity activity, String permissionName) {
		String tips = "在设置-应用-" + activity.getResources().getString(R.string.app_name)
				+ "-权限中开启\"" + permissionName + "\"权限，以正常使用功能";
		new AlertDialog.Builder(activity).setTitle("权限申请")
				.setMessage(tips)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						showInstalledAppDetails(activity, activity.getPackageName());
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
