/*
 * Settings menu of three rows. The contact row and the content row open their editing screens. The
 * help row finishes this screen with result code 100 and leaves opening the help to the screen
 * that started it. The title reads "试用" when the stored trial flag is set and "设置" otherwise.
 */
package com.fendetro.zs119.publicbj.activity.dxqj;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayoutRed;

/**
 * 短信求救设置：紧急联系人、求救短信内容、使用帮助（返回 100，由短信求救页打开帮助）
 */
public class SMSHelpSettingActivity extends ItotemBaseActivity implements View.OnClickListener {

	private TitleLayoutRed law_title;
	private RelativeLayout sms_setting_contact, sms_setting_content, sms_setting_help;

	@Override
	protected void initView() {
		// Status bar coloring exists only from API 21, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.color_red));
		}
		setContentView(R.layout.sms_hlep_activity_setting);
		law_title = (TitleLayoutRed) findViewById(R.id.law_title);
		sms_setting_contact = (RelativeLayout) findViewById(R.id.sms_setting_contact);
		sms_setting_content = (RelativeLayout) findViewById(R.id.sms_setting_content);
		sms_setting_help = (RelativeLayout) findViewById(R.id.sms_setting_help);
	}

	@Override
	protected void initData() {
		if (spUtil.getSMS_HELP_IS_TRY()) {
			law_title.setTitleName("试用");
		} else {
			law_title.setTitleName("设置");
		}
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
	}

	@Override
	protected void setListener() {
		sms_setting_contact.setOnClickListener(this);
		sms_setting_content.setOnClickListener(this);
		sms_setting_help.setOnClickListener(this);
		law_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clicks on views other than these three rows do nothing.
		switch (v.getId()) {
		case R.id.sms_setting_contact:
			startActivity(new Intent(mContext, SMSHelpContactActivity.class));
			break;
		case R.id.sms_setting_content:
			startActivity(new Intent(mContext, SMSHelpSMSMainContentActivity.class));
			break;
		case R.id.sms_setting_help:
			// Code 100 without data is the only result this screen sets; closing by any other
			// route leaves the default result.
			setResult(100);
			finish();
			break;
		}
	}
}
