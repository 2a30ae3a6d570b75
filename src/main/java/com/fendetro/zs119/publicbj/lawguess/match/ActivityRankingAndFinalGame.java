/*
 * Runs one timed quiz round: it shows the multiple-choice questions passed in through the intent
 * one at a time, scores the player's taps and reports the result. initView picks the title and
 * question count from the "MatchType" extra, initData loads the question list and shows the first
 * question, and taps on the four option rows go through onClick and judgeAnswer. A Timer ticks
 * every second on its own thread and posts to mHandler, which runs countUp on the main thread.
 * countUp updates the total elapsed time and the per-question countdown, and moves on to the next
 * question when the countdown runs out. After the last question stopTime records the end time,
 * then the score and duration are posted to a server or kept in preferences and the result screen
 * is opened.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.bean.Option;
import com.fendetro.zs119.publicbj.keyutil.AES;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 比赛答题界面（店内排位赛/公众排位赛/总决赛/娱乐赛）
 */

public class ActivityRankingAndFinalGame extends ItotemBaseActivity implements View.OnClickListener {
    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_answer_A)
    TextView tv_answer_A;
    @Bind(R.id.tv_answer_B)
    TextView tv_answer_B;
    @Bind(R.id.tv_answer_C)
    TextView tv_answer_C;
    @Bind(R.id.tv_answer_D)
    TextView tv_answer_D;
    @Bind(R.id.iv_a)
    ImageView iv_a;
    @Bind(R.id.iv_b)
    ImageView iv_b;
    @Bind(R.id.iv_c)
    ImageView iv_c;
    @Bind(R.id.iv_d)
    ImageView iv_d;
    @Bind(R.id.tv_question)
    TextView tv_question;
    @Bind(R.id.tv_question_count)
    TextView tv_question_count;
    @Bind(R.id.ll_answer_A)
    LinearLayout ll_answer_A;//选A答案
    @Bind(R.id.ll_answer_B)
    LinearLayout ll_answer_B;//选B答案
    @Bind(R.id.ll_answer_C)
    LinearLayout ll_answer_C;//选C答案
    @Bind(R.id.ll_answer_D)
    LinearLayout ll_answer_D;//选D答案
    @Bind(R.id.tv_limit_time)
    TextView tv_limit_time; //限时提示

    /**
     * Set by onClick so that the next tick shows the countdown frozen at the tap and does not
     * decrement countDown, covering the one-second pause before the next question.
     */
    private boolean shouldDelay = false; //应该延迟
    private int totalSeconds = -1;//默认加载后开始计时
    /**
     * Created by startTime on the first question and kept running across all questions; only
     * stopTime cancels it.
     */
    private Timer timer;//定时器
    private List<MyQuestion> questions; //传入的题目集合
    /**
     * Incremented before each question is shown, so question n is read from questions at index n -
     * 1; a value above questionCounts means the round is over.
     */
    private int mCurrentQuestionIndex = 0; //当前要显示的问题下标（从1开始）
    /**
     * 要做的题数（底部文字以及对应加载的题数），不同模式下显示不同的数目
     *
     */
    private int questionCounts = 10;
    /**
     * Worth 10 points each in ranking matches and 5 points each in the final and entertainment
     * matches.
     */
    private int mRightQuestion = 0;//答对的题数
    private int matchType;//当前是那种比赛
    /**
     * Compared with the tapped letter by exact string equality, so it must be "A" to "D" in the
     * same case for a tap to count as right.
     */
    private String mCurrentAnswer = ""; //当前正确的答案

    /**
     * Message codes for mHandler: HANDLER_TIME is a one-second tick and HANDLER_ANSWER advances to
     * the next question.
     */
    private static final int HANDLER_TIME = 0;
    private static final int HANDLER_ANSWER = 1;

    /**
     * Created on the activity's main thread, so the Timer thread can post here while the view
     * updates in countUp and showNextQuestion run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TIME:
                    countUp();
                    break;
                case HANDLER_ANSWER:
                    showNextQuestion();
                    break;
            }
        }
    };
    private int countDown = 21;//每道题限时，因为第一次进来需要立即减1，这里+1处理
    /**
     * Holds countDown as it was when the player tapped, so the pause tick can show it one lower.
     */
    private int delayTempSeconds = 0;//用来存储延时的时间

    /**
     * Wall-clock milliseconds taken when the timer first starts and when it stops; their
     * difference is the duration that is submitted and passed to the result screen.
     */
    private long startTime = 0;
    private long endTime = 0;

    @Override
    protected void initView() {
        // ButterKnife.bind fills the bound fields that every other method uses, so the views can
        // only be used after this call.
        setContentView(R.layout.activity_ranking_game);
        ButterKnife.bind(this);
        // With a limit of 20 seconds this is 21, and the first tick, which the timer fires at
        // once, lowers it to 20.
        countDown = spUtil.getEACH_MATCH_TIME_LIMIT() + 1;//每道题的限时时间
        matchType = getIntent().getIntExtra("MatchType", 0);
        LogUtil.e("TAG", "matchType====" + matchType);
        tv_limit_time.setVisibility(View.VISIBLE);
        // Types 1 and 2 are ranking matches with 10 questions, and types 3 and 4 are the final and
        // entertainment matches with 20. Any other value keeps the default count and leaves the
        // title unset.
        switch (matchType){
            case 1:
                questionCounts = 10;
                title_layout.setTitleName("店内排位赛");
                break;
            case 2:
                questionCounts = 10;
                title_layout.setTitleName("公众排位赛");
                break;
            case 3:
                questionCounts = 20;
                title_layout.setTitleName("总决赛");
                break;
            case 4:
                questionCounts = 20;
                title_layout.setTitleName("娱乐赛");
                break;
        }
        tv_question_count.setText("共" + questionCounts + "题");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        // The back arrow goes through the same confirmation dialog as the system back key.
        title_layout.setLeft1Listener(view -> onBackPressed());
    }

    @Override
    protected void initData() {
        //获取传入的题目集合
        questions = (List<MyQuestion>) getIntent().getSerializableExtra("questions");
        // Shows question 1, which also starts the timer. Every question to be shown needs at least
        // four options, and the list needs at least questionCounts entries.
        showNextQuestion();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // All four rows share this activity's onClick, which tells them apart by view id.
        ll_answer_A.setOnClickListener(this);
        ll_answer_B.setOnClickListener(this);
        ll_answer_C.setOnClickListener(this);
        ll_answer_D.setOnClickListener(this);
    }

    /**
     * 设置条目是否可以点击
     *
     * @param sholdEnable
     */
    private void setAnswerEnable(boolean sholdEnable) {
        // Disabling all four rows blocks a second tap during the one-second pause and after the
        // last question.
        if (sholdEnable) {
            ll_answer_A.setEnabled(true);
            ll_answer_B.setEnabled(true);
            ll_answer_C.setEnabled(true);
            ll_answer_D.setEnabled(true);
        } else {
            ll_answer_A.setEnabled(false);
            ll_answer_B.setEnabled(false);
            ll_answer_C.setEnabled(false);
            ll_answer_D.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // 点击确定做出选择，禁止其它选项，防止多次点击，同时延迟进入下一个界面
        setAnswerEnable(false);
        // Each row maps to its letter, which is then checked against mCurrentAnswer.
        switch (v.getId()) {
            case R.id.ll_answer_A://选A答案
                judgeAnswer("A");
                break;
            case R.id.ll_answer_B://选B答案
                judgeAnswer("B");
                break;
            case R.id.ll_answer_C://选C答案
                judgeAnswer("C");
                break;
            case R.id.ll_answer_D://选D答案
                judgeAnswer("D");
                break;
        }
        // Marks the next tick as the pause tick and restarts the countdown at the full limit for
        // the next question, without the extra second that initView adds.
        shouldDelay = true;
        delayTempSeconds = countDown;
        countDown = spUtil.getEACH_MATCH_TIME_LIMIT();
        LogUtil.e(TAG, "开始下一道");
        // Drops any advance already queued so that only one HANDLER_ANSWER is pending; it fires
        // after one second and calls showNextQuestion.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 1000);//停留一秒再加载下一题
    }

    /**
     * 判断答案是否正确，并显示对应的对错图标
     *
     * @param answer
     */
    private void judgeAnswer(String answer) {
        // An empty letter is only logged; neither the score nor any icon changes.
        if (TextUtils.isEmpty(answer)) {
            LogUtil.e("TAG", "没有答案");
        } else {
            //有答案
            if (answer.equals(mCurrentAnswer)) {
                //正确答案  mRightQuestion增加
                mRightQuestion++;
                // A right answer adds one to the score and puts the tick icon on the tapped option
                // only; for example, tapping "C" when the answer is "C" sets iv_c.
                int rightIndex = -1;
                switch (answer) {
                    case "A":
                        rightIndex = 0;
                        break;
                    case "B":
                        rightIndex = 1;
                        break;
                    case "C":
                        rightIndex = 2;
                        break;
                    case "D":
                        rightIndex = 3;
                        break;
                }
                switch (rightIndex) {
                    case 0:
                        iv_a.setImageResource(R.drawable.icon_answer_true);
                        break;
                    case 1:
                        iv_b.setImageResource(R.drawable.icon_answer_true);
                        break;
                    case 2:
                        iv_c.setImageResource(R.drawable.icon_answer_true);
                        break;
                    case 3:
                        iv_d.setImageResource(R.drawable.icon_answer_true);
                        break;
                }
            } else {
                //错误答案
                int wrongIndex = -1;
                // A wrong answer puts the cross icon on the tapped option only; the correct option
                // is not marked.
                switch (answer) {
                    case "A":
                        wrongIndex = 0;
                        break;
                    case "B":
                        wrongIndex = 1;
                        break;
                    case "C":
                        wrongIndex = 2;
                        break;
                    case "D":
                        wrongIndex = 3;
                        break;
                }
                switch (wrongIndex) {
                    case 0:
                        iv_a.setImageResource(R.drawable.icon_answer_false);
                        break;
                    case 1:
                        iv_b.setImageResource(R.drawable.icon_answer_false);
                        break;
                    case 2:
                        iv_c.setImageResource(R.drawable.icon_answer_false);
                        break;
                    case 3:
                        iv_d.setImageResource(R.drawable.icon_answer_false);
                        break;
                }
            }
        }
    }

    /**
     * Called for the first question, one second after each tap and whenever the countdown runs
     * out; it either shows the next question or ends the round.
     */
    private void showNextQuestion() {
        //答完1道题目  请允许它继续点击
        setAnswerEnable(true);
        // With 10 questions, the 11th call reaches index 11 and ends the round.
        mCurrentQuestionIndex++;
        if (mCurrentQuestionIndex > questionCounts) {
            //代表所有题目都答完了
            stopTime();
            //最后一道，加载完成设为不可点击
            setAnswerEnable(false);
            // Ranking types submit a finished run and the final always submits. Entertainment
            // submits only at 70 points, that is 14 right answers at 5 points each, and with 13 or
            // fewer keeps the result only in preferences. Other types match no case here.
            switch (matchType) {
                case 1:
                case 2:
                    //排位赛
                    commitDataToNetForRanking(false);
                    break;
                case 3:
                    //总决赛
                    commitDataToNetForFinal();
                    break;
                case 4:
                    //娱乐赛
                    if ((mRightQuestion * 5) >= 70) {
                        //达到70分，提交成绩
                        commitDataToNetForFinal();
                    } else {
                        //未达到70分，只在本地保存成绩
                        spUtil.setENTERTAINMENT_MATCH_TOTAL_TIME((endTime - startTime) + "");
                        spUtil.setENTERTAINMENT_MATCH_TOTAL_ANSWER(mRightQuestion + "");
                        // Opens the result screen directly, passing the duration in milliseconds
                        // cast to int and the number of right answers, then closes this screen.
                        Intent intent = new Intent(mContext, ActivityRankingAndFinalGameAfter.class);
                        intent.putExtra("MatchType", matchType);
                        intent.putExtra("TIME", (int) (endTime - startTime));
                        intent.putExtra("QUESTION_RIGHT", mRightQuestion);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        } else {
            //没有答完题
            try {
                //设置图片背景
                iv_a.setImageResource(R.drawable.icon_a);
                iv_b.setImageResource(R.drawable.icon_b);
                iv_c.setImageResource(R.drawable.icon_c);
                iv_d.setImageResource(R.drawable.icon_d);
                // Only the first call starts the Timer and records startTime; later calls just
                // clear the pending tick and advance messages.
                startTime();
                LogUtil.e(TAG, "开始下一道题");
                LogUtil.e(TAG, "打印第一道题===" + questions.get(mCurrentQuestionIndex - 1).toString());
                List<Option> option;
                option = questions.get(mCurrentQuestionIndex - 1).getOptions();
                // The title and options are stored encrypted and are decrypted with the AES helper
                // and the shared question key. The shown number is the 1-based index, so "3、"
                // comes before the third title.
                tv_question.setText(mCurrentQuestionIndex + "、" + AES.decryptAES(questions.get(mCurrentQuestionIndex - 1).getTitle(), Constant.question_KEY));

                LogUtil.e("cxm", "title="+AES.decryptAES(questions.get(mCurrentQuestionIndex - 1).getTitle(), Constant.question_KEY)+" , content="+AES.decryptAES(questions.get(mCurrentQuestionIndex - 1).getTitle(), Constant.question_KEY));

                // Options 0 to 3 fill rows A to D. Every whitespace character is removed, not only
                // those at the ends, so "a b" shows as "ab".
                tv_answer_A.setText(AES.decryptAES(option.get(0).getContent(), Constant.question_KEY).trim().replaceAll("\r|\n|\\s",""));
                tv_answer_B.setText(AES.decryptAES(option.get(1).getContent(), Constant.question_KEY).trim().replaceAll("\r|\n|\\s",""));
                tv_answer_C.setText(AES.decryptAES(option.get(2).getContent(), Constant.question_KEY).trim().replaceAll("\r|\n|\\s",""));
                tv_answer_D.setText(AES.decryptAES(option.get(3).getContent(), Constant.question_KEY).trim().replaceAll("\r|\n|\\s",""));
                //正确答案作为一个判断标准
                mCurrentAnswer = questions.get(mCurrentQuestionIndex - 1).getAnswer();
                LogUtil.e("TAG", "anwer===" + questions.get(mCurrentQuestionIndex - 1).getAnswer());
            } catch (Exception e) {
                // Any exception from the lookup or decryption is printed and the method returns,
                // so mCurrentAnswer is updated only when every step above it succeeded.
                e.printStackTrace();
            }
        }
    }

    //重写返回键
    @Override
    public void onBackPressed() {
        // Asks before leaving. Only a confirmed exit from a ranking match submits the partial
        // result; every other type closes without submitting.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle("提示");
        dialog.setMessage("您确定要退出答题界面吗？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Type 3 falls through to type 4, so both just finish, as the default does.
                switch (matchType) {
                    case 1:
                    case 2:
                        //排位赛
                        commitDataToNetForRanking(true);
                        break;
                    case 3:
                        //总决赛
                    case 4:
                        //娱乐赛
                        finish();
                        break;
                    default:
                        finish();
                }
            }
        });
        dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 提交总决赛/娱乐赛数据到服务器
     */
    private void commitDataToNetForFinal() {
        // Sends userId, wgId, jobId, a score of 5 points per right answer and the duration in
        // milliseconds; for example, 16 right in 250000 ms posts score 80 and duration 250000.
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID());
        // The stored wgId and jobId are sent only when COMPANY_PUBLIC_ID is "1"; otherwise both
        // are sent as "0".
        if ("1".equals(spUtil.getCOMPANY_PUBLIC_ID())) {
            params.put("wgId", spUtil.getGameUserWGID());
            params.put("jobId", spUtil.getGameUserJobID());//工号ID
            LogUtil.e(TAG, "进行提交总决赛的数据：" + UrlUtil.commitFinalInfoToNet() + "&wgId=" + spUtil.getGameUserWGID() + "&userId=" + spUtil.getGameUser_USERID() + "&jobId=" + spUtil.getGameUserJobID() + "&score=" + (mRightQuestion * 5) + "&duration=" + (endTime - startTime));
        } else {
            params.put("wgId", "0");
            params.put("jobId", "0");//工号ID
            LogUtil.e(TAG, "进行提交娱乐赛的数据：" + UrlUtil.commitFinalInfoToNet() + "&wgId=" + 0 + "&userId=" + spUtil.getGameUser_USERID() + "&jobId=" + 0 + "&score=" + (mRightQuestion * 5) + "&duration=" + (endTime - startTime));
        }
        params.put("score", (mRightQuestion * 5) + "");
        params.put("duration", (endTime - startTime) + "");
        OkHttpUtils.post().url(UrlUtil.commitFinalInfoToNet()).params(params).tag(this).build().execute(new StringCallback() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                dialogUtil.showProgressDialog();
            }

            // The library calls onAfter after onResponse or onError, so the result screen opens
            // and this screen closes whether or not the upload worked.
            @Override
            public void onAfter() {
                super.onAfter();
                Intent intent = new Intent(mContext, ActivityRankingAndFinalGameAfter.class);
                intent.putExtra("MatchType", matchType);
                intent.putExtra("TIME", (int) (endTime - startTime));
                intent.putExtra("QUESTION_RIGHT", mRightQuestion);
                startActivity(intent);
                dialogUtil.dismissProgressDialog();
                finish();
            }

            @Override
            public void onError(Call call, Exception e) {
                // On failure the time and right count are kept in preferences under the final or
                // the entertainment keys, chosen by matchType.
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG, e.getMessage());
                //提交失败，在本地保存成绩
                if (matchType == 3) {
                    spUtil.setFINAL_MATCH_TOTAL_TIME((endTime - startTime) + "");
                    spUtil.setFINAL_MATCH_RIGHT_ANSWER(mRightQuestion + "");
                } else if (matchType == 4) {
                    spUtil.setENTERTAINMENT_MATCH_TOTAL_TIME((endTime - startTime) + "");
                    spUtil.setENTERTAINMENT_MATCH_TOTAL_ANSWER(mRightQuestion + "");
                }
            }

            @Override
            public void onResponse(String response) {
                LogUtil.e(TAG, "提交总决赛数据：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when "result" is missing, so only an explicit 1 counts as
                    // success and stores the time and right count locally.
                    int result = jsonObject.optInt("result");
                    if (result == 1) {
                        //成功
                        String msg = jsonObject.optString("msg");
                        ToastAlone.show(msg);
                        if (matchType == 3) {
                            spUtil.setFINAL_MATCH_TOTAL_TIME((endTime - startTime) + "");
                            spUtil.setFINAL_MATCH_RIGHT_ANSWER(mRightQuestion + "");
                        } else if (matchType == 4) {
                            spUtil.setENTERTAINMENT_MATCH_TOTAL_TIME((endTime - startTime) + "");
                            spUtil.setENTERTAINMENT_MATCH_TOTAL_ANSWER(mRightQuestion + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交排位赛数据到服务器
     *
     * @param halfExit 是否中途退出（true-中途退出；false-正常提交）
     */
    public void commitDataToNetForRanking(final boolean halfExit) {
        // Called at the end of a ranking round with halfExit false, or from the back dialog with
        // halfExit true.
        LogUtil.e("TAG", "startTime====" + startTime + "    endTime====" + endTime);
        // A half exit has not gone through stopTime, so endTime is taken here; the timer keeps
        // running until onDestroy stops it.
        if (halfExit) {
            endTime = System.currentTimeMillis();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID());
        if ("1".equals(spUtil.getCOMPANY_PUBLIC_ID())) {
            params.put("wgId", spUtil.getGameUserWGID());
            params.put("jobId", spUtil.getGameUserJobID());//工号ID
            LogUtil.e(TAG, "进行提交店内排名赛的数据：" + UrlUtil.commitRankingInfoToNet() + "&wgId=" + spUtil.getGameUserWGID() + "&userId=" + spUtil.getGameUser_USERID() + "&jobId=" + spUtil.getGameUserJobID() + "&score=" + (mRightQuestion * 10) + "&duration=" + (endTime - startTime));
        } else {
            params.put("wgId", 0 + "");
            params.put("jobId", 0 + "");//工号ID
            LogUtil.e(TAG, "进行提交公众排名赛的数据：" + UrlUtil.commitRankingInfoToNet() + "&wgId=" + 0 + "&userId=" + spUtil.getGameUser_USERID() + "&jobId=" + 0 + "&score=" + (mRightQuestion * 10) + "&duration=" + (endTime - startTime));
        }
        // Ranking gives 10 points per right answer, so 7 right posts 70.
        params.put("score", (mRightQuestion * 10) + "");
        params.put("duration", (endTime - startTime) + "");//持续时间(毫秒数)
        OkHttpUtils.post().url(UrlUtil.commitRankingInfoToNet()).params(params).tag(this).build().execute(new StringCallback() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                dialogUtil.showProgressDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // A half exit just closes; a finished round first opens the result screen with the
                // duration, type and right count.
                if (halfExit) {
                    dialogUtil.dismissProgressDialog();
                    finish();
                } else {
                    Intent intent = new Intent(mContext, ActivityRankingAndFinalGameAfter.class);
                    intent.putExtra("TIME", (int) (endTime - startTime));
                    intent.putExtra("MatchType", matchType);
                    intent.putExtra("QUESTION_RIGHT", mRightQuestion);
                    startActivity(intent);
                    dialogUtil.dismissProgressDialog();
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // On failure nothing is kept locally, unlike in the final and entertainment
                // upload.
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                LogUtil.e(TAG, "获取提交后的数据：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("result");
                    if (result == 1) {
                        //成功
                        jsonObject.optString("msg");
                        // Only a result of 1 sets the Open_Final_Match preference to "1".
                        spUtil.setOpen_Final_Match("1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //开始计时
    public void startTime() {
        // Clears queued ticks and any pending advance, so a message queued for the previous
        // question cannot act on the one now being shown.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_ANSWER);
            mHandler.removeMessages(HANDLER_TIME);
        }
        // The null check makes the timer and startTime a once-per-round setup; delay 0 fires the
        // first tick at once, and later ticks follow every 1000 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, so it only posts a message and leaves the
                    // view work to the handler.
                    mHandler.sendEmptyMessage(HANDLER_TIME);
                }
            }, 0, 1000);
            startTime = System.currentTimeMillis();
            LogUtil.e("TAG", "开始记录的时间13位====" + startTime);
        }
    }

    //结束计时
    public void stopTime() {
        // The null check keeps endTime from the first stop; a second call, such as the one from
        // onDestroy, only clears messages.
        if (timer != null) {
            timer.cancel();
            timer = null;
            endTime = System.currentTimeMillis();
            LogUtil.e("TAG", "结束记录的时间13位====" + endTime);
        }
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_TIME);// 关闭可能会延迟进入的下一个界面
            mHandler.removeMessages(HANDLER_ANSWER);// 关闭可能会延迟进入的下一个界面
        }
    }

    //加时器
    private void countUp() {
        // totalSeconds starts at -1, so the immediate first tick shows 0 seconds, and a count of
        // 75 shows 1 minute 15 seconds.
        totalSeconds++;
        if (totalSeconds > 59) {
            int min = totalSeconds / 60;
            int sec = totalSeconds - min * 60;
            tv_time.setText("答题总耗时：" + min + "分" + sec + "秒");
        } else {
            tv_time.setText("答题总耗时：0分" + totalSeconds + "秒");
        }

        // The pause tick after a tap shows the frozen value minus one and skips the decrement.
        if (shouldDelay) {
            shouldDelay = false;
            tv_limit_time.setText("本题限时：" + (delayTempSeconds - 1) + "秒");
        } else {
            countDown--;
            // Once the countdown goes below zero the question times out unanswered: nothing is
            // scored, the counter restarts at the limit minus one and the next question is shown.
            if (countDown < 0) {
                countDown = spUtil.getEACH_MATCH_TIME_LIMIT() - 1;
                tv_limit_time.setText("本题限时：" + countDown + "秒");
                showNextQuestion();
            } else {
                tv_limit_time.setText("本题限时：" + countDown + "秒");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread and drops queued messages so that nothing posts to or updates the
        // closed screen.
        stopTime();
        LogUtil.e(TAG, "执行destroy");
        super.onDestroy();
    }
}
