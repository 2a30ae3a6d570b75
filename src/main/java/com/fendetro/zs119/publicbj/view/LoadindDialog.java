/*
 * Shows the loadind_dialog layout through ItotemBaseDialog and adds no views, data or listeners of
 * its own. Outside touches do not close it.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

/**
 * 请求期间显示的“加载中...”对话框
 */
public class LoadindDialog extends ItotemBaseDialog {

	public LoadindDialog(Context context) {
		super(context, R.layout.loadind_dialog);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
	}
}
