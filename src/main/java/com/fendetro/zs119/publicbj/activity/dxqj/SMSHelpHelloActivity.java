/*
 * Screen where the user either enters their own mobile number to start a trial of the SOS feature
 * or skips straight to SMSHelpActivity. A valid number sets the trial flag, stores the number in
 * spUtil, opens SMSHelpActivity and closes this screen. The skip link clears the trial flag and
 * does the same without storing a number. The trial flag also picks the title, which shows "试用"
 * while the flag is set.
 */
package com.fendetro.zs119.publicbj.activity.dxqj;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.itotem.android.utils.PublicUtil;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayoutRed;

import java.util.regex.Pattern;

/**
 * 
 *         用户首次进入救援界面
 */

public class SMSHelpHelloActivity extends ItotemBaseActivity implements OnClickListener {
	private Button btn_enter;

	private EditText phone_edit;

	private TextView tv;

	private TitleLayoutRed law_title;

	private RelativeLayout rootView;

	@Override
	protected void initView() {
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_red));
		}
		setContentView(R.layout.sms_hlep_hello_activity);
		tv = (TextView) findViewById(R.id.tv);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		btn_enter = (Button) findViewById(R.id.btn_enter);
		law_title = (TitleLayoutRed) findViewById(R.id.law_title);
		rootView = (RelativeLayout) findViewById(R.id.rootView);
	}

	@Override
	protected void initData() {
		// The title reflects the trial flag as it stands when the screen opens.
		if (spUtil.getSMS_HELP_IS_TRY()) {
			law_title.setTitleName("试用");
		} else {
			law_title.setTitleName("一键SOS");
		}
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
	}

	@Override
	protected void setListener() {
		law_title.setLeft1Listener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		btn_enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same 11-digit rule as isMobile below; the trimmed number is what gets
				// stored.
				if (isMobile(phone_edit.getEditableText().toString().trim())) {
					// The flag and the self phone are both written before switching screens;
					// finishing keeps this screen off the back stack.
					spUtil.setSMS_HELP_IS_TRY(true);
					spUtil.setSMS_HELP_SELF_PHONE(phone_edit.getEditableText().toString().trim());
					Intent i = new Intent();
					i.setClass(mContext, SMSHelpActivity.class);
					mContext.startActivity(i);
					mContext.finish();
				} else {
					Toast.makeText(mContext, "号码不合法", Toast.LENGTH_SHORT).show();
				}

			}
		});

		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Skipping clears the trial flag and leaves any previously stored self phone
				// unchanged.
				spUtil.setSMS_HELP_IS_TRY(false);
				Intent i = new Intent();
				i.setClass(mContext, SMSHelpActivity.class);
				mContext.startActivity(i);
				mContext.finish();

			}
		});
		
		rootView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the background hides the soft keyboard.
				PublicUtil.hideSoftMethod(SMSHelpHelloActivity.this);
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 号码为 1 开头的 11 位数字
	 */
	public static boolean isMobile(String number) {
		// Only 11 digits starting with 1 pass: "13912345678" does, while "+8613912345678" and
		// "1391234567" do not.
		return Pattern.compile("^[1][0-9][0-9]{9}$").matcher(number).matches();

	}
}
