/*
 * Message dialog that shows a caller-supplied description and offers a cancel text that closes it.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class EscapeHelpDevelipingDialog extends ItotemBaseDialog {

	private TextView tv_describe;
	private TextView tv_cancel;

	/**
	 * @param context
	 * @param describe
	 */
	public EscapeHelpDevelipingDialog(Context context, String describe) {
		super(context, R.layout.escape_help_developing_dialog, R.style.dialog_header);
		// The description is filled from the constructor argument here, while tv_cancel is found
		// and wired in initView.
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		tv_describe.setText(describe);
	}

	@Override
	protected void initView() {
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cancel() rather than dismiss(), so any cancel listener registered on the dialog
				// also fires before it closes.
				cancel();
			}
		});

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

}
