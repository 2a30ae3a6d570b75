/*
 * Runs a timed ten-question multiple-choice quiz, then submits the score and opens a score page
 * with the user's rank. initData reads the questions from the launching intent and starts
 * MyThread, which posts a tick to the main-thread handler each second while isStart is true.
 * Picking an option grades it, stops the clock and, one second later, message 4 restarts the clock
 * and shows the next question or ends the quiz. Ending, or reaching 180 seconds, leads to login if
 * needed, an optional reward post, the score post, a score dialog and a rank request before
 * AnswerScoreActivity opens.
 */
package com.fendetro.zs119.publicbj.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.login.LoginActivity;
import com.fendetro.zs119.publicbj.bean.QuestionBean;
import com.fendetro.zs119.publicbj.bean.QuestionResponseBean;
import com.fendetro.zs119.publicbj.bean.SubAnswerResult;
import com.fendetro.zs119.publicbj.bean.SubReward;
import com.fendetro.zs119.publicbj.util.DensityUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.ScoreDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 队内答题
 *
 */
@SuppressLint("HandlerLeak")
public class AnswerActivity extends ItotemBaseActivity {
	private TextView page_tishi;
	private TextView wenti_content;
	private RadioGroup answer_group;
	private RadioButton answer_one, answer_two, answer_three, answer_four;
	private ImageView answer_check_1, answer_check_2, answer_check_3, answer_check_4,
			      answer_progress_nei,
			      dnpw_logo,dnpw_renwu;
	private TextView answer_timertext,time_tishi;
	/**
	 * Filled from the intent; showQuestionInfo reads questions 0 to 9 and options 0 to 3 of each,
	 * so the list must hold at least that many.
	 */
	private ArrayList<QuestionBean> questions;
	/*********************************时间 与进度**************************/
	private int recLen = 0; // 计时器
	//-1表示未选中，0表示选中A，以此类推
	private int[] checkedList = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

	private int currentIndex = 0;  //当前为第几道题
	/**
	 * Used for the progress offset and the wrong-answer count; the ten-question length is also
	 * written directly as 10 in the counter text and as 9 in the handler.
	 */
	private int TOTALNUM = 10; // 答题总数量
	private int succAnswerNum = 0;  // 成功答题数量
	/**
	 * Width in dp of one progress step; showProgress shifts the inner bar left by one step for
	 * each question not yet answered correctly.
	 */
	private float progressMargin = 20;

	/**
	 * Letter of the option picked for the current question, reset to null by showQuestionInfo and
	 * compared case-insensitively with the question's answer.
	 */
	private String curAnswer = null;
	private ImageView answer_progress_wai;
	/**
	 * Loop flag read by MyThread; clearing it ends the running thread after its current sleep, so
	 * it must be set true again before a new thread starts.
	 */
	private boolean isStart = false;
	/**
	 * Seconds charged for the quiz: recLen when all ten are answered, 180 on timeout; drives
	 * getExtraScore and goes to the score page.
	 */
	private int answer_time = 0;
	/**
	 * Sum of the points of correct answers; subAnswer_2 later adds the time bonus into this same
	 * field.
	 */
	private int totalScore = 0;
	/**
	 * Request code for the login screen; onActivityResult checks it to resume the submission.
	 */
	public static final int requestCode = 0x2775;
	private int configid;
	private List<SubReward> mSubRewardList; // 获胜的奖项
	/**
	 * Created when the score dialog's detail button is pressed, given its rank by getData, then
	 * handed to the score page.
	 */
	private SubAnswerResult mSubAnswerResult;
	private ProgressDialogUtil dialogUtil;
	private ScoreDialog scoreDialog;

	private static String tag = "callback";

	/**
	 * Splits seconds into minutes and seconds, e.g. 125 becomes 2 minutes 5 seconds, shown as
	 * "2分5秒".
	 */
	private String getYongShi(int time){
		int m = time/60;
		int s = time%60;
		return m+"分" + s + "秒";
	}

