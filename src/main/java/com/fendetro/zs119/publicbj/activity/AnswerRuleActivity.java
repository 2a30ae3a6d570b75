/*
 * Shows a static rules page. initView inflates the layout and finds the title bar. initData then
 * sets the bar's title text, back icon and title color. The back icon finishes the activity
 * without setting a result.
 */
package com.fendetro.zs119.publicbj.activity;

import android.view.View;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class AnswerRuleActivity extends ItotemBaseActivity {
    private TitleLayout law_title;

    @Override
    protected void initView() {
        // give the view
        setContentView(R.layout.answer_rule_layout);
        // init the UI
        law_title = (TitleLayout) findViewById(R.id.law_title);
    }

    @Override
    protected void initData() {
        law_title.setTitleName(getResources().getString(R.string.title_help_personal));
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.selector_btn_back);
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

    @Override
    public void onClick(View v) {

    }

}
