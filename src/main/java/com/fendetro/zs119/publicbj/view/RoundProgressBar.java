/*
 * Draws a circular progress indicator in layers: a filled background disc, a full ring in the
 * track colour, then a progress arc or pie wedge sweeping clockwise from the top, with centred
 * text over it. The constructor reads colours, widths, the maximum, the arc style and text
 * visibility from XML attributes, and onDraw derives every size from the view width. setProgress
 * animates the shared progress field from 0 up to the requested value over 1500 ms and redraws on
 * each frame. When no content text is set, getFloatStr turns progress and max into the percentage
 * label.
 */
package com.fendetro.zs119.publicbj.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.R;

import java.text.DecimalFormat;

/**
 * 自定义圆形进度条
 */
public class RoundProgressBar extends View {
    private String TAG = "RoundProgressBar";
    /**
     * 画笔对象
     */
    private Paint paint = new Paint();

    private int roundColor;// 圆环的颜色
    private int roundProgressColor;// 圆环进度的颜色
    private int textColor;// 中间文字的颜色
    private float textSize;// 中间文字的大小
    private float roundWidth;// 圆环的宽度
    private float max;// 最大进度
    private float outsideWidth;// 最外圈宽度
    private float progress;// 当前进度
    private int backColor;
    private boolean textIsDisplayable;// 是否显示中间文字
    /**
     * The running progress animation, kept so the next setProgress call can cancel it before
     * starting its own.
     */
    private ValueAnimator animator;
    /**
     * Label that replaces the percentage when non-empty; only setContentText assigns it.
     */
    private String centerText;

