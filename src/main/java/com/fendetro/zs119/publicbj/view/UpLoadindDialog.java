/*
 * Shows upload progress in the uploading_dialog layout. The user cannot cancel it, so the caller
 * must dismiss it. setUploadingText prefixes the given text, so "3/5" shows "正在上传 3/5".
 */
package com.fendetro.zs119.publicbj.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;

/**
 * 上传进度框
 */
public class UpLoadindDialog extends Dialog {

	private TextView uploading_text;

	public UpLoadindDialog(Context context) {
		super(context, R.style.helpdialog);
		setContentView(R.layout.uploading_dialog);
		setCancelable(false);
		uploading_text = (TextView) findViewById(R.id.uploading_text);
		uploading_text.setText("正在上传...");
	}

	public void setUploadingText(String text) {
		uploading_text.setText("正在上传 " + text);
	}
}
