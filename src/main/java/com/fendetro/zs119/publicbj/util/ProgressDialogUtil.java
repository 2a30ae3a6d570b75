/*
 * Wraps one ProgressDialog for a screen. The isShowing checks make repeated show or dismiss calls
 * do nothing, and exceptions from a window that is gone are printed, not thrown.
 */
package com.fendetro.zs119.publicbj.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的进度框：构造时只创建，showProgressDialog 显示，dismissProgressDialog 关闭
 */
public class ProgressDialogUtil {

	private ProgressDialog progressDialog;

	public ProgressDialogUtil(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("加载中...");
		// Only outside touches are ignored; the back key can still cancel the dialog.
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置提示文字，显示前后都可调用
	 */
	public void setDialogText(String text) {
		progressDialog.setMessage(text);
	}

	public void showProgressDialog() {
		if (!progressDialog.isShowing()) {
			try {
				progressDialog.show();
			} catch (Exception e) {
				// 所在页面已关闭时不再显示
				e.printStackTrace();
			}
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
