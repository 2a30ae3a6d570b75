/*
 * Shows a download panel whose title, title icon and image switch between an Android set and an
 * iOS set in setAboutDialogData, and closes when its root layout is tapped. The views are looked
 * up in initView, so setAboutDialogData must run after that; before it, the fields are still null
 * and the first setText throws.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class About_Dialog extends ItotemBaseDialog {

	private TextView text_title;
	private ImageView qrod_image;
	private Context mContext;
	private LinearLayout rootView;

	public About_Dialog(Context context) {
		super(context, R.layout.about_dialog);
		this.mContext = context;

	}

	@Override
	protected void initView() {
		text_title = (TextView) findViewById(R.id.text_title);
		qrod_image = (ImageView) findViewById(R.id.qrod_image);
		rootView = (LinearLayout) findViewById(R.id.rootView);
	}

	/**
	 * Three parallel choices keyed on isAndroid: true picks the Android title text, android_icon
	 * and qrcode_wechart; false picks the iOS title text, ios_icon and ios_qrod.
	 */
	public void setAboutDialogData(boolean isAndroid) {
		String textTitle;
		if (isAndroid) {
			textTitle = "Android下载";
		} else {
			textTitle = "IOS下载";
		}
		int textDrawale;
		if (isAndroid) {
			textDrawale = R.drawable.android_icon;

		} else {
			textDrawale = R.drawable.ios_icon;

		}
		int imageRes;
		if (isAndroid) {
			imageRes = R.drawable.qrcode_wechart;
		} else {
			imageRes = R.drawable.ios_qrod;
		}

		text_title.setText(textTitle);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
		// minimum size before the icon is placed to the left of the title.
		Drawable drawable = mContext.getResources().getDrawable(textDrawale);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		text_title.setCompoundDrawables(drawable, null, null, null);
		qrod_image.setImageResource(imageRes);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				About_Dialog.this.dismiss();
			}
		});

	}

}
