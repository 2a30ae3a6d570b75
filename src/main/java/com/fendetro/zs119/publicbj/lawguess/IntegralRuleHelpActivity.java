/*
 * Shows the points-rule help page, a static layout whose only action is the title's back button,
 * which finishes the activity.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.view.View;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class IntegralRuleHelpActivity extends ItotemBaseActivity{

	private TitleLayout law_title;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_integral_rule_help);
		law_title = (TitleLayout) findViewById(R.id.law_title);
	}

	@Override
	protected void initData() {
		
		law_title.setTitleName(getResources().getString(R.string.title_help_personal2));
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.back_selector);
		law_title.setTitleColor(getResources().getColor(R.color.color_ping_tai_hui));
	}

	@Override
	protected void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Left empty; the back button has its own listener set in setListener.
	 */
	@Override
	public void onClick(View v) {
		
	}

}
