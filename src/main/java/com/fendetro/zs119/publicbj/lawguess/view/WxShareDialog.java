/*
 * Shows a share dialog with a price and two share buttons whose actions the caller supplies, and a
 * tap on the root layout closes it. The price is kept from the constructor and written in
 * initView. The share setters need initView to have found their buttons first.
 */
package com.fendetro.zs119.publicbj.lawguess.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class WxShareDialog extends ItotemBaseDialog {

	private TextView btnShareWeixinHaoyou;
	private TextView btnSharePengyouquan;
	private TextView tv_price;
	private RelativeLayout share_root;
	private String priceStr;

	public WxShareDialog(Context context, String price) {
		super(context, R.layout.wx_share_dialog);
		priceStr=price;
	}

	@Override
	protected void initView() {
		btnShareWeixinHaoyou = (TextView) findViewById(R.id.btnShareWeixinHaoyou);
		btnSharePengyouquan = (TextView) findViewById(R.id.btnSharePengyouquan);
		share_root = (RelativeLayout) findViewById(R.id.share_root);
		tv_price=(TextView) findViewById(R.id.tv_price);
		tv_price.setText(priceStr);
	}

	@Override
	protected void initData() {
	}
	@Override
	protected void setListener(){
		// Tapping the root layout dismisses the dialog; the share buttons get their actions only
		// from the caller's setters.
		share_root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setTencentWeiBoShareListener(
			android.view.View.OnClickListener listener) {
	}

	public void setWechartFriendShareListener(
			android.view.View.OnClickListener listener) {
		btnShareWeixinHaoyou.setOnClickListener(listener);
	}

	public void setWechartFriendsCircleShareListener(
			android.view.View.OnClickListener listener) {
		btnSharePengyouquan.setOnClickListener(listener);
	}
	

}
