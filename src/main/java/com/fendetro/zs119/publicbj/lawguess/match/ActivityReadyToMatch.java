/*
 * Shows a waiting screen before a quiz match and then opens ActivityRankingAndFinalGame with the
 * fetched questions. initView reads the match type and an optional minutes/seconds remaining time
 * from the Intent. A nonzero time starts a Timer whose ticks go through handler into a
 * digit-by-digit countdown. When the minutes reach zero, the screen switches to a seconds counter
 * driven by countHandler, which re-posts itself every second. When that counter hits zero,
 * questions are fetched for the match type, the next screen is started at most once, and this
 * activity finishes with RESULT_OK.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.lawguess.view.StrokeTextView;
import com.fendetro.zs119.publicbj.util.GetQuestionUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityReadyToMatch extends ItotemBaseActivity {
	@Bind(R.id.title_layout)
	TitleLayout title_layout;
	@Bind(R.id.tv_current_time)
	TextView tv_current_time;
	@Bind(R.id.tv_count)
	StrokeTextView tv_count;
	@Bind(R.id.tv_count_down1)
    TextView tv_count_down1;
	@Bind(R.id.ll_content1)
	LinearLayout ll_content1;
	@Bind(R.id.ll_content2)
	LinearLayout ll_content2;
	@Bind(R.id.tv_content)
	TextView tv_content;
	@Bind(R.id.tv_bottom_text)
	TextView tv_bottom_text;
	/**
	 * Keeps startActivity to at most one call even if a question callback fires again. It is never
	 * set back to true.
	 */
	private boolean showNext = true;
	private int matchType;//（1:店内排位赛 2:公众排位赛 3:总决赛 4:娱乐赛）
	/**
	 * 用来刷新UI
	 */
	private Timer timer = null;
	/**
	 * Remaining time held as single decimal digits: units run 0–9 and tens 0–5 when borrowing.
	 * initView reads the minute and second values into locals of the same names, so these fields
	 * change only through setTime and countDown.
	 */
	private int day_decade,day_unit,hour_decade,hour_unit,min_decade,min_unit,sec_decade,sec_unit;
	//秒十位，秒个位;分十位，分个位;时十位，时个位;日十位，日个位
	private final static int DAY = 0;
	private final static int HOUR = 1;
	private final static int MINUTE = 2;
	private final static int SECOND = 3;
	/**
	 * Seconds left on the final counter. It starts at 5 for match types 1 and 2 and is reset from
	 * the remaining seconds once the minutes reach zero.
	 */
	private int count = 5;
	/**
	 * 每一秒刷新一次当前时间
	 */
	private Handler countHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Message 0 re-posts itself one second ahead before doing its work, giving a
			// once-per-second tick until removeMessages cancels it. For example, count 5 shows 4,
			// 3, 2, 1, 0 and triggers on the fifth tick.
			switch (msg.what) {
				case 0:
					countHandler.sendEmptyMessageDelayed(0, 1000);
					count --;
					tv_count.setText(count + "");
					SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());//获取当前时间
					String str = formatter.format(curDate);
					tv_current_time.setText("现在时间：" + str);
					// At zero the tick chain is cancelled and questions are fetched according to
					// match type. For any type other than 1–4 nothing further happens and the
					// screen stays.
					if (count <= 0)
					{
						countHandler.removeMessages(0);
						final Intent intent = new Intent(mContext, ActivityRankingAndFinalGame.class);
						intent.putExtra("MatchType",matchType);
						switch (matchType) {
							case 1:
							case 2:
								// Ranking matches request 10 questions. Whatever the result, the
								// callback sets RESULT_OK and finishes. A null or empty list only
								// shows a toast, so the user leaves without a match.
								GetQuestionUtil.checkQusetionForRanking(ActivityReadyToMatch.this, 10, new GetQuestionUtil.GetQuestionCallBack() {
									@Override
									public void sucess(List<MyQuestion> questions) {
										if (questions == null || questions.size() < 1) {
											ToastAlone.show("没有获取到题目");
										} else {
											intent.putExtra("questions", (Serializable) questions);
											if (showNext) {
												showNext = false;
                                                startActivity(intent);
											}
											LogUtil.e(TAG, "执行了" + "----------次");
										}
										setResult(RESULT_OK);
										finish();

									}
								});
								break;
							case 3:
							case 4:
								// Final and entertainment matches use the final-question fetch,
								// with the same empty-list handling and once-only start as the
								// ranking branch.
								GetQuestionUtil.checkQusetionForFinal(ActivityReadyToMatch.this, new GetQuestionUtil.GetQuestionCallBack() {
									@Override
									public void sucess(List<MyQuestion> questions) {
										if (questions == null || questions.size() < 1) {
											ToastAlone.show("没有获取到题目");
										} else {
											intent.putExtra("questions", (Serializable) questions);
											if (showNext) {
												showNext = false;
                                                startActivity(intent);
											}
											LogUtil.e(TAG, "执行了" + "----------次");
										}
										setResult(RESULT_OK);
										finish();

									}
								});
								break;
						}
					}

					break;

				default:
					break;
			}
		}
	};
	/**
	 * Receives the Timer's once-per-second posts, so countDown and its view updates run on this
	 * handler's thread rather than on the Timer thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			countDown();
		}
	};

	@Override
	protected void onDestroy() {
		// Cancels the Timer and both handlers' pending messages, so nothing updates views or opens
		// the next screen after destroy.
		stop();
		if (countHandler != null) {
			countHandler.removeMessages(0);
		}
		if(handler!=null)
		{
			handler.removeMessages(0);
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_readyto_match);
		ButterKnife.bind(this);
		matchType = getIntent().getIntExtra("MatchType",0);
		LogUtil.e(TAG,"matchType====="+matchType);
		// Types 1 and 2 go straight to the 5-second counter. Types 3 and 4 keep the
		// minutes/seconds layout and wait for the time extras read below.
		switch (matchType)
		{
			case 1:
				ll_content1.setVisibility(View.GONE);
				ll_content2.setVisibility(View.VISIBLE);
				tv_count.setText(count + "");
				countHandler.sendEmptyMessageDelayed(0, 1000);
				title_layout.setTitleName("店内排位赛");
				tv_bottom_text.setText("晋级之路、排位赛及总决赛的所有的题目均来自于“知识库”里的内容。请认真学习“知识库”的消防安全知识，以便获得更好的成绩。");
				break;
			case 2:
				ll_content1.setVisibility(View.GONE);
				ll_content2.setVisibility(View.VISIBLE);
				tv_count.setText(count + "");
				countHandler.sendEmptyMessageDelayed(0, 1000);
				title_layout.setTitleName("公众排位赛");
				tv_bottom_text.setText("晋级之路、排位赛及总决赛的所有的题目均来自于“知识库”里的内容。请认真学习“知识库”的消防安全知识，以便获得更好的成绩。");
				break;
			case 3:
				title_layout.setTitleName("总决赛");
				tv_content.setText("距离总决赛还有：");
				tv_bottom_text.setText("在总决赛中，每位参赛者需回答20道题，每题5分。比赛以最终得分高低进行排序，得分相同者耗时更短者排名靠前。");
				break;
			case 4:
				title_layout.setTitleName("娱乐赛");
				tv_content.setText("距离娱乐赛还有：");
				tv_bottom_text.setText("在娱乐赛中，每位参赛者需回答20道题，每题5分。得分在70分及以上的用户获得抽取娱乐奖的资格。");
				break;
		}

		// The remaining time arrives as four digit extras, each defaulting to 0. If all four are
		// zero, no digit countdown starts.
		int min_decade = getIntent().getIntExtra("min_decade",0);
		int min_unit = getIntent().getIntExtra("min_unit",0);
		int sec_decade = getIntent().getIntExtra("sec_decade",0);
		int sec_unit = getIntent().getIntExtra("sec_unit",0);
		LogUtil.e("TAG","min_decade===="+min_decade);
		LogUtil.e("TAG","min_unit===="+min_unit);
		LogUtil.e("TAG","sec_decade===="+sec_decade);
		LogUtil.e("TAG","sec_unit===="+sec_unit);

		if (min_decade!=0||min_unit!=0||sec_decade!=0||sec_unit!=0)
		{
			setTime(min_decade,min_unit,sec_decade,sec_unit);
			start();
		}
		title_layout.setLeft1Show(true);
		title_layout.setLeft1(R.drawable.selector_btn_back);
		title_layout.setLeft1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initData() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String str = formatter.format(curDate);
		tv_current_time.setText("现在时间：" + str);
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	public void onBackPressed() {
		// Checks the fields, which stay 0 when no time extras were given. With under three minutes
		// left, types 1 and 2 leave at once and types 3 and 4 must confirm in a dialog. Other
		// types ignore the back press.
		if (min_decade==0&&min_unit<=2)
		{
			switch (matchType)
			{
				case 1:
				case 2:
					finish();
					break;
				case 3:
				case 4:
					AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
					dialog.setTitle("提示");
					dialog.setMessage("比赛马上开始，请留在此页面等待。否则可能导致比赛开启后无法再进入比赛界面。");
					dialog.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
					dialog.setNegativeButton("继续等待", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.show();
					break;
			}
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Creates at most one Timer. It fires immediately and then every 1000 ms, so the first tick
	 * removes a second right away.
	 */
	public void start(){
		if(timer==null){
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, 0, 1000);
		}
	}

	/**
	 * Does nothing when no Timer exists. The field is cleared after cancel, so a later start
	 * builds a new Timer.
	 */
	public void stop(){
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}


	/**
	 * Day and hour digits are always reset to 0, so the countdown covers at most 59:59.
	 */
	public void setTime(int min_decade,int min_unit,int sec_decade,int sec_unit){
		this.day_decade = 0;
		this.day_unit = 0;
		this.hour_decade = 0;
		this.hour_unit = 0;
		this.min_decade = min_decade;
		this.min_unit = min_unit;
		this.sec_decade = sec_decade;
		this.sec_unit = sec_unit;
		setTimeText();
	}
	private void countDown(){
		// Borrowing chain: each digit is decremented, and through && short-circuiting the next
		// digit is touched only when the previous one wraps. For example, 01:00 becomes seconds
		// unit 0→9 with a borrow, seconds tens 0→5 with a borrow, and minutes unit 1→0 with no
		// borrow, giving 00:59. Only when every digit was already 0 do all eight wrap; then the
		// timer stops and the time is set back to zero.
		if (isCarry4Unit(sec_unit,SECOND) && isCarry4Decade(sec_decade,SECOND)
				&& isCarry4Unit(min_unit,MINUTE) && isCarry4Decade(min_decade,MINUTE)
				&& isCarry4Unit(hour_unit,HOUR) && isCarry4Decade(hour_decade,HOUR)
				&& isCarry4Unit(day_unit,DAY) && isCarry4Decade(day_decade,DAY)) {
			stop();
			setTime(0, 0, 0, 0);
		}
	}
	/**
	 * Wraps the unit digit from below 0 to 9 and reports the borrow. The new digit is stored
	 * either way.
	 */
	private boolean isCarry4Unit(int time,int style){
		time--;
		boolean carry = false;
		if(time<0){
			time = 9;
			carry = true;
			setTimeFromUnit(time,style);
		}else{
			setTimeFromUnit(time,style);
		}
		return carry;
	}
	private void setTimeFromUnit(int time,int style){
		switch (style) {
			case DAY:
				day_unit = time;
				break;
			case HOUR:
				hour_unit = time;
				break;
			case MINUTE:
				min_unit = time;
				break;
			case SECOND:
				sec_unit = time;
				break;
		}
		// Each digit write redraws the text, so one tick can briefly show an intermediate value
		// such as 01:09 before it settles on 00:59.
		setTimeText();
	}
	/**
	 * Wraps the tens digit to 5, which fits 60 seconds and 60 minutes. Hours and days reuse the
	 * same limit.
	 */
	private boolean isCarry4Decade(int time,int style){
		time--;
		boolean carry = false;
		if(time<0){
			time = 5;
			carry = true;
			setTimeFromDecade(time,style);
		}else{
			setTimeFromDecade(time,style);
		}
		return carry;
	}
	private void setTimeFromDecade(int time,int style){
		switch (style) {
			case DAY:
				day_decade = time;
				break;
			case HOUR:
				hour_decade = time;
				break;
			case MINUTE:
				min_decade = time;
				break;
			case SECOND:
				sec_decade = time;
				break;
		}
		setTimeText();
	}

	private void setTimeText(){

		tv_count_down1.setText(""+min_decade+min_unit+"分"+sec_decade+sec_unit+"秒");
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String str = formatter.format(curDate);
		tv_current_time.setText("现在时间：" + str);
		// From 1:00 to 2:59 remaining, both texts are enlarged 1.5 times across their whole
		// current length, and the remaining time turns yellow.
		if (min_decade==0&&min_unit<=2&&min_unit!=0)
		{
			LogUtil.e(TAG,"当前时间小于三分钟");
			SpannableStringBuilder ssb1 = new SpannableStringBuilder(tv_content.getText().toString());
			ssb1.setSpan(new RelativeSizeSpan(1.5f), 0, new String(tv_content.getText().toString()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_content.setText(ssb1);
			SpannableStringBuilder ssb = new SpannableStringBuilder(""+min_decade+min_unit+"分"+sec_decade+sec_unit+"秒");
			ssb.setSpan(new RelativeSizeSpan(1.5f), 0, new String(""+min_decade+min_unit+"分"+sec_decade+sec_unit+"秒").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_count_down1.setText(ssb);
			tv_count_down1.setTextColor(getResources().getColor(R.color.color_yellow));
		}
		else if (min_decade==0&&min_unit==0)
		{
			LogUtil.e(TAG,"当前时间小于一分钟");
			stop();
			ll_content1.setVisibility(View.GONE);
			ll_content2.setVisibility(View.VISIBLE);
			count = sec_decade*10 + sec_unit;
			tv_count.setText(count+"");
			countHandler.removeMessages(0);
			countHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
