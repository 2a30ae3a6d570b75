// Plain stand-in for the zxing camera scanner screen ErCodeScanActivity, written for this project: no
// camera; the code's text is typed into a field and "确定" returns it as the extra "result" with
// RESULT_OK. The extra "TITLE" is shown at the top.
package com.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErCodeScanActivity extends Activity {

	private EditText etCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView tvTitle = new TextView(this);
		tvTitle.setText(getIntent().getStringExtra("TITLE"));
		layout.addView(tvTitle);
		etCode = new EditText(this);
		etCode.setHint("请输入二维码内容");
		layout.addView(etCode);
		Button btnOk = new Button(this);
		btnOk.setText("确定");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("result", etCode.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(btnOk);
		setContentView(layout);
	}
}
