/*
 * Shows a dialog with a person's avatar, name and company, a send button whose action the caller
 * supplies, and a cancel image that closes it. Views are looked up in initView and wired in
 * initData. setShowDialog fills those views and shows the dialog, so both setup methods must have
 * run before it.
 */
package com.fendetro.zs119.publicbj.lawguess.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SendLetterDialog extends ItotemBaseDialog {
	private Context mContext;
	private CircleImageView icon_head_portrait;
	private TextView tv_person_name, tv_company_name;
	private TextView tv_send_letter;
	private ImageView iv_cancel;

	public SendLetterDialog(Context context) {
		super(context, R.layout.dialog_mian_sendletter);
		mContext = context;

	}

	@Override
	protected void initView() {
		icon_head_portrait = (CircleImageView) findViewById(R.id.icon_head_portrait);
		tv_person_name = (TextView) findViewById(R.id.tv_person_name);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_send_letter = (TextView) findViewById(R.id.tv_send_letter);
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
	}

	@Override
	protected void initData() {
		iv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setShowDialog(String personName, String cPName, String imageUrl,
			String sex) {
		tv_person_name.setText(personName);
		tv_company_name.setText(cPName);
		// A non-empty URL is loaded by Universal Image Loader; a local icon is chosen from sex
		// only when there is no URL.
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(imageUrl, icon_head_portrait);
		} else {
			// "1" 男, "2" 女
			if (!TextUtils.isEmpty(sex) && "1".equals(sex)) {
				icon_head_portrait.setImageResource(R.drawable.icon_boy);
			} else if (!TextUtils.isEmpty(sex)
					&& "2".equals(sex)) {
				icon_head_portrait.setImageResource(R.drawable.icon_girl);
			} else {
				// Any sex other than "1" or "2", including null or empty, falls back to the same
				// boy icon that "1" gets.
				icon_head_portrait.setImageResource(R.drawable.icon_boy);
			}

		}
		// Shown only after the views are filled, so the name, company and avatar are already in
		// place when the dialog appears.
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void setListener() {

	}

	public void setSendListener(android.view.View.OnClickListener listener) {
		tv_send_letter.setOnClickListener(listener);
	}

}
