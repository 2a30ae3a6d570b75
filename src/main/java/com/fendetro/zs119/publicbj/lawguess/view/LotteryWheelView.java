/*
 * Draws six colored sectors with prize names and spins them by posting a Runnable that advances
 * the angle every 30 ms. luckyStart sets the target sector and starts spinning. luckyEnd only
 * raises a flag, and the next frame snaps to the target and reports the prize name. angle is the
 * drawing offset shared by the Runnable and onDraw.
 */
package com.fendetro.zs119.publicbj.lawguess.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 幸运大转盘：luckyStart(index) 开始转动，luckyEnd() 后转盘停在第 index 个奖项上，停止时回调 OnStopListener
 */
public class LotteryWheelView extends View {

	public interface OnStopListener {
		/**
		 * Called on the view's thread with the prize name at the stopped index.
		 */
		void setOnStopListener(String name);
	}

	private static final String[] NAMES = {"一等奖", "二等奖", "三等奖", "幸运奖", "谢谢参与", "再接再厉"};
	private static final int[] COLORS = {0xFFF2994A, 0xFF8D6E63, 0xFFEB5757, 0xFF27AE60, 0xFF2D9CDB, 0xFFBB6BD9};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float angle;
	private int index;
	private boolean isStart;
	private boolean shouldEnd;
	private OnStopListener onStopListener;

	private final Runnable spin = new Runnable() {
		@Override
		public void run() {
			if (shouldEnd) {
				// 指针在正上方：让第 index 个扇区的中线转到 270 度
				float sweep = 360f / NAMES.length;
				// drawArc measures clockwise from three o'clock, so 270 is straight up. With
				// 60-degree sectors and index 2: 270 - 120 - 30 = 120, and sector 2 then spans 240
				// to 300, centered on 270.
				angle = 270 - sweep * index - sweep / 2;
				isStart = false;
				invalidate();
				if (onStopListener != null) {
					onStopListener.setOnStopListener(NAMES[index]);
				}
			} else {
				// Thirty degrees per 30 ms frame makes a full turn in 12 frames.
				angle = (angle + 30) % 360;
				invalidate();
				postDelayed(this, 30);
			}
		}
	};

	public LotteryWheelView(Context context) {
		super(context);
	}

	public LotteryWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnStopListener(OnStopListener onStopListener) {
		this.onStopListener = onStopListener;
	}

	public boolean isStart() {
		return isStart;
	}

	public boolean isShouldEnd() {
		return shouldEnd;
	}

	public void luckyStart(int index) {
		// Folds any int into 0 to 5; for example, -7 becomes 7 % 6 = 1.
		this.index = Math.abs(index) % NAMES.length;
		isStart = true;
		shouldEnd = false;
		post(spin);
	}

	public void luckyEnd() {
		shouldEnd = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		// A centered square of the shorter side keeps the wheel round in a non-square view.
		oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
		float sweep = 360f / NAMES.length;
		paint.setTextSize(size / 14);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < NAMES.length; i++) {
			paint.setColor(COLORS[i]);
			canvas.drawArc(oval, angle + sweep * i, sweep, true, paint);
			double middle = Math.toRadians(angle + sweep * i + sweep / 2);
			paint.setColor(Color.WHITE);
			// Each label sits on its sector's midline, a third of the wheel size from the center.
			canvas.drawText(NAMES[i], (float) (oval.centerX() + Math.cos(middle) * size / 3),
					(float) (oval.centerY() + Math.sin(middle) * size / 3), paint);
		}
	}
}
