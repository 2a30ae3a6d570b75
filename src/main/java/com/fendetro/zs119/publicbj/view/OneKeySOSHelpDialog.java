/*
 * Help dialog for the one-key rescue screen, with a tappable check option whose state is stored in
 * shared preferences. The constructor reads the stored state, onCreate draws it, and each tap on
 * the option flips it, redraws the icon and writes the new value back. Any touch on the help image
 * closes the dialog.
 */
package com.fendetro.zs119.publicbj.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

/**
 * 点击一键救援弹出的说明dialog
 * 
 * @Title OneKeySOSHelpDialog
 * @Package com.fendetro.zs119.publicbj.view
 */
public class OneKeySOSHelpDialog extends Dialog {

	/**
	 * Mirrors the stored help-check preference; setLeftDraw writes every change back, so the two
	 * stay equal.
	 */
	private boolean isCheck = false;

	private ImageView helpimg;
	private TextView check;

	private SharedPreferencesUtil spUtil;

	private Context context;

	public OneKeySOSHelpDialog(Context context) {
		super(context, R.style.helpdialog);
		spUtil = SharedPreferencesUtil.getInstance(context);
		isCheck = spUtil.getHelpCheck();
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yjqj_help_dialog);

		helpimg = (ImageView) findViewById(R.id.onekeysos_help_img);
		check = (TextView) findViewById(R.id.onekeysos_help_checkbox);

		// Also writes the value just read back to preferences, since setLeftDraw stores whatever
		// it is given.
		setLeftDraw(isCheck);

		helpimg.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dismisses on the first touch event, usually the press; returning false leaves
				// the event unconsumed.
				dismiss();
				return false;
			}
		});

		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isCheck = !isCheck;
				setLeftDraw(isCheck);
			}
		});

	}

	/**
	 * Stores checkflg first, then shows onekeysos_help_check_s for true or onekeysos_help_check
	 * for false to the left of the text.
	 */
	private void setLeftDraw(boolean checkflg) {
		spUtil.setHelpCheck(checkflg);
		if (checkflg) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.onekeysos_help_check_s);
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			check.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.onekeysos_help_check);
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			check.setCompoundDrawables(drawable, null, null, null);
		}
	}

}
