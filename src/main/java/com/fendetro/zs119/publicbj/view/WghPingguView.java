/*
 * Draws a horizontal progress bar as a stroked border around a filled background, then animates a
 * front fill from zero up to a requested percentage of the view's width. setCurrentProgress starts
 * a background thread that raises mRealProgress by one percent every 20 ms and asks for a redraw,
 * and onDraw paints from that value. Each new call replaces mAnimThread under the object's lock,
 * so an older thread sees it is no longer current and stops.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fendetro.zs119.publicbj.R;

public class WghPingguView extends View implements Runnable{
	private Paint mRectPaint;
	private Paint mBackPaint;
	private Paint mFrontPaint;

	private int mProgress;
	private int mViewWith;
	private int mViewHeight;
	private volatile int mRealProgress;
	private Thread mAnimThread;

	public WghPingguView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WghPingguView(Context context) {
		this(context, null);
	}

	public WghPingguView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	private void initData() {
		mRectPaint = new Paint();
		mRectPaint.setColor(getResources().getColor(R.color.wgh_pinggu_rect));
		mRectPaint.setStyle(Paint.Style.STROKE);
		mRectPaint.setStrokeWidth(2);

		mBackPaint = new Paint();
		mBackPaint.setColor(getResources().getColor(R.color.bg_color));

		mFrontPaint = new Paint();
		mFrontPaint.setColor(getResources().getColor(R.color.wgh_progress));
	}
	
	public void setCurrentProgress(int progress){
		synchronized (this) {
			mProgress = progress;
			mRealProgress = 0;
			mAnimThread = new Thread(this);
			mAnimThread.start();
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawRect(0, 0, mViewWith, mViewHeight, mRectPaint);
		canvas.drawRect(1, 1, mViewWith - 2, mViewHeight - 2, mBackPaint);
		canvas.drawRect(1, 1, mRealProgress, mViewHeight, mFrontPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mViewWith = getMeasuredWidth();
		mViewHeight = getMeasuredHeight();
	}

	@Override
	public void run() {
		try {
			for (int i = 1; i < mProgress + 1; i++) {
				synchronized (this) {
					// Returns once setCurrentProgress has started a newer thread, so an old
					// animation cannot overwrite the new one's value.
					if (Thread.currentThread() != mAnimThread) {
						return;
					}
					// Integer math on the measured width: width 300 with i at 40 gives 300*40/100
					// = 120 pixels. Before onMeasure runs, mViewWith is 0 and the bar stays empty.
					mRealProgress = mViewWith * i / 100;
				}
				Thread.sleep(20);
				postInvalidate();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
