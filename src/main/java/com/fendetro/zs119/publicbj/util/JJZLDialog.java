/*
 * Shows the prompt dialogs of the level game: a plain notice when a stage is not passed, a
 * one-time title award dialog, and two variants of a level-completion dialog. The custom dialogs
 * are built from an AlertDialog and get their layout set on the window after show(). Each field
 * holds the current dialog so that a repeat call while it is showing does nothing. Callers react
 * through DialogCallBack. onShow fires once the content is filled, and onSure, onCancle or onSure2
 * fire from the buttons. The title dialog reads and clears a SharedPreferences flag, and it opens
 * LoginActivity when no phone is registered.
 */
package com.fendetro.zs119.publicbj.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

public class JJZLDialog {
	private Context mContext;
	/**
	 * Kept between calls until it is confirmed or cancelled, then set back to null so that the
	 * next call builds a new dialog.
	 */
	private AlertDialog noPassDialog;
	private AlertDialog titleDialog;
	/**
	 * Shared by showLevelDialog and showLevelDialog2, so either one suppresses the other while it
	 * is showing.
	 */
	private AlertDialog levelDialog;
	private SharedPreferencesUtil spUtil;

	public JJZLDialog(Context mContext) {
		super();
		this.mContext = mContext;
		spUtil = SharedPreferencesUtil.getInstance(mContext);
	}

