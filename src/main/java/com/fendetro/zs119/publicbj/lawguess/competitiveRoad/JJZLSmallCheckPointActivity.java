/*
 * Runs one timed quiz round of a small level. The questions arrive through the launching Intent,
 * and each one is decrypted and shown with four options. A tick on mHandler runs once a second and
 * counts down from TOTALTIME. Choosing an option, or letting the count pass zero, goes through
 * showProgress, which scores the answer, moves the progress image and queues message 1 a second
 * later; that message shows the next question or, after TOTALNUM questions, the result dialog. The
 * flag isPause is shared by the tick, the pause dialog and the lifecycle callbacks; while it is
 * set the tick only reposts itself. The result dialog derives 0 to 3 stars, saves them through
 * SaveResultUtil, offers share actions and returns the stars to the caller through setResult.
 */
package com.fendetro.zs119.publicbj.lawguess.competitiveRoad;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itotem.android.utils.BitmapUtil;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.QQWeiBoShareActivity;
import com.fendetro.zs119.publicbj.activity.SinaWeiBoShareActivity;
import com.fendetro.zs119.publicbj.bean.CheckPointBean;
import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.bean.Option;
import com.fendetro.zs119.publicbj.keyutil.AES;
import com.fendetro.zs119.publicbj.service.NetLocalCoinNumSerice;
import com.fendetro.zs119.publicbj.util.DensityUtil;
import com.fendetro.zs119.publicbj.util.FileUtils;
import com.fendetro.zs119.publicbj.util.GetQuestionUtil;
import com.fendetro.zs119.publicbj.util.NetUtils;
import com.fendetro.zs119.publicbj.util.SaveResultUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞技之路答题
 */
@SuppressLint("NewApi")
public class JJZLSmallCheckPointActivity extends ItotemBaseActivity implements View.OnClickListener {

	private TextView wenti_content;
	private RadioGroup answer_group;
	private RadioButton answer_one, answer_two, answer_three, answer_four;
	private TitleLayout title_layout;
	private Button pause_button;
	private TextView page_tishi, answer_timertxt;
	private ImageView answer_progress, answer_wai;
	private ImageView jjzl_person, jjzl_logo, jjzl_coin;
	private ImageView answer_check_1, answer_check_2, answer_check_3, answer_check_4;
	private AlertDialog cancleDialog;
	/**
	 * Seconds per question and number of questions per round; TOTALNUM is reset to 5 at the end of
	 * initView. curTime is the countdown shown on screen and is reset to TOTALTIME for each
	 * question.
	 */
	private int TOTALTIME = 30, TOTALNUM = 10, curTime = TOTALTIME;
	private String curAnswer = null;
	/**
	 * Correct answers in this round and the summed seconds spent across its questions, both shown
	 * in the result dialog.
	 */
	private int succAnswerNum = 0, succAnswerTime = 0;
	/**
	 * Index of the current question in questions; it must stay below the list size.
	 */
	private int positionNum = 0;
	private Handler mHandler;
	private Runnable mRunnable;
	private List<MyQuestion> questions;
	/**
	 * While true, the tick keeps reposting itself but stops counting down; it is set after an
	 * answer, by onPause and by the pause button. isResult keeps the pause dialog from opening
	 * once the result dialog is up.
	 */
	private boolean isPause = false;
	private boolean isResult = false;
	/**
	 * Width in dp that the progress image moves for each remaining question.
	 */
	private float progressMargin = 0f;
	private int starNum = 0;
	private CheckPointBean levelData;
	private String levelStr;
	/**
	 * smallLevel and old_starnum come from the launching Intent; old_starnum is the star count
	 * held before this round and is compared with the new one.
	 */
	private int smallLevel, old_starnum;
	/**
	 * Index of the option whose type equals the question's answer; wrong_answer holds the indexes
	 * of the others. Both are rebuilt in showQuestion.
	 */
	private int right_answer = 0;
	private List<Integer> wrong_answer;
	/**
	 * Request code matched in onActivityResult.
	 */
	private static final int requestCode = 1001;
	/**
	 * Set when this round earned more stars than old_starnum; here it is only logged.
	 */
	private boolean isHint;
	/**
	 * Set by getResultUrl and read by shareWeiChat for the message title, so the URL must be built
	 * before the title is chosen.
	 */
	boolean isUpdateLeveal = false;

	@Override
	public void onBackPressed() {
		// Asks before leaving; only the positive button finishes the activity, and the negative
		// one just closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("提示");
		dialog.setMessage("您确定要退出答题界面吗？");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}

