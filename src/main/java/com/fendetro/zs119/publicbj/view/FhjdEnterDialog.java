/*
 * First-entry notice dialog: its button closes it and, when the checkbox is ticked, stores that
 * the next entry is no longer a first entry.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

public class FhjdEnterDialog extends ItotemBaseDialog {

	private Button ready_use_btn;
	private CheckBox cue_checkbox;

	private Context mContext;

	public FhjdEnterDialog(Context context) {
		super(context, R.layout.fhjd_tankuang);
		this.mContext = context;

	}

	@Override
	protected void initView() {
		ready_use_btn = (Button) findViewById(R.id.ready_use_btn);
		cue_checkbox = (CheckBox) findViewById(R.id.cue_checkbox);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		ready_use_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a ticked box writes the preference, always as false; an unticked box leaves
				// the stored value unchanged, and the dialog closes either way.
				if (cue_checkbox.isChecked()) {
					SharedPreferencesUtil.getInstance(mContext).setIs_First_Enter_Fhjd(false);
				}
				dismiss();
			}
		});
	}

}
