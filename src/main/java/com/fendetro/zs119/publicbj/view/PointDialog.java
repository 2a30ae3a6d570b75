/*
 * Dialog with a single OK button whose action is left entirely to the caller; the dialog attaches
 * no handler of its own.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class PointDialog extends ItotemBaseDialog {

	private Button btnOk;

	public PointDialog(Context context) {
		super(context, R.layout.point_dialog);

	}

	@Override
	protected void initView() {
		btnOk = (Button) findViewById(R.id.ok_btn);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	/**
	 * Must be called after initView has found btnOk; until a listener is set, the button does
	 * nothing.
	 */
	public void setBtnOkListener(View.OnClickListener listener) {
		btnOk.setOnClickListener(listener);
	}

}
