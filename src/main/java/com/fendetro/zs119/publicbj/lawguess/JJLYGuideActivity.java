/*
 * Shows the guide screen, with its views bound by xUtils annotation injection in initView so the
 * fields are ready by setListener. Tapping the tick text or its row toggles flag and swaps the
 * tick background. The enter button stores the inverse of flag as the show-guide preference for
 * the registered phone, then closes the screen. The back key is swallowed, so enter is the only
 * way out.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class JJLYGuideActivity extends ItotemBaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.enter)
	private Button btn_enter;
	@ViewInject(R.id.ll_cancel_guide)
	private LinearLayout ll_cancel_guide;
	@ViewInject(R.id.tv_guide)
	private TextView tv_guide;
	/**
	 * True while the ticked background is shown; enter then stores false for show-guide.
	 */
	private boolean flag = false;

	@Override
	protected void initView() {
		setContentView(R.layout.dialog_guide);
		ViewUtils.inject(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		btn_enter.setOnClickListener(this);
		ll_cancel_guide.setOnClickListener(this);
		tv_guide.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enter:
			if (flag) {
				spUtil.setShowGuide(spUtil.getRegisterPhone(), false);
			} else {
				spUtil.setShowGuide(spUtil.getRegisterPhone(), true);
			}
			finish();
			break;
		case R.id.ll_cancel_guide:
		case R.id.tv_guide:
			if (!flag) {
				tv_guide.setBackgroundResource(R.drawable.select_s);
				flag = true;
			} else {
				tv_guide.setBackgroundResource(R.drawable.select_btn);
				flag = false;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default back handling, so the guide
		// stays open until enter is pressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;

		}
		return super.onKeyDown(keyCode, event);
	}

}
