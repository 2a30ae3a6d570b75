/*
 * Shows a two-image hammer lottery whose win or loss the caller fixes in advance, showing a single
 * prize text on a win and leaving the closing to the caller. The constructor stores the winning
 * flag and locks the outer layout. A tap on either gold image swings a hammer, and when the swing
 * ends it calls showResult; passing isSelected as true does the same at once. showResult swaps the
 * start panel for the result panel and unlocks the outer layout, so the listener set through
 * setOuter_contentDismiss can fire only after a result is shown.
 */
package com.fendetro.zs119.publicbj.lawguess.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class LuckyLotteryDialogForFirstLogin extends ItotemBaseDialog {
	private Context mContext;
	private TextView tv_comform;
	private RelativeLayout rl_outer_content, rl_inner_content;// 外层布局
	private LinearLayout ll_start_content;
	private ImageView iv_result, gold_one, gold_two;
	private ImageView iv_hammer_one, iv_hammer_two;
	private TextView tv_good_result, tv_content;
	private boolean winning;

	public LuckyLotteryDialogForFirstLogin(Context context, boolean isWining,
			boolean isSelected) {
		super(context, R.layout.dialog_lucky_lottery);
		mContext = context;
		winning = isWining;
		tv_comform = (TextView) findViewById(R.id.tv_comform);
		rl_outer_content = (RelativeLayout) findViewById(R.id.rl_outer_content);
		rl_inner_content = (RelativeLayout) findViewById(R.id.rl_inner_content);
		ll_start_content = (LinearLayout) findViewById(R.id.ll_start_content);
		iv_result = (ImageView) findViewById(R.id.iv_result);
		gold_one = (ImageView) findViewById(R.id.gold_one);
		gold_two = (ImageView) findViewById(R.id.gold_two);
		iv_hammer_one = (ImageView) findViewById(R.id.iv_hammer_one);
		iv_hammer_two = (ImageView) findViewById(R.id.iv_hammer_two);
		tv_good_result = (TextView) findViewById(R.id.tv_good_result);
		tv_content = (TextView) findViewById(R.id.tv_content);
		// The layout is disabled as well as made non-clickable. Setting a listener through
		// setOuter_contentDismiss makes a view clickable again, but a disabled view still performs
		// no click.
		rl_outer_content.setEnabled(false);
		rl_outer_content.setClickable(false);
		// With isSelected true the result shows immediately and the outer layout is unlocked
		// straight away.
		if (isSelected) {
			showResult();
		}
		gold_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the hammer over the tapped image is shown, so a tap on the other image
				// switches hammers.
				iv_hammer_one.setVisibility(View.VISIBLE);
				iv_hammer_two.setVisibility(View.GONE);
				// The rotation passes 0, 45, 0 and -45 degrees over 2000 ms with acceleration, so
				// the swing ends tilted at -45 degrees.
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						iv_hammer_one, View.ROTATION, new float[] { 0, 45, 0,
								-45 });
				objectAnimator.setDuration(2000);
				objectAnimator.setInterpolator(new AccelerateInterpolator());
				// The pivot sits 60 dp in from the hammer's left and top; at density 3.0 this is
				// 180 px.
				iv_hammer_one.setPivotX(dip2px(mContext, 60));
				iv_hammer_one.setPivotY(dip2px(mContext, 60));
				objectAnimator.start();
				objectAnimator.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// Reveals the result only when the swing ends; a canceled animation leaves
						// the start panel in place.
						showResult();
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
			}
		});

		gold_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_hammer_one.setVisibility(View.GONE);
				iv_hammer_two.setVisibility(View.VISIBLE);
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						iv_hammer_two, View.ROTATION, new float[] { 0, 45, 0,
								-45 });
				objectAnimator.setDuration(2000);
				objectAnimator.setInterpolator(new AccelerateInterpolator());
				iv_hammer_two.setPivotX(dip2px(mContext, 60));
				iv_hammer_two.setPivotY(dip2px(mContext, 60));
				objectAnimator.start();
				objectAnimator.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						showResult();
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
			}
		});
	}

	private void showResult() {
		ll_start_content.setVisibility(View.GONE);
		tv_comform.setVisibility(View.GONE);
		iv_result.setVisibility(View.VISIBLE);
		// Unlocks the outer layout that the constructor disabled, so the caller's close listener
		// can now fire.
		rl_outer_content.setEnabled(true);
		rl_outer_content.setClickable(true);
		// A win always shows the same prize text, and only the winning flag changes what is
		// displayed.
		if (winning) {
			iv_result.setImageResource(R.drawable.icon_good_resutl);
			tv_good_result.setVisibility(View.VISIBLE);
			tv_content.setText("恭喜您！获得了1元话费！");
			tv_content.setTextColor(mContext.getResources().getColor(R.color.text_yellow_color));
		} else {
			iv_result.setImageResource(R.drawable.icon_bad_result);
			tv_good_result.setVisibility(View.GONE);
			tv_content.setText("真遗憾！您没有中奖！");
			tv_content.setTextColor(mContext.getResources().getColor(R.color.text_yellow_color));
		}
		rl_inner_content.setEnabled(false);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {

	}

	// 关闭按钮监听
	public void setCancle(android.view.View.OnClickListener listener) {
		// tv_comform is hidden once the result shows, so this close listener works only on the
		// start panel.
		tv_comform.setOnClickListener(listener);
	}

	// 窗口点击监听，点击进行关闭
	public void setOuter_contentDismiss(android.view.View.OnClickListener listener) {
		// Nothing in this class dismisses the dialog from the outer layout; the caller's listener
		// has to do it.
		rl_outer_content.setOnClickListener(listener);
	}

	public void setShowDialog() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void setListener() {

	}

	public static int dip2px(Context context, float dpValue) {
		// 60 dp at density 2.0 gives 120.5, which is truncated to 120; adding 0.5 turns the
		// truncation into rounding.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
