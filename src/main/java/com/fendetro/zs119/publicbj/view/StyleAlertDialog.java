/*
 * Builds the dialog from style_alert_dialog and looks up its title, count text and two buttons
 * once in the constructor; the caller then fills them through the setters.
 */
package com.fendetro.zs119.publicbj.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;

/**
 * 抽题结果对话框：题目说明、剩余次数，确定（重新摇）与开始答题两个按钮
 */
public class StyleAlertDialog extends Dialog {

	private TextView title_msg;
	private TextView remain_chance;
	private Button positive_btn;
	private Button negative_btn;

	public StyleAlertDialog(Context context, int theme) {
		super(context, theme);
		// This must come before setContentView, because requesting a window feature after content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.style_alert_dialog);
		title_msg = (TextView) findViewById(R.id.title_msg);
		remain_chance = (TextView) findViewById(R.id.remain_chance);
		positive_btn = (Button) findViewById(R.id.positive_btn);
		negative_btn = (Button) findViewById(R.id.negative_btn);
	}

	public void setTitleMsg(String msg) {
		title_msg.setText(msg);
	}

	public void setRemainChanceText(String chance) {
		remain_chance.setText("本周剩余答题次数：" + chance);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			positive_btn.setText(text);
		}
		// The listener is set even when text is empty, and the layout's label is then kept. A
		// click does not close the dialog unless the listener calls dismiss.
		positive_btn.setOnClickListener(listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			negative_btn.setText(text);
		}
		negative_btn.setOnClickListener(listener);
	}
}
