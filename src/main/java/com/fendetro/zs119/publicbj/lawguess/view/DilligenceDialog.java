/*
 * A one-button notice dialog from the dialog_dilligence layout that shows the given text. Its only
 * button closes it, so callers just construct it and call setShowDialog.
 */
package com.fendetro.zs119.publicbj.lawguess.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class DilligenceDialog extends ItotemBaseDialog {
    private TextView tv_content;
    private Button sure_btn;
    private Context mContext;

    /**
     * The text and the closing click are set only here and there is no setter, so showing
     * different text needs a new instance.
     */
    public DilligenceDialog(Context context, String content) {
        super(context, R.layout.dialog_dilligence);
        mContext = context;
        tv_content = (TextView) findViewById(R.id.tv_content);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        tv_content.setText(content);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭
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


    @Override
    public void setListener() {

    }

    public void setShowDialog() {
        show();//显示
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
