/*
 * Shows the running state of SMS help and lets the user stop it. initData marks help as started in
 * spUtil and picks the title and mute notice from stored flags. A long press on img2 clears the
 * started, auto-call and mute flags, sets the ringer back to normal, opens SMSHelpActivity and
 * closes this screen. The back button only closes the screen, so the started flag stays set.
 */
package com.fendetro.zs119.publicbj.activity.dxqj;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayoutRed;

/**
 * desc: 短信求救状态页
 */
public class SMSHelpRemoveActivity extends ItotemBaseActivity implements View.OnClickListener {


    private TitleLayoutRed law_title;
    private ImageView img2;
    private TextView tv_mute;

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_red));
        }
        setContentView(R.layout.sms_hlep_activity_remove);
        img2 = (ImageView) findViewById(R.id.img2);
        tv_mute = (TextView) findViewById(R.id.tv_mute);
        law_title = (TitleLayoutRed) findViewById(R.id.law_title);

    }

    @Override
    protected void initData() {
        // Set on each load, so simply entering this screen marks help as running.
        spUtil.setSMSHlepSTART(true);
        if (spUtil.getSMS_HELP_IS_TRY()) {
            law_title.setTitleName("试用");
        } else {
            law_title.setTitleName("求救中");
        }
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.selector_btn_back);
        // The mute notice shows only while the stored mute flag is true, and GONE also frees its
        // layout space.
        if (spUtil.getSMS_HELP_MUTE()) {
            tv_mute.setVisibility(View.VISIBLE);
        } else {
            tv_mute.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        img2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // All three flags are cleared here, and the ringer is forced to normal whatever
                // mode it was in before.
                spUtil.setSMSHlepSTART(false);
                spUtil.setSMS_HELP_AUTO_CALL_PHONE(false);
                spUtil.setSMS_HELP_MUTE(false);
                AudioManager am =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                // Calling finish after startActivity removes this status screen from the back
                // stack, so back from SMSHelpActivity does not return here.
                Intent itent = new Intent();
                itent.setClass(mContext, SMSHelpActivity.class);
                mContext.startActivity(itent);
                finish();
                return false;
            }
        });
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
