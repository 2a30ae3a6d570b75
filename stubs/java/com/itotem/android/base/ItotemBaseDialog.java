// Small stand-in replacement for the itotem library's ItotemBaseDialog, written for this project:
// a Dialog without a title that shows the given layout and then runs initView(), initData() and
// setListener() from its constructor, so subclasses can use their views right after super(...).
package com.itotem.android.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public abstract class ItotemBaseDialog extends Dialog {

	/**
	 * The context's dialog theme, with a transparent window so the layout's own background shows.
	 */
	public ItotemBaseDialog(Context context, int layoutId) {
		this(context, layoutId, 0);
	}

	public ItotemBaseDialog(Context context, int layoutId, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (theme == 0) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		setContentView(layoutId);
		initView();
		initData();
		setListener();
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void setListener();
}
