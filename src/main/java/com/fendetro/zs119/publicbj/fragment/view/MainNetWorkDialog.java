/*
 * A confirmation dialog with cancel and confirm text buttons. Cancel only dismisses it, and the
 * confirm action comes from the caller through setYesDialog, which is best called before
 * setShowDialog shows the dialog.
 */
package com.fendetro.zs119.publicbj.fragment.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class MainNetWorkDialog extends ItotemBaseDialog {
	private Context mContext;
	private TextView tv_cancel;
	private TextView tv_yes;
	
	public MainNetWorkDialog(Context context) {
		super(context, R.layout.dialog_mian_reset);
		mContext = context;
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_yes = (TextView) findViewById(R.id.tv_yes);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	@Override
	protected void initView() {

	}



	@Override
	protected void initData() {
		
	}
	public void setShowDialog() {
		show();
	}
	/**
	 * Only the given listener runs on confirm; it must call dismiss itself if the dialog should
	 * close.
	 */
	public void setYesDialog(View.OnClickListener listener){
		tv_yes.setOnClickListener(listener);
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void setListener() {
		
	}


}
