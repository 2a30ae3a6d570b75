/*
 * Prompt dialog with a title and a body text, inflated from wgh_unlogin_dialog using the
 * dialog_header style.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

/**
 * 网格化未登陆点击网格化职能提示框
 */
public class WghUnloginDialog extends ItotemBaseDialog {

	private TextView tv_title;
	private TextView tv_text;
	public WghUnloginDialog(Context context ) {
		super(context, R.layout.wgh_unlogin_dialog,R.style.dialog_header);
		// The views are bound here, after the base constructor, while initView stays empty;
		// setText depends on these two fields.
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_text = (TextView) findViewById(R.id.tv_text);
	}

	public void setText(String title,String text){
		tv_title.setText(title);
		tv_text.setText(text);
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
