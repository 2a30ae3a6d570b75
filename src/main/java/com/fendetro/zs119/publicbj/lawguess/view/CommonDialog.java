/*
 * A two-button confirmation dialog built from the dialog_common layout. The constructor fills in
 * the message and the confirm label and makes the cancel button close the dialog. The confirm
 * action is supplied later through setConformDialog, and setShowDialog then displays it.
 */
package com.fendetro.zs119.publicbj.lawguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class CommonDialog extends ItotemBaseDialog {
    private TextView tv_cancel;
    private TextView tv_conform;
    private TextView tv_content;
    private Context mContext;

    /**
     * Views are looked up right after the super constructor, so the layout must already contain
     * these ids; otherwise the setText calls fail on a null view.
     */
    public CommonDialog(Context context, String content, String ComformStr) {
        super(context, R.layout.dialog_common);
        mContext = context;
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_conform = (TextView) findViewById(R.id.tv_conform);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_conform.setText(ComformStr);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭
                dismiss();
            }
        });
        tv_content.setText(content);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void setListener() {

    }

    public void setShowDialog() {
        show();//显示
    }

    /**
     * Replaces any earlier confirm listener. Nothing here dismisses the dialog on confirm, so the
     * listener must call dismiss itself if the dialog should close.
     */
    public void setConformDialog(View.OnClickListener listener) {
        tv_conform.setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