    /**
     * Values of the style attribute: STROKE draws an open arc and FILL a pie wedge joined to the
     * centre, while any other value draws no progress at all.
     */
    public final static int STROKE = 0;
    public final static int FILL = 1;
    private int style;
    private FontMetrics mFontMetrics;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        // Attributes are read by position in the R.styleable.RoundProgressBar array, so each index
        // must match that array's order; the second argument is the default used when the
        // attribute is absent.
        backColor = mTypedArray.getColor(0, Color.GRAY);
        outsideWidth = mTypedArray.getDimension(1, 10);
        roundColor = mTypedArray.getColor(2, Color.RED);
        roundProgressColor = mTypedArray.getColor(3, Color.GREEN);
        roundWidth = mTypedArray.getDimension(4, 5);
        style = mTypedArray.getInt(9, 0);
        // max is read as an integer but held as a float, so the sweep and percentage maths run in
        // float.
        max = mTypedArray.getInteger(7, 100);
        textColor = mTypedArray.getColor(5, Color.GREEN);
        textSize = mTypedArray.getDimension(6, 15);
        textIsDisplayable = mTypedArray.getBoolean(8, true);
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画最外面的圆
         */
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Only the width is used: centre serves as x, y and the disc radius, so the circle fits
        // only when the view is at least as tall as it is wide.
        paint.setColor(backColor);
        paint.setStyle(Style.FILL);
        paint.setAntiAlias(true); // 设置抗锯齿
        canvas.drawCircle(centre, centre, centre, paint); // 画出背景圆
        /**
         * 画圆环
         */
        int radius = (int) (centre - outsideWidth - roundWidth / 2); // 圆环的半径
        // The radius leaves outsideWidth of background showing and subtracts half the stroke,
        // because a stroke is centred on its path; width 200, outsideWidth 10 and roundWidth 5
        // give centre 100 and radius (int) 87.5 = 87.
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setStyle(Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
        /**
         * 画圆弧 ，画实心圆弧
         */
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置进度的颜色
        // The arc's bounds are the ring's own circle, so the progress sweep lies exactly over the
        // track.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);
        switch (style) {
        case STROKE:
            paint.setStyle(Style.STROKE);
            // A zero max is caught before the division, which would otherwise give an infinite or
            // undefined sweep; a start angle of -90 is the top of the circle.
            if (progress == 0 || max == 0) {
                canvas.drawArc(oval, -90, 0, false, paint);
            } else {
                // The sweep grows clockwise in proportion: progress 25 of max 100 gives 360 * 25 /
                // 100 = 90 degrees, a quarter turn.
                canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
            }
            break;
        case FILL:
            paint.setStyle(Style.FILL_AND_STROKE);
            if (progress == 0 || max == 0) {
                canvas.drawArc(oval, -90, 0, false, paint);
            } else {
                // useCenter is true here, so the arc is closed through the centre and filled as a
                // pie slice.
                canvas.drawArc(oval, -90, 360 * progress / max, true, paint);
            }
            break;
        default:
            break;
        }
        /**
         * 画中间文字
         */
        paint.setStrokeWidth(0);
        // Stroke width is reset to 0 so the ring width set above does not thicken the text.
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT); // 设置字体
        String text = "";
        // A non-empty content text wins; otherwise the label comes from the current progress,
        // which may be mid-animation.
        if (!TextUtils.isEmpty(centerText)) {
            text = centerText;
        } else {
            text = getFloatStr(progress, max);
        }
        mFontMetrics = paint.getFontMetrics();
        if (textIsDisplayable) {
            // The text is centred horizontally by half its measured width. The baseline is shifted
            // by half of (descent + ascent), and since ascent is negative this moves it below the
            // middle so the glyphs straddle the centre.
            int textX = (int) ((canvas.getWidth() / 2) - paint.measureText(text) / 2);
            int textY = (int) ((canvas.getHeight() / 2) - (paint.descent() + paint.ascent()) / 2);
            canvas.drawText(text, textX, textY, paint);
        }

    }

    /**
     * Null or empty input is ignored, so once set, the content text can't be cleared back to the
     * percentage; no redraw is posted, so it shows on the next draw.
     */
    public void setContentText(String contentText) {
        if (TextUtils.isEmpty(contentText)) {
            return;
        }
        centerText = contentText;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    /**
     * Formats fValue as a percentage of tvalue with at most two decimals and strips trailing
     * zeros. For example, 25/100 goes "25.00" to "25.0" to "25." and ends as "25 %", 1/8 gives
     * "12.5 %" and 1/3 gives "33.33 %"; a zero result returns "0 %" directly.
     */
    public static String getFloatStr(float fValue, float tvalue) {

        DecimalFormat df = new DecimalFormat("0.00");
        float f = fValue * 100 / (1.0f * tvalue);
        String numStr = "";
        if (f == 0) {
            numStr = "0 %";
        } else {
            numStr = df.format(f);
            // A "0.00" pattern leaves at most two trailing zeros, so two cuts and then removal of
            // a dangling point are enough.
            if (numStr.endsWith("0")) {
                numStr = numStr.substring(0, numStr.lastIndexOf("0"));
                if (numStr.endsWith("0")) {
                    numStr = numStr.substring(0, numStr.lastIndexOf("0"));
                }
                if (numStr.endsWith(".")) {
                    numStr = numStr.substring(0, numStr.lastIndexOf("."));
                }
            }
            numStr += " %";
        }
        return numStr;
    }

    public synchronized float getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     * 
     * @param max
     */
    public synchronized void setMax(int max) {
        // Zero is accepted; onDraw then draws an empty arc instead of dividing by it.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Uses invalidate(), not postInvalidate(), so unlike setProgress it must run on the UI thread;
     * a running animation is not cancelled and keeps overwriting progress.
     */
    public void resetProgress() {
        progress = 0;
        invalidate();
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     * 
     * @param progress
     */
    public synchronized void setProgress(final float progress) {
        LogUtil.i(TAG, "setProgress=" + progress);
        // Negative values are rejected; values above max are accepted and capped during and after
        // the animation.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // 使用value动画实现
        if (animator != null)
            animator.cancel();
        // A running animation is cancelled first. Cancelling still fires that animator's end
        // callback, which stores its own target, before the new start callback resets progress to
        // 0. Each call therefore animates up from 0, not from the current value.
        animator = ValueAnimator.ofFloat(0, progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float pro = (Float) animation.getAnimatedValue();
                LogUtil.d(TAG, "当前进度：" + pro);
                // max is read on every frame, so the cap follows a setMax made while animating.
                if (pro > max)
                    pro = max;

                RoundProgressBar.this.progress = pro;
                postInvalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                RoundProgressBar.this.progress = 0;
                postInvalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The requested value, capped at max, is stored once the animation ends.
                RoundProgressBar.this.progress = progress > max ? max : progress;
                postInvalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.setDuration(1500);
        animator.start();
    }

    public int getCricleColor() {
        return roundColor;
    }

    /**
     * Changes the unfilled ring colour and posts a redraw, so it shows without another progress
     * update.
     */
    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
        postInvalidate();
    }

    public int getCricleProgressColor1() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
        postInvalidate();
    }
}
