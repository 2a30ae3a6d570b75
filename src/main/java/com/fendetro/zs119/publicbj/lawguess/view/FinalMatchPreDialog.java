/*
 * A confirm-or-edit dialog from the dialog_final_match_pre layout that shows a name and a phone
 * number for checking. The constructor fills both lines. The caller attaches actions with
 * setConfirmListener and setEditListener, then calls setShowDialog.
 */
package com.fendetro.zs119.publicbj.lawguess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class FinalMatchPreDialog extends ItotemBaseDialog {
    private TextView tv_comform;

    private TextView tv_edit;

    private TextView tv_name;

    private TextView tv_phone;
    private Context mContext;

    /**
     * Each value is appended to a fixed label, so a null name or phone prints as the text "null"
     * through string concatenation.
     */
    public FinalMatchPreDialog(Context context, String name, String phone) {
        super(context, R.layout.dialog_final_match_pre);
        mContext = context;
        tv_comform = (TextView) findViewById(R.id.tv_comform);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_name.setText("姓　名：" + name);
        tv_phone.setText("手机号：" + phone);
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

    /**
     * Neither button has a listener or closes the dialog by default. Both setters should be
     * called, and each listener decides whether to dismiss.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        tv_comform.setOnClickListener(listener);
    }

    public void setEditListener(View.OnClickListener listener) {
        tv_edit.setOnClickListener(listener);
    }

    public void setShowDialog() {
        show();//显示
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
