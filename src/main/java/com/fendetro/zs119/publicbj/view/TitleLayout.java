package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar of most screens: the same bar and calls as TitleLayoutRed.
 */
public class TitleLayout extends TitleLayoutRed {

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleLayout(Context context) {
		super(context);
	}
}
