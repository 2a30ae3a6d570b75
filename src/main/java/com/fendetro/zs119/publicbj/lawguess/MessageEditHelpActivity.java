/*
 * Shows a static help page for editing personal information. The only behaviour is a title bar
 * with a back arrow that finishes the activity.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.view.View;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class MessageEditHelpActivity extends ItotemBaseActivity {

    private TitleLayout law_title;

    @Override
    protected void initView() {
        setContentView(R.layout.help_msg_edit);
        law_title = (TitleLayout) findViewById(R.id.law_title);
    }

    @Override
    protected void initData() {
        // The title text and colour come from resources, so changing them needs no code edit.
        law_title.setTitleName(getResources().getString(
                R.string.title_help_personal));
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.back_selector);
        law_title.setTitleColor(getResources()
                .getColor(R.color.color_ping_tai_hui));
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
