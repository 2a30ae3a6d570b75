/*
 * Shows the hazard-snapshot usage guide. Its start button records in shared preferences that the
 * guide was seen, opens the category picker and closes this page, so going back from the picker
 * skips the guide.
 */
package com.fendetro.zs119.publicbj.activity.yhkp;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

/**
 * 隐患快拍使用说明，看过后首页直接进入类别选择
 */
public class YhkpHelpActivity extends ItotemBaseActivity {

	private TitleLayout law_title;
	private Button yhkp_help_start;

	@Override
	protected void initView() {
		setContentView(R.layout.yhkp_help_layout);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		yhkp_help_start = (Button) findViewById(R.id.yhkp_help_start);
	}

	@Override
	protected void initData() {
		law_title.setTitleName("隐患快拍");
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
	}

	@Override
	protected void setListener() {
		// The title bar's back button closes the page without recording that the guide was read.
		law_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yhkp_help_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is stored as the string "true" and is written before the picker starts.
				spUtil.setYhkpHelp1("true");
				startActivity(new Intent(mContext, YhkpTypeActivity.class));
				finish();
			}
		});
	}
}
