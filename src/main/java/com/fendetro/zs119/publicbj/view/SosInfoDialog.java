/*
 * A dialog built from the sos_dialog_info layout whose only behaviour is closing when enter_text
 * is tapped; setListener needs initView to have bound that view first.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class SosInfoDialog extends ItotemBaseDialog {

    private TextView enter_text;

    public SosInfoDialog(Context context) {
        super(context, R.layout.sos_dialog_info);
    }

    @Override
    protected void initView() {
        enter_text = (TextView) findViewById(R.id.enter_text);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // The sole close action set up here, with no callback to the caller.
        enter_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