	/**
	 * Resets the round counters and puts the progress image back at its start; it is used when a
	 * retry loads a new question list. With 0 correct and TOTALNUM 5, the margin becomes minus
	 * five steps of progressMargin.
	 */
	private void initValue() {
		curAnswer = null;
		succAnswerNum = 0;
		succAnswerTime = 0;
		positionNum = 0;
		isResult = false;
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) answer_progress.getLayoutParams();
		para.leftMargin = -DensityUtil.dip2px(this, progressMargin) * (TOTALNUM - succAnswerNum);
		answer_progress.setLayoutParams(para);
	}

	@Override
	protected void initView() {
		// The status bar colour can only be set from API 21.
		if (Build.VERSION.SDK_INT >= 21)
			getWindow().setStatusBarColor(getResources().getColor(R.color.color_yellow_bg));
		setContentView(R.layout.answer_jjzl);
		// The level is kept as a string; getResultUrl and getWeboResult parse it and fall back to
		// level 1.
		levelStr = getIntent().getStringExtra("level");
		LogUtil.e("TAG", "当前大关是第===" + levelStr);
		smallLevel = getIntent().getIntExtra("smallLevel", 1);
		LogUtil.e("TAG", "当前小关是第===" + smallLevel);
		old_starnum = getIntent().getIntExtra("old_starnum", 0);
		LogUtil.e("TAG", "当前小关总共星星===" + old_starnum);
		levelData = (CheckPointBean) getIntent().getSerializableExtra("levelData");
		// The list must hold at least TOTALNUM questions, since showQuestion reads
		// questions.get(positionNum) without a bound check.
		questions = (List<MyQuestion>) getIntent().getSerializableExtra("questions");
		// Message 1 is the delayed advance queued by showProgress. It clears the pause flag so the
		// tick resumes counting, then shows the next question or, once positionNum reaches
		// TOTALNUM, the result. With TOTALNUM 5, the advance after the fifth question moves
		// positionNum from 4 to 5 and opens the result dialog.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					isPause = false;
					positionNum++;
					if (positionNum >= TOTALNUM) {
						showResult();
						return;
					} else {
						showQuestion();
					}
				}
				super.handleMessage(msg);
			}
		};
		// Each tick shows curTime and then lowers it, so with TOTALTIME 30 the screen shows 30,
		// then 29, and so on. Once curTime has gone below zero the question counts as timed out:
		// showProgress scores it with whatever curAnswer holds and sets isPause, which stops
		// further countdown.
		mRunnable = new Runnable() {
			@Override
			public void run() {
				if (!isPause) {
					if (mHandler != null) {
						if (curTime < 0) {
							ToastAlone.show("答题超时");
							showProgress();
						}
						// Clamps the display so a negative count shows 0.
						if (curTime < 0) {
							answer_timertxt.setText("0");
						} else {
							answer_timertxt.setText(curTime + "");
						}
						curTime--;
						mHandler.postDelayed(mRunnable, 1000);
					}
				} else {
					// Paused ticks still repost themselves, so counting resumes as soon as isPause
					// is cleared.
					if (mHandler != null) {
						mHandler.postDelayed(mRunnable, 1000);
					}
				}
			}
		};
		// The posted tick runs only after the current main-thread work returns, so the views
		// looked up below are set by its first run.
		mHandler.post(mRunnable);
		wenti_content = (TextView) findViewById(R.id.wenti_content);
		answer_group = (RadioGroup) findViewById(R.id.answer_group);
		answer_one = (RadioButton) findViewById(R.id.answer_one);
		answer_two = (RadioButton) findViewById(R.id.answer_two);
		answer_three = (RadioButton) findViewById(R.id.answer_three);
		answer_four = (RadioButton) findViewById(R.id.answer_four);
		title_layout = (TitleLayout) findViewById(R.id.title_layout);
		pause_button = (Button) findViewById(R.id.pause_button);
		page_tishi = (TextView) findViewById(R.id.page_tishi);
		answer_timertxt = (TextView) findViewById(R.id.answer_timertxt);
		answer_progress = (ImageView) findViewById(R.id.answer_progress);
		answer_wai = (ImageView) findViewById(R.id.answer_wai);
		jjzl_person = (ImageView) findViewById(R.id.jjzl_person);
		jjzl_logo = (ImageView) findViewById(R.id.jjzl_logo);
		jjzl_coin = (ImageView) findViewById(R.id.jjzl_coin);

		answer_check_1 = (ImageView) findViewById(R.id.answer_check_1);
		answer_check_2 = (ImageView) findViewById(R.id.answer_check_2);
		answer_check_3 = (ImageView) findViewById(R.id.answer_check_3);
		answer_check_4 = (ImageView) findViewById(R.id.answer_check_4);

		// Lets long question text scroll inside the view; showQuestion scrolls it back to the top
		// for each question.
		wenti_content.setMovementMethod(ScrollingMovementMethod.getInstance());

		// Overrides the field defaults. getStarNum grades against thresholds of 5, 4 and 3 correct
		// answers.
		TOTALNUM = 5;
		progressMargin = 40f;
	}

	@Override
	protected void initData() {
		title_layout.setTitleBgColor(0);
		// Shows the first question; the tick posted in initView is already queued.
		showQuestion();
	}

	@Override
	protected void setListener() {
		pause_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling the flag on opens the pause dialog through setPauseButton; toggling it
				// off shows nothing.
				isPause = !isPause;
				setPauseButton();
			}
		});
		answer_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// clearCheck in showQuestion fires this listener with -1, which is ignored. The
				// enabled check drops changes made after the group is disabled for an answered
				// question. An id outside the four cases leaves curAnswer null, and the answer is
				// scored as wrong.
				if (group.isEnabled() && checkedId != -1) {
					switch (checkedId) {
					case R.id.answer_one:
						curAnswer = "A";
						break;
					case R.id.answer_two:
						curAnswer = "B";
						break;
					case R.id.answer_three:
						curAnswer = "C";
						break;
					case R.id.answer_four:
						curAnswer = "D";
						break;
					default:
						break;
					}
					showProgress();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		// Stops both the tick and any queued advance, so neither touches views after the activity
		// is gone.
		if (mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
			mHandler.removeMessages(1);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply for this screen's request code saves the current result again.
		if (requestCode == JJZLSmallCheckPointActivity.requestCode && resultCode == RESULT_OK) {
			updateResult();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Resets the per-question state and fills in the question and four options for positionNum.
	 * Text is decrypted with Constant.question_KEY. If any decryption throws, the catch leaves the
	 * remaining views holding the previous question's text.
	 */
	private void showQuestion() {
		right_answer = 0;
		curTime = TOTALTIME;
		curAnswer = null;
		jjzl_person.setImageResource(R.drawable.jjzl_commonly);
		jjzl_logo.setVisibility(View.INVISIBLE);

		jjzl_coin.setVisibility(View.GONE);
		// For example, positionNum 0 with TOTALNUM 5 reads as question 1 of 5.
		page_tishi.setText("第" + (positionNum + 1) + "/" + TOTALNUM + "题");
		// Options are read by index up to the fourth, so each question must have four.
		List<Option> option = questions.get(positionNum).getOptions();
		try {
			wenti_content.setScrollY(0);
			wenti_content.setText(AES.decryptAES(questions.get(positionNum).getTitle(), Constant.question_KEY));
			LogUtil.e("cxm", "title=" + AES.decryptAES(questions.get(positionNum).getTitle(), Constant.question_KEY)
					+ " , content=" + AES.decryptAES(questions.get(positionNum).getTitle(), Constant.question_KEY));
			// Each option reads as its type, a dot and the decrypted content with every whitespace
			// character removed, including spaces inside the text.
			answer_one.setText(option.get(0).getType().trim() + "."
					+ AES.decryptAES(option.get(0).getContent(), Constant.question_KEY).trim().replaceAll("\r|\n|\\s", ""));
			answer_two.setText(option.get(1).getType().trim() + "."
					+ AES.decryptAES(option.get(1).getContent(), Constant.question_KEY).trim().replaceAll("\r|\n|\\s", ""));
			answer_three.setText(option.get(2).getType().trim() + "."
					+ AES.decryptAES(option.get(2).getContent(), Constant.question_KEY).trim().replaceAll("\r|\n|\\s", ""));
			// The fourth option goes through aesDecrypt, which returns an empty string instead of
			// throwing.
			answer_four.setText(aesDecrypt(option, 3));
			LogUtil.e("TAG", "anwer===" + questions.get(positionNum).getAnswer());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (wrong_answer == null) {
			wrong_answer = new ArrayList<Integer>();
		} else {
			wrong_answer.clear();
		}
		// Matching here compares types exactly, whereas setAnswerState ignores case.
		for (int i = 0; i < option.size(); i++) {
			if (!option.get(i).getType().equals(questions.get(positionNum).getAnswer())) {
				wrong_answer.add(i);
			} else {
				right_answer = i;
			}
		}
		// Re-enables answering after showProgress disabled it. RadioGroup.setEnabled does not
		// reach the child buttons, so each button is made clickable again explicitly.
		answer_group.clearCheck();
		answer_group.setEnabled(true);
		answer_one.setClickable(true);
		answer_two.setClickable(true);
		answer_three.setClickable(true);
		answer_four.setClickable(true);
		// Clears the wrong-answer background and the check marks left from the last question.
		answer_one.setBackgroundResource(R.drawable.answer_result_selector);
		answer_two.setBackgroundResource(R.drawable.answer_result_selector);
		answer_three.setBackgroundResource(R.drawable.answer_result_selector);
		answer_four.setBackgroundResource(R.drawable.answer_result_selector);
		answer_check_1.setVisibility(View.INVISIBLE);
		answer_check_2.setVisibility(View.INVISIBLE);
		answer_check_3.setVisibility(View.INVISIBLE);
		answer_check_4.setVisibility(View.INVISIBLE);
	}

	/**
	 * AES解密
	 */
	private String aesDecrypt(List<Option> options, int position) {
		// Stays empty on failure, so a broken option shows as blank text.
		String aesDec = "";
		try {
			LogUtil.v("cxm", "unrep=" + options.get(position).getType().trim() + "."
					+ AES.decryptAES(options.get(position).getContent(), Constant.question_KEY).trim());
			aesDec = options.get(position).getType().trim() + "."
					+ AES.decryptAES(options.get(position).getContent(), Constant.question_KEY).trim().replaceAll("\r|\n|\\s", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aesDec;
	}

	/**
	 * 答题状态feedback
	 */
	private void setAnswerState() {
		// curAnswer is null after a timeout with no pick, so the comparison fails and the wrong
		// branch runs without marking any option. A right pick gets only a right mark; a wrong
		// pick gets a cross and a wrong background on the chosen button.
		if (questions.get(positionNum).getAnswer().equalsIgnoreCase(curAnswer)) {
			// 答对
			succAnswerNum++;
			jjzl_person.setImageResource(R.drawable.jjzl_happy);
			jjzl_logo.setImageResource(R.drawable.jjzl_right);
			if ("A".equalsIgnoreCase(curAnswer)) {
				answer_check_1.setImageResource(R.drawable.jjzl_answer_right);
				answer_check_1.setVisibility(View.VISIBLE);
			} else if ("B".equalsIgnoreCase(curAnswer)) {
				answer_check_2.setImageResource(R.drawable.jjzl_answer_right);
				answer_check_2.setVisibility(View.VISIBLE);
			} else if ("C".equalsIgnoreCase(curAnswer)) {
				answer_check_3.setImageResource(R.drawable.jjzl_answer_right);
				answer_check_3.setVisibility(View.VISIBLE);
			} else if ("D".equalsIgnoreCase(curAnswer)) {
				answer_check_4.setImageResource(R.drawable.jjzl_answer_right);
				answer_check_4.setVisibility(View.VISIBLE);
			}
		} else {
			// 答错
			jjzl_person.setImageResource(R.drawable.jjzl_sad);
			jjzl_logo.setImageResource(R.drawable.jjzl_wrong);
			if ("A".equalsIgnoreCase(curAnswer)) {
				answer_check_1.setImageResource(R.drawable.jjzl_answer_wrong);
				answer_check_1.setVisibility(View.VISIBLE);
				answer_one.setBackgroundResource(R.drawable.answer_result_button_wrong);
			} else if ("B".equalsIgnoreCase(curAnswer)) {
				answer_check_2.setImageResource(R.drawable.jjzl_answer_wrong);
				answer_check_2.setVisibility(View.VISIBLE);
				answer_two.setBackgroundResource(R.drawable.answer_result_button_wrong);
			} else if ("C".equalsIgnoreCase(curAnswer)) {
				answer_check_3.setImageResource(R.drawable.jjzl_answer_wrong);
				answer_check_3.setVisibility(View.VISIBLE);
				answer_three.setBackgroundResource(R.drawable.answer_result_button_wrong);
			} else if ("D".equalsIgnoreCase(curAnswer)) {
				answer_check_4.setImageResource(R.drawable.jjzl_answer_wrong);
				answer_check_4.setVisibility(View.VISIBLE);
				answer_four.setBackgroundResource(R.drawable.answer_result_button_wrong);
			}
		}
	}

	/**
	 * Scores the current answer and ends the question. It adds the elapsed time, moves the
	 * progress image, locks the options, sets isPause to freeze the countdown and queues message 1
	 * to advance after one second.
	 */
	private void showProgress() {
		setAnswerState();
		jjzl_logo.setVisibility(View.VISIBLE);
		// Elapsed seconds are taken from the countdown. The tick lowers curTime after each
		// display, so an answer right after 30 is shown leaves curTime at 29 and addNum at 0,
		// which is raised to 1. A timeout at curTime -1 gives 30 - (-1) - 1 = 30.
		int addNum = TOTALTIME - curTime - 1;
		if (addNum <= 0) {
			addNum = 1;
		}
		succAnswerTime = succAnswerTime + addNum;
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) answer_progress.getLayoutParams();
		// Each correct answer moves the image right by one step; with TOTALNUM 5 and 3 correct, it
		// sits two steps of progressMargin left of its end.
		para.leftMargin = -DensityUtil.dip2px(this, progressMargin) * (TOTALNUM - succAnswerNum);
		answer_progress.setLayoutParams(para);

		answer_group.setEnabled(false);
		answer_one.setClickable(false);
		answer_two.setClickable(false);
		answer_three.setClickable(false);
		answer_four.setClickable(false);
		isPause = true;
		Message mess = new Message();
		mess.what = 1;
		// If onPause or the pause dialog removes this message first, resumeAdvance sends it again
		// once the dialog closes.
		mHandler.sendMessageDelayed(mess, 1 * 1000);
	}

	/**
	 * Ends the round: it stops the tick, builds the result dialog, saves the stars and wires up
	 * the dialog's buttons.
	 */
	private void showResult() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
		}
		isResult = true;
		// The dialog is not cancelable, so it only closes through the continue button.
		final AlertDialog resultDialog = new AlertDialog.Builder(this).create();
		resultDialog.setCancelable(false);
		resultDialog.setCanceledOnTouchOutside(false);
		resultDialog.show();
		Window window = resultDialog.getWindow();
		View resultView = LayoutInflater.from(mContext).inflate(R.layout.answer_jjzl_result, null);
		TextView textviewtrue = (TextView) resultView.findViewById(R.id.textviewtrue);
		TextView textviewfalse = (TextView) resultView.findViewById(R.id.textviewfalse);
		TextView textviewtime = (TextView) resultView.findViewById(R.id.textviewtime);
		ImageView jjzl_star_one = (ImageView) resultView.findViewById(R.id.jjzl_star_one);
		ImageView jjzl_star_two = (ImageView) resultView.findViewById(R.id.jjzl_star_two);
		ImageView jjzl_star_three = (ImageView) resultView.findViewById(R.id.jjzl_star_three);
		Button jjzl_continu = (Button) resultView.findViewById(R.id.jjzl_continu);
		TextView tvSina = (TextView) resultView.findViewById(R.id.btnShareSinaWeiBo);
		TextView tvQq = (TextView) resultView.findViewById(R.id.btnShareQQWeiBo);
		TextView tvWx = (TextView) resultView.findViewById(R.id.btnShareMM);

		starNum = getStarNum();
		// Only a gain over the earlier star count sets isHint; for example, 2 new stars against
		// old_starnum 1 gives 1.
		int resultNum = starNum - old_starnum;
		if (resultNum > 0) {
			isHint = true;
		}
		// The storage status is changed here only for a logged-in user with no network; the service
		// uploads the levels once the network is back.
		if (spUtil.getIsLogin() && !NetUtils.isNetworkConnected(this)) {
			spUtil.addUserStorageStatus(1);
			startService(new Intent(this, NetLocalCoinNumSerice.class));
		}
		// Shows as many stars as were earned; values outside 0 to 3 leave the layout as inflated.
		switch (starNum) {
		case 0:
			jjzl_star_one.setVisibility(View.INVISIBLE);
			jjzl_star_two.setVisibility(View.INVISIBLE);
			jjzl_star_three.setVisibility(View.INVISIBLE);
			break;
		case 1:
			jjzl_star_one.setVisibility(View.VISIBLE);
			jjzl_star_two.setVisibility(View.INVISIBLE);
			jjzl_star_three.setVisibility(View.INVISIBLE);
			break;
		case 2:
			jjzl_star_one.setVisibility(View.VISIBLE);
			jjzl_star_two.setVisibility(View.VISIBLE);
			jjzl_star_three.setVisibility(View.INVISIBLE);
			break;
		case 3:
			jjzl_star_one.setVisibility(View.VISIBLE);
			jjzl_star_two.setVisibility(View.VISIBLE);
			jjzl_star_three.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		textviewtrue.setText(succAnswerNum + " ");
		// Unanswered and timed-out questions count as wrong here.
		textviewfalse.setText((TOTALNUM - succAnswerNum) + " ");
		textviewtime.setText(succAnswerTime + "秒");
		tvSina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("from", true);
				// Calling getWeboResult also runs getResultUrl, which updates isUpdateLeveal.
				it.putExtra("sharecontent", getWeboResult());
				it.putExtra("fromjjzl", true);
				it.setClass(mContext, SinaWeiBoShareActivity.class);
				mContext.startActivity(it);
			}
		});
		tvQq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("from", true);
				it.putExtra("sharecontent", getString(R.string.answerjjzl_sns_mess));
				it.putExtra("fromjjzl", true);
				it.setClass(mContext, QQWeiBoShareActivity.class);
				mContext.startActivity(it);
			}
		});
		tvWx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getResultUrl must run first so that isUpdateLeveal matches the link when
				// shareWeiChat picks the title; passing true targets the timeline scene.
				String answerjjzl = getResultUrl();
				shareWeiChat(true, answerjjzl);
			}
		});
		jjzl_continu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resultDialog.dismiss();
				isResult = false;
				// Returns the launching Intent with smallLevel as a string and the new starNum, so
				// the caller receives the stars from this round.
				Intent mIntent = getIntent();
				mIntent.putExtra("old_starnum", old_starnum);
				Log.e("TAG", "old_starnum===" + old_starnum);
				Log.e("TAG", " isHint===" + isHint);
				mIntent.putExtra("smallLevel", smallLevel + "");
				mIntent.putExtra("starNum", starNum);
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});
		// Saves the stars as soon as the result appears, before any button is pressed.
		updateResult();
		// Set after show(), since showing the dialog installs its default layout, which would
		// otherwise replace this view.
		window.setContentView(resultView);
	}

	/**
	 * 微信分享
	 * 
	 * @param isShareFrindes
	 *            是否分享朋友圈
	 * @param url
	 */
	private void shareWeiChat(boolean isShareFrindes, String url) {
		// Registers with the WeChat SDK, then sends a web page message whose title depends on
		// isUpdateLeveal. With no network, or with the app not installed, it only shows a toast.
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		if (!PublicUtil.isNetworkAvailable(mContext)) {
			ToastAlone.show("请检查网络！");
		} else {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			WXMediaMessage msg = new WXMediaMessage();
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			msg.mediaObject = webpage;
			msg.title = isUpdateLeveal ? "酷！我在掌上119的竞技乐园里升级啦！" : "掌上119的知识竞赛太好玩啦！";
			req.transaction = buildTransaction("webPage");
			req.message = msg;
			// A thumbnail is attached only when a URL exists; the app icon is scaled to 120 by 120
			// pixels before being turned into bytes.
			if (!TextUtils.isEmpty(url)) {
				Bitmap bmp = BitmapUtil.picResId2Bitmap(mContext, R.drawable.xfapp_icon);
				final int THUMB_SIZE = 120;
				if (bmp != null) {
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
					msg.thumbData = FileUtils.bmpToByteArray(thumbBmp, true);
					LogUtil.w("cxm", "mem-size=" + msg.thumbData.length / 1024);
				}
			}
			// true sends the message to the timeline, false to a single chat.
			req.scene = isShareFrindes ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			if (api.isWXAppInstalled()) {
				boolean isSend = api.sendReq(req);
				LogUtil.e("微信发送 weixinShare = " + isSend);
			} else {
				ToastAlone.show("很抱歉，没有找到微信应用。\n无法分享！");
			}
		}
	}

	/**
	 * Gives each request a distinct transaction id: the type followed by the current time in
	 * milliseconds, or only the time when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 根据级位返回分享链接URL
	 * 
	 * @return
	 */
	protected String getResultUrl() {
		// A levelStr that is null or not a number falls back to level 1. Every level switches to
		// the level-up link from smallLevel 3. Outside levels 1 to 9 the URL is empty and
		// isUpdateLeveal keeps its previous value.
		String url = "";
		int level = 1;
		try {
			level = Integer.valueOf(levelStr);
		} catch (Exception e) {
			e.getStackTrace();
		}
		switch (level) {
		case 1:
			if (smallLevel < 3) {
				isUpdateLeveal = false;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207318237&idx=1&sn=4a7086f0dc803eb6c821f4deccc3f8af#rd";
			} else {
				isUpdateLeveal = true;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207311557&idx=1&sn=ff5abb952eced2f034f85d3f56343dae#rd";
			}
			break;
		case 2:
			if (smallLevel < 3) {
				isUpdateLeveal = false;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207318286&idx=1&sn=9a1a3968e467272a3807942aa1ab2a79#rd";
			} else {
				isUpdateLeveal = true;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207316408&idx=1&sn=2b93130a1d0b74de8dd677e0f3bef92f#rd";
			}
			break;
		case 3:
			if (smallLevel < 3) {
				isUpdateLeveal = false;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207318319&idx=1&sn=699e0954fcea38dd5f920804d6761770#rd";
			} else {
				isUpdateLeveal = true;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207316560&idx=1&sn=61b15e9905885cadef6d07fb55f9ef96#rd";
			}
			break;
		case 4:
			if (smallLevel < 3) {
				isUpdateLeveal = false;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207318365&idx=1&sn=0fb4d0159686be42d22f94bf05ef557b#rd";
			} else {
				isUpdateLeveal = true;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207316615&idx=1&sn=b635e3dec9786cffee6f3c2f04b74783#rd";
			}
			break;
		case 5:
			if (smallLevel < 3) {
				isUpdateLeveal = false;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207318406&idx=1&sn=5b6e7bbb6f7046caaab8810ba1c7824d#rd";
			} else {
				isUpdateLeveal = true;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207317101&idx=1&sn=86df21db616a641fbaea91d82f815fc2#rd";
			}
			break;
		case 6:
			if (smallLevel < 3) {
				isUpdateLeveal = false;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207318439&idx=1&sn=617ffce74e829cb12613f514fc8b86d5#rd";
			} else {
				isUpdateLeveal = true;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207317275&idx=1&sn=46dccd53c4343bf5dd07fde5091d67a5#rd";
			}
			break;
		case 7:
			if (smallLevel < 3) {
				isUpdateLeveal = false;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207318496&idx=1&sn=b719422e8c9ecde91df1ed0f0b8753d2#rd";
			} else {
				isUpdateLeveal = true;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207317355&idx=1&sn=687138241ed66718622ccaffb88d0e0f#rd";
			}
			break;
		case 8:
			if (smallLevel < 3) {
				isUpdateLeveal = false;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207318535&idx=1&sn=cf5e05c5a499e9698de6a62826683739#rd";
			} else {
				isUpdateLeveal = true;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207317392&idx=1&sn=34e26314f04415ec0b3c20dd03f0d39c#rd";
			}
			break;
		case 9:
			if (smallLevel < 3) {
				isUpdateLeveal = false;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207318567&idx=1&sn=8cda151b693787b16dc5293b01e65adf#rd";
			} else {
				isUpdateLeveal = true;
				url = "http://mp.weixin.qq.com/s?__biz=MzAxODE2ODYyNg==&mid=207317472&idx=1&sn=d97f5ca24b4a777767ea0c020cbb056e#rd";
			}
			break;
		default:
			break;
		}
		return url;
	}

	/**
	 * 需要分享到新浪微博的内容
	 * 
	 * @return
	 */
	public String getWeboResult() {
		// Builds the text for SinaWeiBoShareActivity: the share URL, followed by either an
		// in-progress message naming the current stage or a completion message. Level 1 switches
		// to the completion message from smallLevel 3, and levels 2 to 9 from smallLevel 6. Any
		// other level gives an empty string.
		String result = "";
		String smallLevelUp1 = "撒花撒花~~我的安全超能力又增加了！从来没想过安全知识问答也能这么好玩！我正在玩“掌上119”APP的晋级之路，现已达到“";
		String smallLevelUp2 = "”等级，马上又要升级了！你想不想和我一起练级？让你分分钟变生活安全专家！快下载“掌上119”APP来一起嗨吧！";
		// This call also sets isUpdateLeveal as a side effect.
		String url = getResultUrl();
		int level = 1;
		try {
			level = Integer.valueOf(levelStr);
		} catch (Exception e) {
			e.getStackTrace();
		}
		switch (level) {
		case 1:
			if (smallLevel < 3) {
				result = url + smallLevelUp1 + "幼儿园" + smallLevelUp2;
			} else {
				result = url + "哎哟，不错哦！我在掌上119APP的“晋级之路”安全知识竞答游戏中，以优异的成绩完成“幼儿园”阶段的学业，光荣升入“小学”，现在感觉自己萌萌哒！你也来一起玩吧，看谁升学速度快！长按下方二维码即可下载“掌上119APP”。";
			}
			break;
		case 2:
			if (smallLevel < 6) {
				result = url + smallLevelUp1 + "小学" + smallLevelUp2;
			} else {
				result = url + "哎哟，不错哦！我在掌上119APP的“晋级之路”安全知识竞答游戏中，以优异的成绩完成“小学”阶段的学业，光荣升入“初中”，现在感觉自己萌萌哒！你也来一起玩吧，看谁升学速度快！长按下方二维码即可下载“掌上119APP”。";
			}
			break;
		case 3:
			if (smallLevel < 6) {
				result = url + smallLevelUp1 + "初中" + smallLevelUp2;
			} else {
				result = url + "我刚刚在掌上119APP的“晋级之路”安全知识竞答游戏中，以迅雷不及掩耳盗铃之势，拿到了“初中”的毕业证书，感觉自己保护别人的能力又增强了呢！长按下方二维码，下载“掌上119”，来和我一起练级吧！";
			}
			break;
		case 4:
			if (smallLevel < 6) {
				result = url + smallLevelUp1 + "高中" + smallLevelUp2;
			} else {
				result = url + "我刚刚在掌上119APP的“晋级之路”安全知识竞答游戏中，以迅雷不及掩耳盗铃之势，拿到了“高中”的毕业证书，感觉自己保护别人的能力又增强了呢！长按下方二维码，下载“掌上119”，来和我一起练级吧！";
			}
			break;
		case 5:
			if (smallLevel < 6) {
				result = url + smallLevelUp1 + "大学" + smallLevelUp2;
			} else {
				result = url + "学霸的人生不需要注解！我正在玩掌上119APP的“晋级之路”安全知识竞答游戏，一不留神就完成了“大学”的学业。在安全知识方面，你是学霸还是学渣？快下载“掌上119”来试一试吧！";
			}
			break;
		case 6:
			if (smallLevel < 6) {
				result = url + smallLevelUp1 + "硕士" + smallLevelUp2;
			} else {
				result = url + "学霸的人生不需要注解！我正在玩掌上119APP的“晋级之路”安全知识竞答游戏，一不留神就完成了“硕士研究生”的学业。在安全知识方面，你是学霸还是学渣？快下载“掌上119”来试一试吧！";
			}
			break;
		case 7:
			if (smallLevel < 6) {
				result = url + smallLevelUp1 + "博士" + smallLevelUp2;
			} else {
				result = url
						+ "天了噜！没想到我这么厉害！我刚刚在“掌上119”APP的“晋级之路”安全知识竞答游戏中拿到“博士”文凭，安全专业能力已相当于中南海保镖的水平。现在我感觉自己好睿智好强大啊！不服气的来“掌上119”挑战我啊！长按下方二维码下载“掌上119”APP。";
			}
			break;
		case 8:
			if (smallLevel < 6) {
				result = url + smallLevelUp1 + "博士后" + smallLevelUp2;
			} else {
				result = url
						+ "天了噜！没想到我这么厉害！我刚刚在“掌上119”APP的“晋级之路”安全知识竞答游戏中拿到“博士后”文凭，安全专业能力已相当于中南海保镖的水平。现在我感觉自己好睿智好强大啊！不服气的来“掌上119”挑战我啊！长按下方二维码下载“掌上119”APP。";
			}
			break;
		case 9:
			if (smallLevel < 6) {
				result = url + smallLevelUp1 + "院士" + smallLevelUp2;
			} else {
				result = url
						+ "承蒙各位朋友抬爱，敝人刚刚在“掌上119”APP的“晋级之路”安全知识竞答游戏中晋级为“院长”。没错，我就是万中无一的答题奇才、资深安全专家！！！赶紧来参加“掌上119”的知识竞赛，追随我光芒万丈的脚步向前进吧！！！长按下方二维码下载“掌上119”APP。";
			}
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Writes the stars for levelStr and smallLevel through SaveResultUtil; the logs show the
	 * stored JSON for the registered user before and after.
	 */
	private void updateResult() {
		LogUtil.e(TAG, "smalllvel===" + smallLevel);
		LogUtil.e(TAG, "starNum===" + starNum);
		LogUtil.e(TAG, "更新前当前的存入本地的信息====" + spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()));
		SaveResultUtil.saveResultWithJson(this, levelStr, smallLevel + "", starNum);
		LogUtil.e(TAG, "更新后当前的存入本地的信息====" + spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()));
	}

	/**
	 * Grades the round by correct answers: 5 or more gives 3 stars, 4 gives 2, 3 gives 1, and
	 * fewer gives 0.
	 */
	private int getStarNum() {
		int n_starNum = 0;
		if (succAnswerNum >= 5) {
			n_starNum = 3;
		} else if (succAnswerNum >= 4) {
			n_starNum = 2;
		} else if (succAnswerNum >= 3) {
			n_starNum = 1;
		}
		return n_starNum;
	}

	@Override
	public void onResume() {
		// onPause sets isPause, so returning to the screen during a round opens the pause dialog.
		setPauseButton();
		super.onResume();
	}

	/**
	 * 设置暂停显示的内容界面
	 */
	private void setPauseButton() {
		// The dialog is skipped once the result is up, and a second one is not opened while one is
		// already showing.
		if (isPause && !isResult) {
			if (cancleDialog == null || !cancleDialog.isShowing()) {
				cancleDialog = new AlertDialog.Builder(this).create();
				cancleDialog.setCancelable(false);
				cancleDialog.setCanceledOnTouchOutside(false);
				cancleDialog.show();
				// The pending advance waits until the dialog is closed.
				if (mHandler != null) {
					mHandler.removeMessages(1);
				}
				Window window = cancleDialog.getWindow();
				View cancleView = LayoutInflater.from(mContext).inflate(R.layout.answer_jjzl_pause, null);
				ImageView cancleBtn = (ImageView) cancleView.findViewById(R.id.jjzl_zanting_cancle);
				Button homeBtn = (Button) cancleView.findViewById(R.id.jjzl_zanting_home);
				Button retryBtn = (Button) cancleView.findViewById(R.id.jjzl_zanting_retry);
				// Closing the dialog resumes counting and resends any advance that was removed
				// while paused.
				cancleBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancleDialog.dismiss();
						isPause = false;
						resumeAdvance();
					}
				});
				homeBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isPause = false;
						cancleDialog.dismiss();
						finish();
					}
				});
				retryBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// On success the questions are replaced and the counters reset. The tick
						// is removed before it is reposted so only one chain runs, not two ticks
						// per second. A list with fewer than TOTALNUM questions keeps the current
						// state and only shows a toast.
						GetQuestionUtil.checkQusetion(JJZLSmallCheckPointActivity.this, levelStr, smallLevel + "",
								new GetQuestionUtil.GetQuestionCallBack() {
									@Override
									public void sucess(List<MyQuestion> questions) {
										isPause = false;
										isResult = false;
										cancleDialog.dismiss();
										if (questions != null && questions.size() >= TOTALNUM) {
											JJZLSmallCheckPointActivity.this.questions = questions;
											initValue();
											showQuestion();
											if (mHandler != null) {
												mHandler.removeCallbacks(mRunnable);
												mHandler.post(mRunnable);
											}
										} else {
											ToastAlone.show("此关没有题目，请选择其他关卡。");
											resumeAdvance();
										}
									}
								});
					}
				});
				window.setContentView(cancleView);
			}
		}
	}

	/**
	 * Sends the advance again after the pause dialog closes, if the current question was answered
	 * and its advance is not queued.
	 */
	private void resumeAdvance() {
		// A disabled group means the current question was answered. Without this resend the round
		// would stay on that question, since the advance was removed when pausing. The hasMessages
		// check keeps a second advance from being queued.
		if (mHandler != null && !answer_group.isEnabled() && !mHandler.hasMessages(1)) {
			mHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onPause() {
		// Freezes the countdown while the screen is hidden.
		isPause = true;
		// The pending advance is held until the pause dialog shown on resume is closed.
		if (mHandler != null) {
			mHandler.removeMessages(1);
		}
		super.onPause();
	}

	/**
	 * Hides the coin image after about two seconds: a background thread sleeps, then messages
	 * handler, which changes the view on the main thread.
	 */
	public void setPropHide() {
		new Thread() {
			public void run() {
				try {
					Thread.sleep(2000);
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Created with the activity on the main thread; any message it receives hides the coin image.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			jjzl_coin.setVisibility(View.GONE);
		};
	};
}
