/*
 * A square gauge view that draws a 270-degree ring open at the bottom and fills it with a gradient
 * arc in proportion to percent (0 to 100). Over it go tick marks, an outer rim, a dot at the
 * current end, the whole-number score and a caption. setPercent starts a ValueAnimator whose
 * updates write the shared percent field and request a redraw. onDraw reads that field each frame
 * to size the arc, place the dot and print the number, reusing Paints prepared once in init.
 */
package com.fendetro.zs119.publicbj.lawguess.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public class GradientProgressBar extends View {

    /**
     * Ring stroke width and the inset used for all geometry. With both at 20dp, the ticks (radius1
     * - 20dp to radius1) cover exactly the ring stroke, which is centred at radius1 - 10dp.
     */
    private float circleBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
    private float circlePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

    private Paint backCirclePaint;
    private Paint gradientCirclePaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint textBottomPaint;
    private Paint scoreTextPaint;
    private Paint outerCirclePaint;
    private float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, getResources().getDisplayMetrics());
    private float bottomTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics());
    private float scoreTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());

    private Paint circlePaint;

    private ValueAnimator animator;
    private String bottomContent = "本次得分";

    /**
     * The stops are spread evenly because onDraw passes null for the positions array.
     */
    private int[] gradientColorArray = {Color.GREEN, Color.parseColor("#fe751a"), Color.parseColor("#13be23"), Color.GREEN};
    private float percent = 0;

    public GradientProgressBar(Context context) {
        super(context);
        init();
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backCirclePaint = new Paint();
        backCirclePaint.setStyle(Paint.Style.STROKE);
        backCirclePaint.setAntiAlias(true);
        backCirclePaint.setColor(Color.LTGRAY);
        backCirclePaint.setStrokeWidth(circleBorderWidth);

        outerCirclePaint = new Paint();
        outerCirclePaint.setStyle(Paint.Style.STROKE);
        outerCirclePaint.setAntiAlias(true);
        outerCirclePaint.setColor(Color.LTGRAY);
        outerCirclePaint.setStrokeWidth(dip2px(getContext(), 3));

        gradientCirclePaint = new Paint();
        gradientCirclePaint.setStyle(Paint.Style.STROKE);
        gradientCirclePaint.setAntiAlias(true);
        gradientCirclePaint.setColor(Color.LTGRAY);
        gradientCirclePaint.setStrokeWidth(circleBorderWidth);

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(5);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(dip2px(getContext(),1));
        textPaint.setColor(Color.RED);

        textBottomPaint = new Paint();
        textBottomPaint.setAntiAlias(true);
        textBottomPaint.setTextSize(bottomTextSize);
        textBottomPaint.setColor(Color.WHITE);
        textBottomPaint.setFakeBoldText(true);

        scoreTextPaint = new Paint();
        scoreTextPaint.setAntiAlias(true);
        scoreTextPaint.setTextSize(scoreTextSize);
        scoreTextPaint.setColor(Color.WHITE);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.RED);
        circlePaint.setStrokeWidth(dip2px(getContext(), 5));
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Ignores the measure mode and uses the smaller size for both sides, so the view is always
     * square and onDraw can treat the width as the diameter; 300x500 becomes 300x300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(Math.min(measureWidth, measureHeight), Math.min(measureWidth, measureHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Android angles run clockwise from three o'clock. Starting at -225 (lower left) and
        // sweeping 270 passes over the top and ends at 45 (lower right), leaving a 90-degree gap
        // at the bottom.
        RectF backRect = new RectF(circlePadding * 2, circlePadding * 2, getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2);
        canvas.drawArc(backRect, -225, 270, false, backCirclePaint);

        // The shader depends on the measured size, so it is rebuilt each frame rather than once in
        // init.
        LinearGradient linearGradient = new LinearGradient(circlePadding, circlePadding,
                getMeasuredWidth() - circlePadding, getMeasuredHeight() - circlePadding,
                gradientColorArray, null, Shader.TileMode.MIRROR);
        gradientCirclePaint.setShader(linearGradient);
        gradientCirclePaint.setShadowLayer(10,10,10,Color.RED);

        RectF progressRect = new RectF(circlePadding * 2, circlePadding * 2, getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2);
        // The sweep scales with percent from the same start: 50 gives 135 degrees, ending straight
        // up at -90.
        canvas.drawArc(progressRect, -225, (float) (percent / 100.0) * 270, false, gradientCirclePaint);

        // radius1 is the outer edge of the ring stroke. The arc rect is inset 2*padding, giving
        // radius (w - 4*padding)/2, and the stroke adds half its width. For w = 300dp this is
        // 120dp, with the stroke spanning 100dp to 120dp.
        float radius1 = (getMeasuredWidth() - circlePadding * 3) / 2;

        int center = getMeasuredWidth() / 2;
        // Here angles are measured from straight down (x uses sin, y adds cos), so 45 to 315
        // matches the open-bottom ring. Steps of 2.7 degrees give about 100 white ticks.
        for (float f1 = 45; f1 < 315; f1 += 2.7) {
            double lin_X = (radius1 - circleBorderWidth) * Math.sin(f1 * Math.PI / 180);
            float lin_Y = (float) (center + (radius1 - circleBorderWidth) * Math.cos(f1 * Math.PI / 180));
            float lin_X1 = (float) (center + (radius1) * Math.sin(f1 * Math.PI / 180) + 1);
            float lin_Y1 = (float) (center + (radius1) * Math.cos(f1 * Math.PI / 180) + 1);
            canvas.drawLine((float) (center + lin_X), lin_Y, lin_X1, lin_Y1, linePaint);
        }

        // The rim sits one border width outside radius1 (140dp in the 300dp example) with the same
        // 270-degree span, and the progress dot is placed on it.
        RectF outerCircleRect = new RectF(center - circleBorderWidth - radius1, center - circleBorderWidth - radius1, center + circleBorderWidth + radius1, center + circleBorderWidth + radius1);
        canvas.drawArc(outerCircleRect, -225, 270, false, outerCirclePaint);
        drawLittleCircle(center, canvas, circleBorderWidth + radius1);

        // The number is drawn twice at the same spot, first filled white and then stroked red as
        // an outline. Afterwards the paint is put back to its init state. Casting to int
        // truncates, so 99.9 shows as 99.
        float textLength = textPaint.measureText((int) percent + "");
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Adding a quarter of the text height to the centre lowers the baseline so the digits sit
        // roughly centred vertically.
        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 2);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0);
        textPaint.setColor(Color.WHITE);
        canvas.drawText((int) percent + "", center - textLength / 2, textHeight / 4 + center, textPaint);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(dip2px(getContext(),1));
        textPaint.setColor(Color.RED);
        canvas.drawText((int) percent + "", center - textLength / 2, textHeight / 4 + center, textPaint);

        // The unit is placed after the width of "100", not of the shown number, so it stays put
        // while the digits change.
        float ScoreTextLength = textPaint.measureText("100");
        canvas.drawText("分", center + ScoreTextLength / 2+dip2px(getContext(),1), center, scoreTextPaint);
        float textBottomLength = textBottomPaint.measureText(bottomContent);
        // The caption is centred horizontally, with its baseline on the inner edge of the ring
        // stroke.
        canvas.drawText(bottomContent, center - textBottomLength / 2, center + radius1 - circleBorderWidth, textBottomPaint);

    }

    /**
     * The angle here runs clockwise from twelve o'clock: 225 is the ring start at lower left and
     * 225 + 270 = 495 the end at lower right. The branches reduce it to one quadrant and apply
     * signs. The last branch also takes values above 360, since sin and cos are periodic. For
     * percent 50, al = 360 lands in the last branch at 0 radians, putting the dot at (centre,
     * centre - circleRadius), the top.
     */
    private void drawLittleCircle(int centre, Canvas canvas, float circleRadius) {
        if (percent >= 0) {
            double al = 270 * percent / 100 + 225;
            double sin;
            double cos;
            int x;
            int y;
            if (al <= 90) {
                al = Math.toRadians(al);
                sin = Math.sin(al);
                cos = Math.cos(al);
                x = centre + (int) (circleRadius * sin);
                y = centre - (int) (circleRadius * cos);
            } else if (al <= 180) {
                al = Math.toRadians(180 - al);
                x = centre + (int) (Math.sin(al) * circleRadius);
                y = centre + (int) (Math.cos(al) * circleRadius);
            } else if (al <= 270) {
                al = Math.toRadians(al - 180);
                x = centre - (int) (Math.sin(al) * circleRadius);
                y = centre + (int) (Math.cos(al) * circleRadius);
            } else {
                al = Math.toRadians(360 - al);
                x = centre - (int) (Math.sin(al) * circleRadius);
                y = centre - (int) (Math.cos(al) * circleRadius);
            }
            canvas.drawCircle(x, y, 3, circlePaint);

        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 2.75 is 8.25,
     * giving 8.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Values outside 0..100 are only logged and are still animated, so the arc can overrun the
     * 270-degree track. Any running animation is cancelled first, so two animators never write
     * percent together.
     */
    public void setPercent(String content, final float percentFromOuter) {
        this.bottomContent = content;
        if (percentFromOuter < 0 || percentFromOuter > 100) {
            Log.e("TAG", "传递的参数有误");
        }
        if (animator != null) {
            // Cancelling an Animator also calls its onAnimationEnd, so the old final value is set
            // briefly before the new start listener resets percent to 0.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, percentFromOuter);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float pro = (float) animation.getAnimatedValue();
                final float maxPercent = 1.6843062E07F;
                if (pro > maxPercent) {
                    pro = maxPercent;
                }
                GradientProgressBar.this.percent = pro;
                // postInvalidate lets the redraw be requested from any thread.
                postInvalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Resets to 0 so the first frame starts from an empty ring even if an earlier
                // value was showing.
                GradientProgressBar.this.percent = 0;
                GradientProgressBar.this.postInvalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the exact requested value at the end, regardless of the last interpolated
                // frame.
                GradientProgressBar.this.percent = percentFromOuter;
                GradientProgressBar.this.postInvalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(1500);
        animator.start();

    }

}
