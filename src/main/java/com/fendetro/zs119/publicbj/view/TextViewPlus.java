/*
 * Adds nothing to TextView: both constructors pass straight through, so it behaves exactly as one.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 详情页底部的分享、收藏按钮
 */
public class TextViewPlus extends TextView {

	public TextViewPlus(Context context) {
		super(context);
	}

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
