/*
 * Menu that leads to the help SMS content editor. Each of btn_01, btn_02 and btn_03 starts
 * SMSHelpSMSContentActivity with a different string under the "type" extra. This screen stays open
 * underneath, so back from the editor returns here. The title depends on the trial flag, and the
 * back button closes the screen.
 */
package com.fendetro.zs119.publicbj.activity.dxqj;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayoutRed;

/**
 * desc: 一键求助短信内容 主界面
 */
public class SMSHelpSMSMainContentActivity extends ItotemBaseActivity implements View.OnClickListener {
    private static String TAG = "SMSHelpSMSMainContentActivity";

    private TitleLayoutRed law_title;

    private Button btn_01;
    private Button btn_02;
    private Button btn_03;


    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_red));
        }
        setContentView(R.layout.sms_hlep_activity_sms_main_content);

        btn_01 = (Button) findViewById(R.id.btn_01);
        btn_02 = (Button) findViewById(R.id.btn_02);
        btn_03 = (Button) findViewById(R.id.btn_03);
        law_title = (TitleLayoutRed) findViewById(R.id.law_title);
        // The title bar is forced visible in code, whatever the layout sets.
        law_title.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {

        // Same title choice as the editor screen: trial mode shows the trial title, otherwise the
        // SMS content title.
        if (spUtil.getSMS_HELP_IS_TRY()) {
            law_title.setTitleName("试用");
        } else {
            law_title.setTitleName("短信求救内容");
        }
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.selector_btn_back);

    }


    @Override
    protected void setListener() {
        btn_01.setOnClickListener(this);
        btn_02.setOnClickListener(this);
        btn_03.setOnClickListener(this);

        law_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The branches differ only in the type value; an id not listed here matches no case and
        // nothing happens.
        switch (v.getId()) {

            case R.id.btn_01:
                Intent intent = new Intent();
                // The type string is the only thing that tells the editor which button was
                // pressed; the target class is the same in all three branches.
                intent.putExtra("type", "jjqk");
                intent.setClass(mContext, SMSHelpSMSContentActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.btn_02:
                Intent intentt = new Intent();
                intentt.putExtra("type", "zyfz");
                intentt.setClass(mContext, SMSHelpSMSContentActivity.class);
                mContext.startActivity(intentt);
                break;
            case R.id.btn_03:
                Intent intenttt = new Intent();
                intenttt.putExtra("type", "jbhss");
                intenttt.setClass(mContext, SMSHelpSMSContentActivity.class);
                mContext.startActivity(intenttt);
                break;
        }
    }


}
