/*
 * Shows the personal friend-ranking help page with a grey title and a back button that finishes
 * it. Tapping the rule row opens IntegralRuleHelpActivity on top of this screen.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class FriendRankHelpActivity extends ItotemBaseActivity{

	private TitleLayout law_title;
	private RelativeLayout rl_lookRule;

	@Override
	protected void initView() {
		setContentView(R.layout.help_friend_rank);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		rl_lookRule = (RelativeLayout) findViewById(R.id.rl_lookRule);
	}

	@Override
	protected void initData() {
		
		law_title.setTitleName(getResources().getString(R.string.title_help_personal));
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
		
		rl_lookRule.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Started without finishing this screen, so pressing back on the rule page returns
				// here.
				mContext.startActivity(new Intent(mContext, IntegralRuleHelpActivity.class));
			}
		});
	}

	/**
	 * Left empty; both views get their own anonymous listeners in setListener.
	 */
	@Override
	public void onClick(View v) {
		
	}

}
