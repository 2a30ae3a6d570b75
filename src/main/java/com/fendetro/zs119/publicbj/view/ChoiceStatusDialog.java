/*
 * Dialog holding a radio group whose check changes go to a caller-supplied listener, and which
 * closes when its root layout is tapped.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class ChoiceStatusDialog extends ItotemBaseDialog {

	private RadioGroup choice_radiogroup;
	private RelativeLayout root_layout;

	public ChoiceStatusDialog(Context context) {
		super(context, R.layout.choice_status_dialog);
	}

	@Override
	protected void initView() {
		choice_radiogroup = (RadioGroup) findViewById(R.id.choice_radiogroup);
		root_layout = (RelativeLayout) findViewById(R.id.root_layout);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		root_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChoiceStatusDialog.this.dismiss();
			}
		});

	}

	/**
	 * Checking an option does not close the dialog; the caller's listener decides that. Must be
	 * called after initView has found choice_radiogroup.
	 */
	public void setRadioGroupListener(RadioGroup.OnCheckedChangeListener listener) {
		choice_radiogroup.setOnCheckedChangeListener(listener);
	}

}
