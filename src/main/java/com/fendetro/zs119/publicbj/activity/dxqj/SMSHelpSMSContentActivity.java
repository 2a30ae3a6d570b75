/*
 * Edits the stored help SMS text. initData fills the editor from the content saved in spUtil and
 * sets the title by the trial flag. btn_01 saves the edited text and btn_02 restores the default
 * from the string resource; each writes spUtil, shows a toast and closes the screen. Nothing is
 * saved when the screen is left by the back button.
 */
package com.fendetro.zs119.publicbj.activity.dxqj;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayoutRed;

/**
 * desc: 一键求助短信内容设置界面
 */
public class SMSHelpSMSContentActivity extends ItotemBaseActivity implements View.OnClickListener {
    private static String TAG = "SMSHelpSMSContentActivity";

    private TitleLayoutRed law_title;
    private TextView tv_01;
    private EditText type01_edt;

    private Button btn_01;
    private Button btn_02;


    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_red));
        }
        setContentView(R.layout.sms_hlep_activity_smscontent);
        type01_edt = (EditText) findViewById(R.id.type01_edt);
        btn_01 = (Button) findViewById(R.id.btn_01);
        btn_02 = (Button) findViewById(R.id.btn_02);
        tv_01 = (TextView) findViewById(R.id.tv_01);
        law_title = (TitleLayoutRed) findViewById(R.id.law_title);
        law_title.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        // tv_01 is a fixed label, while the editable text is filled on the next line, so reopening
        // the screen shows the last saved content.
        tv_01.setText("默认短信内容");
        type01_edt.setText(spUtil.getSMS_HELP_CONTENT());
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

        law_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_01:
                // Leading and trailing whitespace is trimmed before saving: "  help  " is stored
                // as "help", and all-blank input is stored as an empty string.
                spUtil.setSMS_HELP_CONTENT(type01_edt.getText().toString().trim());
                ToastAlone.show("保存成功");
                finish();
                break;
            case R.id.btn_02:
                // The default comes from resources, not from spUtil, so restoring works whatever
                // text was saved before; the editor is updated too, although finish follows right
                // after.
                String defSmsContent = getResources().getString(R.string.sms_help_setting_content);
                type01_edt.setText(defSmsContent);
                spUtil.setSMS_HELP_CONTENT(defSmsContent);
                ToastAlone.show("还原成功");
                finish();
                break;
        }
    }


}
