/*
 * Intro page for the SOS feature that explains the permissions it needs and offers two ways on:
 * try it through SMSHelpHelloActivity, or go straight to SMSHelpActivity. Opening it sets the
 * first-help setting in spUtil to false. Each choice writes the trial flag, starts the next screen
 * and finishes this one. The back key is swallowed, so the only way to leave is to pick one of the
 * two.
 */
package com.fendetro.zs119.publicbj.activity.dxqj;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;

/**
 * 救援功能介绍页面
 * 
 */
public class SMSHelpHelpActivity extends ItotemBaseActivity implements OnClickListener {
	private Button btn;

	private TextView tv2, tv_hint;

    /**
     * Shown in tv_hint; it asks the user to try the feature and to allow the location, contacts,
     * call log and SMS permissions. The leading spaces indent each paragraph.
     */
    private String hint="        为保证您在紧急情况下能正常使用本软件进行求救，请您务必立即试用，若在使用过程中弹出权限许可，请您允许本APP获取相关权限并勾选不再提示。\n        请确保应用的定位、读取联系人、读取通话记录、发送短信等4项相关权限被允许才能正常使用。";
	
	@Override
	protected void initView() {
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_red));
		}
		setContentView(R.layout.sms_hlep_activity_hlep);
		btn = (Button) findViewById(R.id.btn);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv_hint=(TextView) findViewById(R.id.tv_hint);
		tv_hint.setText(hint);
	}

	@Override
	protected void initData() {


		// Written on every open, before the user makes any choice.
		spUtil.setSMSFirstHlep(false);

	}

	@Override
	protected void setListener() {

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trial path: the flag is turned on, then the number entry screen
				// SMSHelpHelloActivity opens.
				spUtil.setSMS_HELP_IS_TRY(true);
				Intent i = new Intent();
				i.setClass(mContext, SMSHelpHelloActivity.class);
				mContext.startActivity(i);
				finish();
			}
		});

		tv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// Skip path: the flag is turned off and the main SOS screen opens directly.
				spUtil.setSMS_HELP_IS_TRY(false);
				i.setClass(mContext, SMSHelpActivity.class);
				mContext.startActivity(i);
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)   
	    {   
	        // Returning true consumes the back press, so the activity stays open until one of the
	        // two buttons is used; other keys get the default handling.
	        if (keyCode == KeyEvent.KEYCODE_BACK)   
	        {   
	            return true;   
	        }   
	        return super.onKeyDown(keyCode, event);   
	    } 
}
