/*
 * Shows a static help layout for the awards screen under a titled header whose back button
 * finishes the activity.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.view.View;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

/**
 * Desc :（达人）历史成就帮助页面
 */

public class AchievementHelpActivity extends ItotemBaseActivity {
    private TitleLayout law_title;

    @Override
    protected void initView() {
        setContentView(R.layout.help);
        law_title = (TitleLayout) findViewById(R.id.law_title);
    }

    @Override
    protected void initData() {
        // Uses law_title, so it depends on initView having looked it up first.
        law_title.setTitleName(getResources().getString(R.string.title_help));
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.back_selector);

        law_title.setTitleColor(getResources().getColor(R.color.color_ping_tai_hui));
    }

    @Override
    public void onClick(View v) {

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
}
