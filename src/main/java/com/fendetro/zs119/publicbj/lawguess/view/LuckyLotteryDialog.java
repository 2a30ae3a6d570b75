/*
 * Shows a lottery dialog in which the user taps one of two gold images, a hammer swings over the
 * tapped one, and then the win or loss that the caller chose is revealed. The outcome is fixed
 * before any tap, because the constructor stores winning and finalMatch. Both tap handlers and the
 * isSelected path end in showResult, which swaps the start panel for the result panel. Only after
 * showResult runs does tapping the outer layout close the dialog.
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

public class LuckyLotteryDialog extends ItotemBaseDialog {
	/**
	 * Picks which winning text showResult uses; the constructor always replaces this default with
	 * its argument.
	 */
	private boolean finalMatch = true;
	private Context mContext;
	private TextView tv_comform;
	private RelativeLayout rl_outer_content, rl_inner_content;// 外层布局
	private LinearLayout ll_start_content;
	private ImageView iv_result, gold_one, gold_two;
	private ImageView iv_hammer_one, iv_hammer_two;
	private TextView tv_good_result, tv_content;
	/**
	 * Decides which result showResult renders; it is set once and never changes, so the tap only
	 * delays the reveal.
	 */
	private boolean winning;

	public LuckyLotteryDialog(Context context, boolean isWining, boolean isSelected,boolean finalMatch) {
		super(context, R.layout.dialog_lucky_lottery);
		mContext = context;
		this.finalMatch = finalMatch;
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
		// When isSelected is true the result is shown at once from the constructor, so the hammer
		// animation is skipped.
		if(isSelected){
			showResult();
		}
		gold_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the hammer over the tapped image is visible, so a later tap on the other
				// image switches hammers.
				iv_hammer_one.setVisibility(View.VISIBLE);
				iv_hammer_two.setVisibility(View.GONE);
				// The rotation passes 0, 45, 0 and -45 degrees over 2000 ms with acceleration, so
				// the swing speeds up and ends tilted at -45 degrees.
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						iv_hammer_one, View.ROTATION, new float[] { 0, 45, 0,
								-45 });
				objectAnimator.setDuration(2000);
				objectAnimator.setInterpolator(new AccelerateInterpolator());
				// The pivot is 60 dp from the left and top of the hammer, converted to pixels; at
				// density 2.0 that is 120 px.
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
						// The result appears only when the swing finishes; a canceled animation
						// does not reveal it.
						showResult();
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
			}
		});

		// Same as the gold_one handler, but with the second hammer.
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
		if (winning) {
			iv_result.setImageResource(R.drawable.icon_good_resutl);
			tv_good_result.setVisibility(View.VISIBLE);
			if(finalMatch){
				tv_content.setText("恭喜您！获得了荣誉奖！");
			}else{
				tv_content.setText("恭喜您！获得了娱乐奖！");
			}
	
			tv_content.setTextColor(mContext.getResources().getColor(R.color.text_yellow_color));
		} else {
			iv_result.setImageResource(R.drawable.icon_bad_result);
			tv_good_result.setVisibility(View.GONE);
			tv_content.setText("真遗憾！您没有中奖！");
			tv_content.setTextColor(mContext.getResources().getColor(R.color.text_yellow_color));
		}
		// The outer layout gets its dismiss listener only here, so tapping it does nothing before
		// a result is shown.
		rl_outer_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		rl_inner_content.setEnabled(false);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {

	}

	// 取消按钮监听
	public void setCancle(android.view.View.OnClickListener listener) {
		// showResult hides tv_comform, so this listener can only be used while the start panel is
		// visible.
		tv_comform.setOnClickListener(listener);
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
		// Rounds dp to pixels by adding 0.5 before truncating: 60 dp at density 1.5 gives 90.5,
		// which becomes 90.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
