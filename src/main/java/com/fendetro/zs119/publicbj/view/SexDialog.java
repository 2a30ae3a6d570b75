/*
 * A dialog for choosing a sex from two text options, where the chosen one is drawn larger in one
 * colour and the other smaller in another. sexChecked holds the choice: 0 for none, 1 for male, 2
 * for female. The optional checkedStr preselects it and taps on either option change it. The
 * complete button dismisses the dialog and then passes the value to the OnCompleteListener, while
 * cancel only dismisses and makes no callback.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

/**
 * 性别选择
 *
 */
public class SexDialog extends ItotemBaseDialog {

    private TextView tv_male;
    private TextView tv_female;
    private TextView tv_cancel;
    private TextView tv_complete;

    /**
     * Stays 0 if nothing is preselected or tapped, and then complete() receives 0.
     */
    private int sexChecked = 0;
    private OnCompleteListener onCompleteListener;


    public SexDialog(Context context) {
        super(context, R.layout.sex_dialog, R.style.dialog_header);
    }

    public SexDialog(Context context, String checkedStr) {
        super(context, R.layout.sex_dialog, R.style.dialog_header);
        // The option views are used here, so this relies on the superclass constructor having
        // bound them through initView. "2" preselects female, any other non-empty string
        // preselects male, and null or empty selects nothing. Field initializers have already run,
        // so the value set here is kept.
        if (!TextUtils.isEmpty(checkedStr)) {
            if (checkedStr.equals("2")) {
                tv_female.setTextColor(Color.parseColor("#5E5E5E"));
                tv_male.setTextColor(Color.parseColor("#858585"));
                tv_female.setTextSize(20);
                tv_male.setTextSize(16);
                sexChecked = 2;
            } else {
                tv_male.setTextColor(Color.parseColor("#5E5E5E"));
                tv_female.setTextColor(Color.parseColor("#858585"));
                tv_female.setTextSize(16);
                tv_male.setTextSize(20);
                sexChecked = 1;
            }
        }
    }


    /**
     * Converts dp to pixels by display density and rounds to nearest by adding 0.5 before
     * truncating; with density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void initView() {
        tv_male = (TextView) findViewById(R.id.tv_male);
        tv_female = (TextView) findViewById(R.id.tv_female);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
    }

    @Override
    protected void initData() {
        tv_complete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then sexChecked goes to the listener if one is
                // set; with no listener the choice is dropped.
                dismiss();
                if (null != onCompleteListener) {
                    onCompleteListener.complete(sexChecked);
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnCompleteListener(
            OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public interface OnCompleteListener {
        public void complete(int sex);
    }

    @Override
    protected void setListener() {
        // Each tap restyles both options so exactly one is highlighted: the chosen one at size 20
        // in the first colour and the other at 16 in the second, matching the constructor's
        // styling.
        tv_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_male.setTextColor(Color.parseColor("#5E5E5E"));
                tv_female.setTextColor(Color.parseColor("#858585"));
                sexChecked = 1;
                tv_female.setTextSize(16);
                tv_male.setTextSize(20);
            }
        });
        tv_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_female.setTextColor(Color.parseColor("#5E5E5E"));
                tv_male.setTextColor(Color.parseColor("#858585"));
                sexChecked = 2;
                tv_female.setTextSize(20);
                tv_male.setTextSize(16);
            }
        });
    }

}