	/**
	 * 根据用时得到的额外得分，最多30分
	 */
	private int getExtraScore(int usetime){
		// One point per full 5 seconds left of 180, capped at 30: 40 s used gives 140/5 = 28, 20 s
		// gives 160/5 = 32 capped to 30, 180 s gives 0.
		int totaltime = 3 * 60;
		return ((totaltime - usetime)/5)<=30?(totaltime - usetime)/5:30;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.answer_page_layout);
		dialogUtil = new ProgressDialogUtil(this);
		scoreDialog = new ScoreDialog(mContext);
		page_tishi = (TextView) findViewById(R.id.page_tishi);
		wenti_content = (TextView) findViewById(R.id.wenti_content);
		answer_group = (RadioGroup) findViewById(R.id.answer_group);
		answer_one = (RadioButton) findViewById(R.id.answer_one);
		answer_two = (RadioButton) findViewById(R.id.answer_two);
		answer_three = (RadioButton) findViewById(R.id.answer_three);
		answer_four = (RadioButton) findViewById(R.id.answer_four);
		answer_check_1 = (ImageView) findViewById(R.id.answer_check_1);
		answer_check_2 = (ImageView) findViewById(R.id.answer_check_2);
		answer_check_3 = (ImageView) findViewById(R.id.answer_check_3);
		answer_check_4 = (ImageView) findViewById(R.id.answer_check_4);
		dnpw_logo = (ImageView) findViewById(R.id.dnpw_logo);
		dnpw_renwu = (ImageView) findViewById(R.id.dnpw_renwu);
		answer_progress_nei = (ImageView) findViewById(R.id.answer_progress_nei);
		answer_progress_wai = (ImageView) findViewById(R.id.answer_progress_wai);
		answer_progress_wai.setBackgroundResource(R.drawable.time_wai_ten);
		answer_timertext=(TextView)findViewById(R.id.answer_timertxt);
	}

	@Override
	protected void initData() {
		wenti_content.setMovementMethod(ScrollingMovementMethod.getInstance());  //内容滚动
		//接受从上一个界面传递过来的数据
		QuestionResponseBean questionResponseBean = (QuestionResponseBean) getIntent().getSerializableExtra("questions");
		// Without this extra, questions stays null, so showQuestionInfo below relies on it being
		// present.
		if (questionResponseBean != null) {
			questions = questionResponseBean.data;
			configid = questionResponseBean.configid;
		}

		//从里面取出第一题展示出来
		showQuestionInfo(currentIndex);  //展示第一题
		// isStart must be true before the thread starts, or its loop exits at once.
		isStart = true;
		new Thread(new MyThread()).start();
	}

	@Override
	public void onBackPressed() {
		// Asks before leaving; confirming clears isStart so the clock thread stops, while the
		// negative button leaves the quiz and its clock running.
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("提示");
		dialog.setMessage("您确定要退出答题界面吗？");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				isStart = false;
				mContext.finish();
			}
		});
		dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// do nothing.
			}
		});
		dialog.show();
	}

	@Override
	protected void setListener() {
		setAnswerOnCheckedChangeListener();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 显示当前问题
	 */
	private void showQuestionInfo(int index){
		// Resets the per-question state: no chosen letter, neutral character image, result marks
		// hidden.
		curAnswer = null;
		dnpw_renwu.setImageResource(R.drawable.jjzl_commonly); //显示默认的人物图标
		dnpw_logo.setVisibility(View.INVISIBLE);

		int num = index + 1;
		LogUtil.i("test","index="+index);
		// The total shown is fixed at 10, whatever the size of the list.
		page_tishi.setText("第 "+num+"/10 题");
		wenti_content.scrollTo(0, 0);  //置顶
		wenti_content.setText(questions.get(index).title.trim());
		answer_one.setText(questions.get(index).options.get(0).type.trim() + ".  " + questions.get(index).options.get(0).content.trim());
		answer_two.setText(questions.get(index).options.get(1).type.trim() + ".  " + questions.get(index).options.get(1).content.trim());
		answer_three.setText(questions.get(index).options.get(2).type.trim() + ".  " + questions.get(index).options.get(2).content.trim());
		answer_four.setText(questions.get(index).options.get(3).type.trim() + ".  " + questions.get(index).options.get(3).content.trim());
		// clearCheck fires the change listener with -1, which the listener ignores.
		answer_group.clearCheck();  // 默认选择为空

		// Undoes the locking done by showProgress so the new question can be answered.
		answer_group.setEnabled(true); //选答案
		answer_one.setClickable(true);
		answer_two.setClickable(true);
		answer_three.setClickable(true);
		answer_four.setClickable(true);

		//重置新题目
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
	 * Stores the chosen option as 0 to 3 for question position index; checkedList has ten slots,
	 * all starting at -1 for unanswered.
	 */
	private void setChecked(int index, int answer){
		LogUtil.i("test","index="+index+"  answer="+answer);
		checkedList[index] = answer;
	}

	private int getChecked(int index){
		LogUtil.i("test","index="+index+"  checkedList[index]="+checkedList[index]);
		return checkedList[index];
	}

	/**
	 * 选择答案的监听
	 */
	private void setAnswerOnCheckedChangeListener() {
		//选答案的时候的监听
		answer_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// A disabled group means the current question is already graded, and -1
						// comes from clearCheck, so both are skipped.
						if (group.isEnabled() && checkedId != -1) {
							switch (checkedId) {
								case R.id.answer_one:
									setChecked(currentIndex, 0);//A
									curAnswer = "A";
									break;
								case R.id.answer_two:
									setChecked(currentIndex, 1);//B
									curAnswer = "B";
									break;
								case R.id.answer_three:
									setChecked(currentIndex, 2);//C
									curAnswer = "C";
									break;
								case R.id.answer_four:
									setChecked(currentIndex, 3);//D
									curAnswer = "D";
									break;
							}
							// Each new choice is graded once and starts the one-second pause
							// before the next question.
							showProgress();
						}
					}
				});
	}

	private void showProgress(){
		setAnswerState(); //显示对错状态
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) answer_progress_nei
				.getLayoutParams();
		// Offset is one step per missing correct answer: 3 correct with 20 dp at density 2 gives
		// -40 px * 7 = -280 px; 10 correct gives 0.
		para.leftMargin = -DensityUtil.dip2px(AnswerActivity.this, progressMargin)*(TOTALNUM - succAnswerNum);
		answer_progress_nei.setLayoutParams(para);

		dnpw_logo.setVisibility(View.VISIBLE); //显示出图片
		// Setting the group disabled does not stop clicks on its buttons, so each button is also
		// made unclickable.
		answer_group.setEnabled(false); // 不让点击答案
		answer_one.setClickable(false);
		answer_two.setClickable(false);
		answer_three.setClickable(false);
		answer_four.setClickable(false);

		// Stops the clock while the result is shown; message 4 starts a new clock thread.
		isStart = false;
		/***********延迟 1秒到 下一道题**********************/
		Message mess = new Message();
		mess.what = 4;
		handler.sendMessageDelayed(mess, 1000);
	}

	/**
	 * 根据回答的正确与用户答案确定对错
	 */
	private void setAnswerState(){
		// A correct answer adds the question's point parsed as an int, so a non-numeric point
		// string throws NumberFormatException here.
		if(questions.get(currentIndex).getAnswer().equalsIgnoreCase(curAnswer)){  // 答案正确
			LogUtil.i(tag, currentIndex+":"+Integer.parseInt(questions.get(currentIndex).getPoint()));
			totalScore += Integer.parseInt(questions.get(currentIndex).getPoint());
			succAnswerNum ++;

			dnpw_renwu.setImageResource(R.drawable.jjzl_happy);
			dnpw_logo.setImageResource(R.drawable.jjzl_right);

			// 显示对错图标
			if("A".equalsIgnoreCase(curAnswer)){  //选A
				answer_check_1.setImageResource(R.drawable.jjzl_answer_right);
				answer_check_1.setVisibility(View.VISIBLE);
			}else if("B".equalsIgnoreCase(curAnswer)){ //选B
				answer_check_2.setImageResource(R.drawable.jjzl_answer_right);
				answer_check_2.setVisibility(View.VISIBLE);
			}else if("C".equalsIgnoreCase(curAnswer)){ //选C
				answer_check_3.setImageResource(R.drawable.jjzl_answer_right);
				answer_check_3.setVisibility(View.VISIBLE);
			}else if("D".equalsIgnoreCase(curAnswer)){ //选D
				answer_check_4.setImageResource(R.drawable.jjzl_answer_right);
				answer_check_4.setVisibility(View.VISIBLE);
			}
		}else {
			dnpw_renwu.setImageResource(R.drawable.jjzl_sad);
			dnpw_logo.setImageResource(R.drawable.jjzl_wrong);
			// 显示对错图标
			if("A".equalsIgnoreCase(curAnswer)){  //选A
				answer_check_1.setImageResource(R.drawable.jjzl_answer_wrong);
				answer_check_1.setVisibility(View.VISIBLE);
				answer_one.setBackgroundResource(R.drawable.answer_result_button_wrong);
			}else if("B".equalsIgnoreCase(curAnswer)){ //选B
				answer_check_2.setImageResource(R.drawable.jjzl_answer_wrong);
				answer_check_2.setVisibility(View.VISIBLE);
				answer_two.setBackgroundResource(R.drawable.answer_result_button_wrong);
			}else if("C".equalsIgnoreCase(curAnswer)){ //选C
				answer_check_3.setImageResource(R.drawable.jjzl_answer_wrong);
				answer_check_3.setVisibility(View.VISIBLE);
				answer_three.setBackgroundResource(R.drawable.answer_result_button_wrong);
			}else if("D".equalsIgnoreCase(curAnswer)){ //选D
				answer_check_4.setImageResource(R.drawable.jjzl_answer_wrong);
				answer_check_4.setVisibility(View.VISIBLE);
				answer_four.setBackgroundResource(R.drawable.answer_result_button_wrong);
			}
		}
	}

	/**
	 * 组装答案
	 */
	private String formAnswer() {
		// Builds one entry per question joined by "|", e.g.
		// "subjected:12,type:B|subjected:15,type:NULL" for an answered then an unanswered
		// question.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < questions.size(); i++) {
			sb.append("subjected:");
			sb.append(questions.get(i).subjectid);
			sb.append(",");
			sb.append("type:");
			// 应该是用户回答的某题的答案。
			sb.append(getType(i));
			if (i < questions.size() - 1) {
				sb.append("|");
			}
		}
		LogUtil.i(tag, sb.toString());
		return sb.toString();
	}

	/**
	 * 获得类型
	 */
	private String getType(int index) {
		String type;
		// Maps the stored index back to a letter; -1 (never answered, e.g. after a timeout)
		// becomes "NULL".
		switch (getChecked(index)) {
			case 0:
				type = "A";
				break;
			case 1:
				type = "B";
				break;
			case 2:
				type = "C";
				break;
			case 3:
				type = "D";
				break;
			default:
				type = "NULL";
				break;
		}
		return type;
	}

	/***************************************************
	* 计时器
	* 1- handler的使用
	* 2- 工作线程模拟计时器的使用
	*/
	final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					// recLen is never reset between questions, so the 180-second limit covers the
					// whole quiz.
					recLen++;
					answer_timertext.setText(getYongShi(recLen));
					break;
				case 2:
					ToastAlone.show("时间到...");
					// Drops a pending move to the next question so the timeout path alone finishes
					// the quiz.
					handler.removeMessages(4);
					answer_group.setEnabled(false); // 不让点击答案
					answer_one.setClickable(false);
					answer_two.setClickable(false);
					answer_three.setClickable(false);
					answer_four.setClickable(false);
					/**********在1秒后跳转到 评分界面  **************/
					handler.sendEmptyMessageDelayed(3,1000);
					break;
				case 3:
					/******到 提交数据 ，然后跳转到 评分界面  **************/
					answer_time = 60*3;
					goNextPage();
					break;
				case 4:
					/******主要是处理答题， 然后切换到下一道题并开始计时  **************/
					isStart = true;
					new Thread(new MyThread()).start();  // 重新启动一个计时

					// Indexes 0 to 9 give ten questions; after index 9 the quiz ends.
					if(currentIndex < 9){
						answer_group.clearCheck();  // 默认选择为空
						currentIndex++;
						showQuestionInfo(currentIndex);
					}else{
						answer_one.setClickable(false);
						answer_two.setClickable(false);
						answer_three.setClickable(false);
						answer_four.setClickable(false);
						// Records the seconds actually used for the bonus and the score page.
						answer_time = recLen;
						isStart = false;
						mSubRewardList = new ArrayList<>();
						SubReward subReward = new SubReward();
						// Reward only on exactly 130 points with the bonus, e.g. ten correct
						// answers worth 10 each (100) finished within 30 seconds (bonus 30).
						if(130 == totalScore+getExtraScore(answer_time)){
							subReward.setCredits(2);
							subReward.setDiejia(1);
							subReward.setGold(200);
							subReward.setReward("130分奖");
							mSubRewardList.add(subReward);
						}
						goRegister(); // 答完10道题  去注册
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Clock worker: sleeps one second per loop and posts the result to handler rather than
	 * touching views itself.
	 */
	public class MyThread implements Runnable{       //计时线程
		@Override
		public void run() {
			while(isStart){
				try {
					Thread.sleep(1000);  // 线程休眠1000ms(即1秒)
					Message message = new Message();
					// At 180 counted seconds it posts the timeout and stops itself; any exception
					// in the loop, including interruption, is ignored.
					if(recLen == 60*3){
						message.what = 2;
						isStart = false;
					}else{
						message.what = 1;
					}
					handler.sendMessage(message);
				} catch (Exception e) {
				}
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The method parameter hides the field, hence the qualified name; only a successful login
		// submits, anything else leaves the quiz screen waiting.
		if (requestCode == AnswerActivity.requestCode && resultCode == RESULT_OK) {
			subAnswer_2("0");
		}
		super.onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * 去注册或者登录
	 */
	private void goRegister() {
		// A stored user id counts as logged in; with a reward pending, submitGameReward's success
		// callback performs the score submission instead.
		if (!TextUtils.isEmpty(spUtil.getUserId())) { // 已注册
			if(mSubRewardList !=null && mSubRewardList.size()>0){
				for(SubReward subReward:mSubRewardList){
					submitGameReward(subReward);
				}
			}else{
				// 直接提交就行 ，然后展示弹出的界面。
				subAnswer_2("0");
			}
		} else {
			Intent intent = new Intent(this,
					LoginActivity.class);
			// Login result comes back through onActivityResult.
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 去注册或者登陆
	 */
	private void goNextPage() {
		// Unlike goRegister, this path checks the stored registration phone, then goRegister
		// checks the user id.
		if (TextUtils.isEmpty(spUtil.getRegisterPhone())) { // 未注册
			goRegister();
		} else {
			subAnswer_2("0");
		}
	}

	/**
	 * 跳转到评分界面.
	 */
	private void goScorePage(SubAnswerResult result) {
		// Hands the result and seconds used to the score page and finishes this screen, clearing
		// isStart so no clock keeps ticking.
		Intent intent = new Intent(this, AnswerScoreActivity.class);
		intent.putExtra("result",result);
		intent.putExtra("answer_qes_time",answer_time);
		startActivity(intent);
		isStart = false;
		finish();
	}

	/**
	 * 提交得分
	 */
	private void subAnswer_2(String point) {
		String url = UrlUtil.getDNPWSubAnswerUrl();
		Map<String, String> params = new HashMap<>();
		// Folds the bonus into totalScore itself: 80 answer points with 40 s used gives 80 + 28 =
		// 108 posted as point.
		totalScore +=  getExtraScore(answer_time);  // 最终的成绩为答对得分+用时附加分
		LogUtil.i(tag,"附加分："+getExtraScore(answer_time)+"。总分:"+totalScore);
		params.put("userId", spUtil.getUserId());
		params.put("point", "" + totalScore);
		// str carries every question id with the chosen letter, built by formAnswer.
		params.put("str", formAnswer());

		PostFormBuilder builder = OkHttpUtils.post();
		PostFormBuilder param = builder.params(params);
		param.url(url).tag(this);
		param.build().execute(new StringCallback() {
			@Override
			public void onBefore(Request request) {
				dialogUtil.showProgressDialog();
			}

			@Override
			public void onAfter() {
				dialogUtil.dismissProgressDialog();
			}

			@Override
			public void onError(Call call, Exception e) {
				ToastAlone.show(R.string.net_error);
				dialogUtil.dismissProgressDialog();
				ToastAlone.show("加载失败，请检查网络");
				LogUtil.i(tag,"onFailure---------提交队内排位赛的分数--------------");
				LogUtil.i(tag,e.getMessage());
			}

			@Override
			public void onResponse(String response) {
				LogUtil.i(tag,response+"=---------提交队内排位赛的分数-----------------");;
				dialogUtil.dismissProgressDialog();
				// Dialog shows the final score, the stored exam total for the registered phone,
				// and counts of right and wrong answers.
				scoreDialog.setScoreText(""+totalScore,
						spUtil.getExamTotalScore(spUtil.getRegisterPhone()),succAnswerNum,(TOTALNUM-succAnswerNum));
				scoreDialog.setDetailListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						scoreDialog.dismiss();
						mSubAnswerResult = new SubAnswerResult();
						// A parse failure is only printed, and the fields set below are still
						// filled.
						try { mSubAnswerResult.parseJSON(new JSONObject(response)); } catch (JSONException e) { e.printStackTrace(); }
						mSubAnswerResult.level = spUtil.getExamLevel(spUtil.getRegisterPhone());
						// Recovers the answer-only points by taking the bonus back out of
						// totalScore, e.g. 108 - 28 = 80.
						mSubAnswerResult.anwserpoint = ""+(totalScore-getExtraScore(answer_time)) ;
						mSubAnswerResult.points = ""+getExtraScore(answer_time);
						mSubAnswerResult.point = ""+totalScore;
						// getData needs mSubAnswerResult, which is created just above.
						getData();  // 获取排名情况
					}

				});
				scoreDialog.show();
			}
		});
	}

	/**
	 * 获得用户的具体分数排名信息
	 */
	private void getData() {
		String url = UrlUtil.getDeptRank();
		Map<String, String> params = new HashMap<>();
		// 账号类型为0时传用户id
		if ("0".equals(spUtil.getAcountType())) {
			params.put("userId", "" + spUtil.getUserId());
		} else {
			// 其他账号类型传1
			params.put("userId", "1");
		}
		PostFormBuilder builder = OkHttpUtils.post();
		PostFormBuilder param = builder.params(params);
		param.url(url).tag(this);
		param.build().execute(new StringCallback() {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				dialogUtil.showProgressDialog();
			}

			@Override
			public void onAfter() {
				super.onAfter();
				dialogUtil.dismissProgressDialog();
			}

			@Override
			public void onError(Call call, Exception e) {
				ToastAlone.show(R.string.net_error);
				dialogUtil.dismissProgressDialog();
				LogUtil.e(tag, e.getMessage());
			}

			@Override
			public void onResponse(String response) {
				Log.i("callback",response);
				if (response != null && !"".equals(response)) {
					try {
						JSONObject obj = new JSONObject(response);
						if ("1".equals(obj.getString("result"))) {
							// Stores the gap between the server's end value and the current time
							// in seconds.
							spUtil.setEndTime(obj.getJSONObject("data").getLong("end") - System.currentTimeMillis() / 1000);
							JSONArray beans = obj.getJSONObject("data").getJSONArray("rank");
							// Rank is the 1-based position of the user's id in the returned array;
							// if it is absent, the rank from the earlier parse stays.
							for (int index = 0; index < beans.length(); index++) {
								JSONObject bean = beans.getJSONObject(index);
								if (SharedPreferencesUtil.getInstance(AnswerActivity.this).getUserId().equals(bean.getString("userId"))) {
									mSubAnswerResult.setCurrRank(""+(index+1));
									break;
								}
							}
							// Only a result of "1" with well-formed data opens the score page;
							// other replies leave the user on this screen.
							goScorePage(mSubAnswerResult);

						} else {
							ToastAlone.show("网络错误！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				dialogUtil.dismissProgressDialog();
			}
		});
	}

	/**
	 * Posts the reward's credits, name, gold and diejia for the user; on success it goes on to
	 * submit the quiz score.
	 */
	private void submitGameReward(SubReward subReward) {
		String url = UrlUtil.getGameRewardUrl();

		Map<String, String> params = new HashMap<>();
		params.put("userId", "" + spUtil.getUserId());
		params.put("credits", ""+subReward.getCredits());
		params.put("reward", ""+subReward.getReward());
		params.put("gold", ""+subReward.getGold());
		params.put("diejia", ""+subReward.getDiejia());

		PostFormBuilder builder = OkHttpUtils.post();
		PostFormBuilder param = builder.params(params);
		param.url(url).tag(this);
		param.build().execute(new StringCallback() {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				dialogUtil.showProgressDialog();
			}

			@Override
			public void onAfter() {
				super.onAfter();
				dialogUtil.dismissProgressDialog();
			}

			@Override
			public void onError(Call call, Exception e) {
				ToastAlone.show(R.string.net_error);
				LogUtil.e(tag, e.getMessage());
				dialogUtil.dismissProgressDialog();
			}

			@Override
			public void onResponse(String response) {
				Log.i("callback",response);
				if (response != null && !"".equals(response)) {
					try {
						JSONObject obj = new JSONObject(response);
						if ("1".equals(obj.getString("result"))) {
							subAnswer_2("0");
						} else {
							// Server message is shown and the score is not submitted.
							ToastAlone.show(obj.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				dialogUtil.dismissProgressDialog();
			}
		});
	}
}
