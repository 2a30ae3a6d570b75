/*
 * Share sheet with three share buttons whose click handling comes entirely from the caller through
 * the setters; the dialog itself only closes when share_root is tapped. The setters write to views
 * found in initView, so they must be called after it has run.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class BkbxShareDialog extends ItotemBaseDialog {

	private TextView btnShareWeixinHaoyou;
	private TextView btnSharePengyouquan;
	private TextView btnShareSina;
	private RelativeLayout share_root;

	public BkbxShareDialog(Context context) {
		super(context, R.layout.bkbx_share_dialog);
	}

	@Override
	protected void initView() {
		btnShareWeixinHaoyou = (TextView) findViewById(R.id.btnShareWeixinHaoyou);
		btnSharePengyouquan = (TextView) findViewById(R.id.btnSharePengyouquan);
		btnShareSina = (TextView) findViewById(R.id.btnShareSina);
		share_root = (RelativeLayout) findViewById(R.id.share_root);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		// Tapping the root closes the sheet; a click on a share button does not dismiss it unless
		// the caller's listener does so.
		share_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BkbxShareDialog.this.dismiss();

			}
		});
	}

	/**
	 * Replaces any earlier listener on the button; passing null leaves the button with no click
	 * handling.
	 */
	public void setWechartFriendShareListener(android.view.View.OnClickListener listener) {
		btnShareWeixinHaoyou.setOnClickListener(listener);

	}

	public void setWechartFriendsCircleShareListener(View.OnClickListener listener) {
		btnSharePengyouquan.setOnClickListener(listener);

	}

	public void setSinaWeiBoShareListener(View.OnClickListener listener) {
		btnShareSina.setOnClickListener(listener);

	}

	public void setTencentWeiBoShareListener(View.OnClickListener listener) {

	}

}
