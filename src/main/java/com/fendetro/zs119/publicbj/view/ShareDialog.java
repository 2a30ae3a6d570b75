/*
 * A share dialog built from the share_dialog layout. The caller attaches click listeners to the
 * three share buttons and sets the title text, and a tap on the root layout dismisses the dialog.
 * initView binds every view, including share_title declared at the end of the class, so the
 * setters need it to have run first.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class ShareDialog extends ItotemBaseDialog {

    private TextView btnShareSinaWeiBo;
    private TextView btnShareQQWeiBo;
    private TextView btnShareMM;
    private RelativeLayout share_root;

    public ShareDialog(Context context) {
        super(context, R.layout.share_dialog);
    }

    @Override
    protected void initView() {
        btnShareSinaWeiBo = (TextView) findViewById(R.id.btnShareSinaWeiBo);
        btnShareQQWeiBo = (TextView) findViewById(R.id.btnShareQQWeiBo);
        btnShareMM = (TextView) findViewById(R.id.btnShareMM);
        share_root = (RelativeLayout) findViewById(R.id.share_root);
        share_title = (TextView) findViewById(R.id.share_title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Only the root layout closes the dialog here; the share buttons do not dismiss it
        // themselves, so a listener passed in must do that if needed.
        share_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setSinaWeiBoShareListener(View.OnClickListener l) {
        btnShareSinaWeiBo.setOnClickListener(l);
    }

    public void setQQWeiBoShareListener(View.OnClickListener l) {
        btnShareQQWeiBo.setOnClickListener(l);
    }

    public void setMMShareListener(View.OnClickListener l) {
        btnShareMM.setOnClickListener(l);
    }


    public void setTitleName(String title_name) {
        share_title.setText(title_name);
    }

    private TextView share_title;
}