	/**
	 * 没有通关的弹框
	 * 
	 * @param des
	 *            提示
	 */
	public void showNoPassDialog(String des) {
		// The message is fixed when the dialog is built. A second call made before the first
		// dialog is confirmed or cancelled shows the old text again, not the new des.
		if (noPassDialog == null) {
			noPassDialog = new AlertDialog.Builder(mContext)
					.setTitle("温馨提示")
					.setMessage(des)
					.setOnCancelListener(
							new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									// Clearing the field on back-press or outside touch lets the
									// next call build a dialog carrying its own message.
									noPassDialog = null;
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									noPassDialog = null;
								}
							}).create();
		}
		noPassDialog.show();
	}

	/**
	 * 称号对话框
	 * 
	 * @param titleStr
	 *            称号名称
	 * @param curStarNum
	 *            过关后总星数
	 * @param callback
	 *            回调
	 */
	public void showTitleDialog(final String titleStr, int curStarNum,
			final DialogCallBack callback) {
		// 如果是第一次弹头衔弹框
		if (spUtil.isShowLevelTitleDialog()) {
			// Runs only when the preference flag is set and no title dialog is currently showing.
			// Otherwise the call is silently ignored and no callback runs.
			if (titleDialog == null || !titleDialog.isShowing()) {
				titleDialog = new AlertDialog.Builder(mContext).create();
				// The layout is put on the window only after show(), because showing an
				// AlertDialog installs its own content view, which would replace one set earlier.
				titleDialog.show();
				// The flag is cleared as soon as the dialog appears, so it will not show again
				// whichever button is pressed.
				spUtil.setShowLevelTitleDialog(false);
				Window window = titleDialog.getWindow();
				View cancleView = LayoutInflater.from(mContext).inflate(
						R.layout.jjzl_title_dialog, null);
				window.setContentView(cancleView);
				Button btncancel = (Button) cancleView
						.findViewById(R.id.cancle_btn);
				Button btnsure = (Button) cancleView.findViewById(R.id.sure_btn);
				TextView textview_title = (TextView) cancleView
						.findViewById(R.id.textview_title);
				TextView textview_coin = (TextView) cancleView
						.findViewById(R.id.textview_coin);
				TextView textview_nexttitle = (TextView) cancleView
						.findViewById(R.id.textview_nexttitle);
				TextView textview_des = (TextView) cancleView
						.findViewById(R.id.textview_des);
				// The hint text is visible only for users with no registered phone. The same
				// condition later sends the sure button to the login screen.
				if (TextUtils.isEmpty(spUtil.getRegisterPhone())) {
					textview_des.setVisibility(View.VISIBLE);
				} else {
					textview_des.setVisibility(View.INVISIBLE);
				}
				// An unknown title gives 0, so the next title looked up is title_1. A missing
				// string resource gives null, and the next-title line is then left unset.
				int curTitleNum = JJZLUtil.getTitleNum(titleStr);
				String nextTitle = JJZLUtil.getTitleName(curTitleNum + 1,
						mContext);
				textview_title.setText("“" + titleStr + "”");
				textview_coin.setText("头衔及"
						+ JJZLUtil.getTitleCoin(curTitleNum) + "枚金币");
				MobclickAgent.onEvent(mContext, "fendetro_jjzl_title",
						titleStr);
				// The default branch is placed first and logs coins under a key built from the
				// title number, such as title_3. Only a coin value of 2 takes the toast branch
				// instead.
				switch (JJZLUtil.getTitleCoin(curTitleNum)) {
				default:
					// 记录金币日志
					CoinUtil.saveCoinLog("title_" + curTitleNum);
					break;
				case 2:
					ToastAlone.show("您已经达到今日金币获取上限！明天再试吧！");
					break;
				}
				if (callback != null) {
					callback.onShow();
				}
				// 如果下一头衔不为空
				if (!TextUtils.isEmpty(nextTitle)) {
					// 计算出下一头衔要多少星星
					int nextTitleStar = JJZLUtil.getTitleStar(curTitleNum + 1)
							- curStarNum;
					// Example: current title 2 and 15 stars. Title 3 needs 400/20 = 20 stars, so
					// the text asks for 5 more.
					textview_nexttitle.setText("(再获得" + nextTitleStar
							+ "颗星星将获得“" + nextTitle + "”头衔)");
				}
				btncancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						titleDialog.dismiss();
						if (callback != null) {
							callback.onCancle();
						}
					}
				});
				btnsure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						titleDialog.dismiss();
						// Unregistered users are sent to LoginActivity with request code 1. The
						// cast requires mContext to be an Activity. onSure still runs after the
						// activity is started.
						if (TextUtils.isEmpty(spUtil.getRegisterPhone())) {
							((Activity) mContext)
									.startActivityForResult(new Intent(
											mContext, LoginActivity.class), 1);
						}
						if (callback != null) {
							callback.onSure();
						}
					}
				});
			}
		}
	}

	/**
	 * 关卡毕业对话框
	 * 
	 * @param levelNum
	 *            当前关卡序号
	 */
	public void showLevelDialog(int levelNum, final DialogCallBack callback) {
		// Nothing happens while a level dialog is showing. A dismissed one is replaced by a fresh
		// instance.
		if (levelDialog == null || !levelDialog.isShowing()) {
			levelDialog = new AlertDialog.Builder(mContext).create();
			if (levelDialog.isShowing()) {
				levelDialog.dismiss();
			}
			levelDialog.show();
			Window window = levelDialog.getWindow();
			View cancleView = LayoutInflater.from(mContext).inflate(
					R.layout.jjzl_level_dialog, null);
			window.setContentView(cancleView);
			Button btnsure = (Button) cancleView.findViewById(R.id.sure_btn);
			TextView textview_title = (TextView) cancleView
					.findViewById(R.id.textview_title);
			TextView textview_coin = (TextView) cancleView
					.findViewById(R.id.textview_coin);
			TextView textview_nexttitle = (TextView) cancleView
					.findViewById(R.id.textview_nexttitle);
			textview_title.setText(JJZLUtil.getLevelName(levelNum, mContext)
					+ "毕业");
			textview_coin.setText("获得“" + JJZLUtil.getLevelCoin(levelNum)
					+ "金币”奖励");
			// getLevelName returns null when there is no level_N string, so the last level hides
			// the next-level line.
			String nexttitle = JJZLUtil.getLevelName(levelNum + 1, mContext);
			if (TextUtils.isEmpty(nexttitle)) {
				textview_nexttitle.setVisibility(View.INVISIBLE);
			} else {
				textview_nexttitle.setVisibility(View.VISIBLE);
				LogUtil.e("TAG", "levelNum===" + levelNum);
				// Level 5 gets a fixed completion message instead of the next level's name.
				if (levelNum == 5) {
					textview_nexttitle.setText("提示：您已完成本次竞赛晋级之路所有关卡");
				} else {
					textview_nexttitle
							.setText("提示：赶快到" + nexttitle + "报道吧");
				}
			}
			if (callback != null) {
				callback.onShow();
			}
			btnsure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (levelDialog != null) {
						levelDialog.dismiss();
					}
					if (callback != null) {
						callback.onSure();
					}
				}
			});
		}
	}

	/**
	 * This variant uses a two-button layout. A non-null title replaces the default "<level
	 * name>毕业" text. A non-null hintContent replaces the next-level hint, and in that case onShow
	 * is not called.
	 */
	public void showLevelDialog2(int levelNum, final DialogCallBack callback,
			String title, String hintContent) {
		if (levelDialog == null || !levelDialog.isShowing()) {
			levelDialog = new AlertDialog.Builder(mContext).create();
			if (levelDialog.isShowing()) {
				levelDialog.dismiss();
			}
			levelDialog.show();
			Window window = levelDialog.getWindow();
			View cancleView = LayoutInflater.from(mContext).inflate(
					R.layout.jjzl_level_dialog2, null);
			window.setContentView(cancleView);
			Button btnsure = (Button) cancleView.findViewById(R.id.sure_btn);
			Button sure2_btn = (Button) cancleView.findViewById(R.id.sure2_btn);
			TextView textview_title = (TextView) cancleView
					.findViewById(R.id.textview_title);
			TextView textview_nexttitle = (TextView) cancleView
					.findViewById(R.id.textview_nexttitle);
			if (title != null) {
				textview_title.setText(title);
			} else {
				textview_title.setText(JJZLUtil.getLevelName(levelNum,
						mContext) + "毕业");
			}
			if (hintContent == null) {
				String nexttitle = JJZLUtil.getLevelName(levelNum + 1,
						mContext);
				if (TextUtils.isEmpty(nexttitle)) {
					textview_nexttitle.setVisibility(View.INVISIBLE);
				} else {
					textview_nexttitle.setVisibility(View.VISIBLE);
					textview_nexttitle
							.setText("提示：赶快到" + nexttitle + "报道吧");
				}
				if (callback != null) {
					callback.onShow();
				}
			} else {
				textview_nexttitle.setVisibility(View.VISIBLE);
				textview_nexttitle.setText(hintContent);
			}

			btnsure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (levelDialog != null) {
						levelDialog.dismiss();
					}

					if (callback != null) {
						callback.onSure();
					}
				}
			});

			// The second button dismisses the dialog and reports onSure2, so the caller can tell
			// the two choices apart.
			sure2_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (levelDialog != null) {
						levelDialog.dismiss();
					}
					if (callback != null) {
						callback.onSure2();
					}
				}
			});
		}
	}

	/**
	 * 弹框回调接口
	 * 
	 */
	public static interface DialogCallBack {

		/**
		 * 点击头衔取消按钮的操作
		 */
		public void onCancle();

		/**
		 * 点击头衔确定按钮的操作
		 */
		public void onSure();

		/**
		 * 显示弹框
		 */
		public void onShow();

		/**
		 * Fired only by the second button of showLevelDialog2. Implementers of the other dialogs
		 * still have to provide it.
		 */
		public void onSure2();
	}

}
