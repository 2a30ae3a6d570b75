/*
 * Shows the help screen for the personal ranking page. initView inflates the layout and finds the
 * title bar and the rule row, initData fills in the title bar, and setListener makes the back icon
 * close the screen and the rule row open IntegralRuleHelpActivity. initData and setListener use
 * views found in initView, so the base activity must call initView first.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

/**
 * 个人排名界面的帮助界面
 */
public class PersonNoticeHelpActivity extends ItotemBaseActivity {

    private TitleLayout law_title;
    private RelativeLayout rl_lookRule ;

    @Override
    protected void initView() {
        setContentView(R.layout.help_person);
        law_title = (TitleLayout) findViewById(R.id.law_title);
        law_title.setVisibility(View.VISIBLE);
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
                // The launch goes through mContext without finishing, so pressing back on the rule
                // screen returns here.
                mContext.startActivity(new Intent(mContext,IntegralRuleHelpActivity.class));
            }
        });

    }

    @Override
    public void onClick(View v) {

    }
}
