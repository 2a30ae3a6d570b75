/*
 * Shows a static about page. initView inflates the layout and finds the title bar and text view;
 * initData sets the back icon, title and body text; setListener makes the back icon finish the
 * activity.
 */
package com.fendetro.zs119.publicbj.activity;

import android.view.View;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

/**
 * 关于我们界面Activity
 */
public class AboutUsActivity extends ItotemBaseActivity {
    private TitleLayout about_us_title;
    private TextView about_content_tv;

    @Override
    protected void initView() {
        setContentView(R.layout.about_us_activity_layout);
        about_us_title=(TitleLayout) findViewById(R.id.about_us_title);
        about_content_tv=(TextView)findViewById(R.id.about_content_tv);
    }

    @Override
    protected void initData() {
        about_us_title.setLeft1Show(true);
        about_us_title.setTitleName("关于我们");
        about_us_title.setLeft1(R.drawable.selector_btn_back);
        about_content_tv.setText("　　“我是安全员”手机客户端，作为“掌上119”APP系列中的一员，由示例科技有限公司和示例消防部门联合设计开发，集消防资讯发布、消防隐患举报、宣传培训竞技、紧急逃生救助等功能于一体，致力于培养民众消防安全意识、增强大众消防知识技能、提升公众生活安全指数，助力北京“智慧消防”建设。");
    }

    @Override
    protected void setListener() {
        about_us_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Left empty; the only click handling here goes through the title bar listener registered in
     * setListener.
     */
    @Override
    public void onClick(View v) {

    }
}
