/*
 * Draws the text twice: first as a white outline 4 pixels wide, then filled in the view's own
 * color on top.
 */
package com.fendetro.zs119.publicbj.lawguess.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带白色描边的文字（准备比赛界面的倒计时数字）
 */
public class StrokeTextView extends TextView {

	public StrokeTextView(Context context) {
		super(context);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The current color is captured before being replaced with white, so the second pass can
		// restore it.
		int textColor = getCurrentTextColor();
		Paint paint = getPaint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		setTextColor(Color.WHITE);
		super.onDraw(canvas);
		// Switching back to FILL before the second pass leaves the shared paint as TextView
		// expects for later draws.
		paint.setStyle(Paint.Style.FILL);
		setTextColor(textColor);
		super.onDraw(canvas);
	}
}
