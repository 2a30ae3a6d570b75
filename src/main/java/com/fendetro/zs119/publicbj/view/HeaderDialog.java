/*
 * Dialog with three tappable options (cancel, album, take photo) in the dialog_header style; it
 * attaches no behaviour itself, so each option acts only through the listener given to its setter.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class HeaderDialog extends ItotemBaseDialog {

	private TextView cancel_text;
	private TextView album_text;
	private TextView takephoto_text;

	public HeaderDialog(Context context) {
		super(context, R.layout.header_dialog, R.style.dialog_header);
	}

	@Override
	protected void initView() {
		cancel_text = (TextView) findViewById(R.id.cancel_text);
		album_text = (TextView) findViewById(R.id.album_text);
		takephoto_text = (TextView) findViewById(R.id.takephoto_text);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {

	}

	/**
	 * The cancel option does not close the dialog unless the supplied listener does so. Each
	 * setter must be called after initView has found its view.
	 */
	public void setCancelListener(View.OnClickListener listener) {
		cancel_text.setOnClickListener(listener);
	}

	public void setAlbumListener(View.OnClickListener listener) {
		album_text.setOnClickListener(listener);
	}

	public void setTakephotoListener(View.OnClickListener listener) {
		takephoto_text.setOnClickListener(listener);
	}
}
