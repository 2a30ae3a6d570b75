/*
 * Help screen for the SOS feature. Touching the help image or pressing back closes it. When it was
 * opened with the "flg" extra set to true, it first opens the SOS settings screen.
 */
package com.fendetro.zs119.publicbj.activity.onekeysos;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

public class OneKeySOSHelpActivity extends ItotemBaseActivity {
	
	private TitleLayout law_title;
	
	private ImageView helpimg;
	
	/**
	 * When true, closing this screen continues to OneKeySOSSettingActivity; it defaults to false
	 * when the extra is absent.
	 */
	private boolean flg;

	@Override
	protected void initView() {
		setContentView(R.layout.yjqj_help_layout);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		helpimg = (ImageView) findViewById(R.id.onekeysos_helpimg);
	}

	@Override
	protected void initData() {
		flg = getIntent().getBooleanExtra("flg", false);
		law_title.setTitleName("我的SOS");
	}

	@Override
	protected void setListener() {
		helpimg.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				checkIsFirst();
				// Returning false leaves the touch unconsumed.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back always goes through checkIsFirst instead of only finishing.
		checkIsFirst();
	}

	public void checkIsFirst() {
		if (flg) {
			startActivity(new Intent(this, OneKeySOSSettingActivity.class));
		}
		finish();
	}
}
