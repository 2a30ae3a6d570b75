/*
 * Inflates the wgh_sjcj_finish_dialog layout and uses enter_text as its only control. setListener
 * wires that view to a handler that dismisses the dialog first and then runs the NextClickListener
 * given to the constructor.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

/**
 * 完成提示框，点击确认后关闭并通知监听器
 */
public class WghSjcjFinishDialog extends ItotemBaseDialog {
    private TextView enter_text;
    private NextClickListener listener;

    public WghSjcjFinishDialog(Context context, NextClickListener listener) {
        super(context, R.layout.wgh_sjcj_finish_dialog);
        this.listener = listener;
    }

    @Override
    protected void initView() {
        enter_text = (TextView) this.findViewById(R.id.enter_text);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        enter_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // If the constructor received a null listener, this call throws after the dialog
                // has already been dismissed.
                listener.onClick();
            }
        });
    }

    /**
     * Takes no arguments, so the receiver learns only that the confirm text was tapped.
     */
    public interface NextClickListener {
        public void onClick();
    }
}
