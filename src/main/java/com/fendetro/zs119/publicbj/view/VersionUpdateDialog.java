/*
 * Shows a version-update prompt from the update_version_dialog layout, with one text area and two
 * buttons. setTipContent and both listener setters use fields that only initView assigns, so they
 * must be called after initView has run.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class VersionUpdateDialog extends ItotemBaseDialog {
    private TextView update_tip_content;
    private Button updateLater;
    private Button updateNow;


    public VersionUpdateDialog(Context context) {
        super(context, R.layout.update_version_dialog);
    }

    @Override
    protected void initView() {
        update_tip_content = (TextView)findViewById(R.id.update_tip_content);
        updateLater = (Button)findViewById(R.id.update_btnUpdateLater);
        updateNow = (Button)findViewById(R.id.update_btnUpdateNow);
    }

    @Override
    protected void initData() {
    }

    public void setTipContent(String tipStr){
        update_tip_content.setText(tipStr);
    }

    @Override
    protected void setListener() {

    }

    /**
     * setListener attaches nothing, so the two buttons get their click behaviour only from these
     * two setters.
     */
    public void setUpdateLaterListener(View.OnClickListener listener) {
        updateLater.setOnClickListener(listener);
    }

    public void setUpdateNowListener(View.OnClickListener listener) {
        updateNow.setOnClickListener(listener);
    }
}
