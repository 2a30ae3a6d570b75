/*
 * Shows the result screen after a quiz match. initView reads the MatchType extra (1–4) to set the
 * title, the question count and which of the three bottom buttons appear. initData turns the TIME
 * and QUESTION_RIGHT extras into the time text, the right and wrong counts and a progress-bar
 * score, and setListener wires the buttons. Replay, ranking and lottery actions branch on
 * matchType and on values read from spUtil, such as stored deadlines in seconds and lottery flags.
 * Three POST requests through OkHttpUtils, tagged with this activity, ask the server about the
 * wheel lottery, the final's scoring state and the entertainment lottery; their callbacks open
 * dialogs or screens and write lottery flags back to spUtil.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ActivityPageInfo;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.MyQuestion;
import com.fendetro.zs119.publicbj.lawguess.entity.FinalOrEntertainmentEntity;
import com.fendetro.zs119.publicbj.lawguess.entity.LotteryStatusEntity;
import com.fendetro.zs119.publicbj.lawguess.entity.RoundLotteryEntity;
import com.fendetro.zs119.publicbj.lawguess.view.CommonDialog;
import com.fendetro.zs119.publicbj.lawguess.view.GradientProgressBar;
import com.fendetro.zs119.publicbj.lawguess.view.LuckyLotteryDialog;
import com.fendetro.zs119.publicbj.util.GetQuestionUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ActivityRankingAndFinalGameAfter extends ItotemBaseActivity
{
    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    @Bind(R.id.gradientProgressbar)
    GradientProgressBar gradientProgressbar;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_rigth_answer)
    TextView tv_rigth_answer;
    @Bind(R.id.tv_false_answer)
    TextView tv_false_answer;
    @Bind(R.id.tv_play_again)
    TextView tv_play_again;
    @Bind(R.id.tv_ranking)
    TextView tv_ranking;
    @Bind(R.id.tv_shop_rankign)
    TextView tv_shop_rankign;

    /**
     * Set once from the MatchType extra in initView; it is 0 when the extra is missing, in which
     * case no switch case matches and questionCount stays 0.
     */
    private int matchType;//1 店内排位赛  2 公众排位赛  3 总决赛 4 娱乐赛
    /**
     * Number of questions in one round: 10 for types 1 and 2, 20 for types 3 and 4. It feeds the
     * wrong-answer count in initData and is the fetch size for a replay.
     */
    private int questionCount = 0;

    /**
     * Kept in milliseconds, since the stored value is in seconds and is multiplied by 1000. It
     * stays 0 when nothing is stored, which sends the type-4 button to the winners-list branch.
     */
    private long drawLottoryEndTime = 0;//抽奖活动结束的时间
    /**
     * Field copy of the clock, refreshed in initView and on each type-4 tap; the replay branch
     * declares a local of the same name instead.
     */
    private long currentTimeMillis = 0;

    /**
     * Correct answers from the QUESTION_RIGHT extra; it drives the score bar and the 70-point
     * lottery threshold.
     */
    private int question_right;
    @Override
    protected void initView()
    {
        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // it.
        setContentView(R.layout.activity_ranking_game_after);
        ButterKnife.bind(this);

        matchType = getIntent().getIntExtra("MatchType", 0);

        LogUtil.e("TAG","matchType===="+matchType);
        switch (matchType)
        {
            // Types 1 and 2 differ only in the title: both show the replay and leaderboard
            // buttons, link the ranking rules page and check the wheel lottery on entry.
            case 1://店内排位赛
                title_layout.setTitleName("店内排位赛");
                questionCount = 10;
                tv_ranking.setVisibility(View.GONE);
                tv_play_again.setVisibility(View.VISIBLE);
                tv_shop_rankign.setVisibility(View.VISIBLE);
                tv_shop_rankign.setText("排行榜");

                // The right title link opens ActivityPageInfo with a WEB_URL and a TITLE; types 1
                // and 2 link a rules page, and types 3 and 4 link an explanation page.
                title_layout.setTvRight1("排名规则");
                title_layout.setTvRight1ClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(mContext, ActivityPageInfo.class);
                        intent.putExtra("WEB_URL", "http://pic.example/quiz_webpage/quiz_pmgz.html");
                        intent.putExtra("TITLE", "排名规则");
                        mContext.startActivity(intent);
                    }
                });

                // The wheel-lottery query runs only while nothing is stored under
                // RANKING_LOTTERY_SHARE; once a value is kept there, entering this screen no
                // longer asks the server.
                if (TextUtils.isEmpty(spUtil.getRANKING_LOTTERY_SHARE()))
                {
                    getRoundLotteryStatus();
                }
                break;
            case 2://公众排位赛
                title_layout.setTitleName("公众排位赛");
                questionCount = 10;
                tv_ranking.setVisibility(View.GONE);
                tv_play_again.setVisibility(View.VISIBLE);
                tv_shop_rankign.setVisibility(View.VISIBLE);
                tv_shop_rankign.setText("排行榜");

                title_layout.setTvRight1("排名规则");
                title_layout.setTvRight1ClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(mContext, ActivityPageInfo.class);
                        intent.putExtra("WEB_URL", "http://pic.example/quiz_webpage/quiz_pmgz.html");
                        intent.putExtra("TITLE", "排名规则");
                        mContext.startActivity(intent);
                    }
                });


                if (TextUtils.isEmpty(spUtil.getRANKING_LOTTERY_SHARE()))
                {
                    getRoundLotteryStatus();
                }
                break;
            // The final has no replay or shop leaderboard button; its one action is tv_ranking,
            // which asks the server whether results are ready.
            case 3://总决赛
                title_layout.setTitleName("总决赛");
                questionCount = 20;
                tv_ranking.setVisibility(View.VISIBLE);
                tv_play_again.setVisibility(View.GONE);
                tv_shop_rankign.setVisibility(View.GONE);

                title_layout.setTvRight1("说明");
                title_layout.setTvRight1ClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(mContext, ActivityPageInfo.class);
                        intent.putExtra("WEB_URL", "http://pic.example/quiz_webpage/quiz_finalsm.html");
                        intent.putExtra("TITLE", "说明");
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 4://娱乐赛
                questionCount = 20;
                title_layout.setTitleName("娱乐赛");
                tv_ranking.setVisibility(View.GONE);
                tv_shop_rankign.setVisibility(View.GONE);
                tv_play_again.setVisibility(View.VISIBLE);

                // The button label follows the stored lottery deadline compared with the clock
                // now; if no deadline is stored, the label keeps its layout text.
                String draw_lottory_end_time = spUtil.getDRAW_LOTTORY_END_TIME();
                if(!TextUtils.isEmpty(draw_lottory_end_time))
                {
                    // Converts seconds to milliseconds so the value can be compared with
                    // System.currentTimeMillis(); for example, a stored 600 becomes 600000.
                    drawLottoryEndTime = Long.parseLong(draw_lottory_end_time) * 1000;
                    currentTimeMillis = System.currentTimeMillis();
                    if(drawLottoryEndTime > currentTimeMillis)
                    {
                        tv_play_again.setText("抽取娱乐奖");
                    }
                    else
                    {
                        tv_play_again.setText("中奖名单");
                    }
                }



                title_layout.setTvRight1("说明");
                title_layout.setTvRight1ClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        //娱乐赛说明
                        Intent intent = new Intent(mContext, ActivityPageInfo.class);
                        intent.putExtra("WEB_URL", "http://pic.example/quiz_webpage/quiz_ylssm.html");
                        intent.putExtra("TITLE", "说明");
                        mContext.startActivity(intent);
                    }
                });
                break;
        }

        // These title settings run after the switch for every type, including an unknown type that
        // got no title and no right text.
        title_layout.setTvRight1Size(13);
        title_layout.setTvRight1Show(true);
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Listener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityRankingAndFinalGameAfter.this.finish();
            }
        });
    }

    @Override
    protected void initData()
    {
        // TIME is the total answering time in milliseconds, 0 when absent; this method relies on
        // initView having already set matchType and questionCount.
        int time = getIntent().getIntExtra("TIME", 0);
        question_right = getIntent().getIntExtra("QUESTION_RIGHT", 0);


        // Splits the milliseconds into whole seconds and a remainder. For example, 125340 gives
        // second 125 and haohao 340, then fen 2 and miao 5, shown as 2分5秒340毫秒; 45210 stays under
        // a minute and shows 45秒210毫秒.
        int second = time / 1000;
        int haohao = time - (second * 1000);
        if (second > 59)
        {
            int fen = second / 60;
            int miao = second - (fen * 60);
            tv_time.setText("答题总耗时：" + fen + "分" + miao + "秒" + haohao + "毫秒");
        }
        else
        {
            tv_time.setText("答题总耗时：" + second + "秒" + haohao + "毫秒");
        }

        tv_rigth_answer.setText("你答对" + question_right+ "道题");
        // The wrong count is derived from questionCount rather than passed in, so it depends on
        // the value initView chose.
        tv_false_answer.setText("你答错" + (questionCount - question_right) + "道题");

        //设置进度条的分数
        String text = "本次得分";


        // Points per correct answer make a full score 100 for each type: 10 × 10 questions for
        // types 1 and 2, 5 × 20 for types 3 and 4. For example, 14 right in type 4 gives 70.
        int score = 10;
        if(matchType == 3 || matchType == 4)
        {
            score = 5;
        }
        gradientProgressbar.setPercent(text, question_right * score);

        Intent intent = getIntent();

    }

    @Override
    protected void setListener()
    {
        super.setListener();

        // The leaderboard is chosen by the stored COMPANY_PUBLIC_ID, not by matchType: "1" opens
        // the shop list, and any other value, null included, opens the public list.
        tv_shop_rankign.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if ("1".equals(spUtil.getCOMPANY_PUBLIC_ID()))
                {
                    //店内排行榜
                    Intent intent = new Intent(mContext, ActivityShopRankingList.class);
                    startActivity(intent);
                }
                else
                {
                    //公众排行榜
                    Intent intent = new Intent(mContext, ActivityPublicRankingList.class);
                    startActivity(intent);
                }
            }
        });

        tv_ranking.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //总决赛排行榜
                //根据服务器返回的比赛状态判断是否进入到总决赛的排行榜中

                getJudgeToFinalOrEntertainmentMatch();

            }
        });

        tv_play_again.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // default covers every type except 4; type 3 never reaches it because initView
                // hides this button.
                switch (matchType)
                {
                    default://排位赛再玩一次
                        // RANKING_FINAL_TIME is stored in seconds; an empty value leaves sptime at
                        // 0, so the replay is refused and the ended toast shows.
                        long sptime = 0;
                        long currentTimeMillis = System.currentTimeMillis();
                        String ranking_final_time = spUtil.getRANKING_FINAL_TIME();
                        if (!TextUtils.isEmpty(ranking_final_time))
                        {
                            sptime = Long.parseLong(ranking_final_time) * 1000;
                        }

                        LogUtil.e(TAG, "sptime===" + sptime);
                        LogUtil.e(TAG, "currentTimeMillis===" + currentTimeMillis);
                        if (sptime > currentTimeMillis)
                        {
                            //排位赛

                            final Intent intent = new Intent(mContext, ActivityRankingAndFinalGame.class);

                            // Fetches questionCount new questions. The game screen starts, and
                            // this one finishes, only when at least one question comes back; a
                            // null or empty list just shows a toast and keeps this screen.
                            GetQuestionUtil.checkQusetionForRankingAndFinal(ActivityRankingAndFinalGameAfter.this, questionCount, new GetQuestionUtil.GetQuestionCallBack()
                            {
                                @Override
                                public void sucess(List<MyQuestion> questions)
                                {
                                    if (questions == null || questions.size() < 1)
                                    {
                                        ToastAlone.show("没有获取到数据");
                                        return;
                                    }
                                    intent.putExtra("questions", (Serializable) questions);
                                    intent.putExtra("MatchType", matchType);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                        else
                        {
                            //结束了
                            ToastAlone.show("排位赛已结束");

                        }
                        break;
                    case 4:
                        //娱乐赛：抽奖截止前可抽奖，截止后查看中奖名单
                        ActivityRankingAndFinalGameAfter.this.currentTimeMillis = System.currentTimeMillis();
                        if(drawLottoryEndTime > ActivityRankingAndFinalGameAfter.this.currentTimeMillis)
                        {
                            tv_play_again.setText("抽取娱乐奖");
                            //70分以上才有资格参加抽奖，如果小于70分，提示“抱歉，您的娱乐赛得分低于70分，不能参加抽奖”
                            if(question_right * 5 < 70)
                            {
                                ToastAlone.show("抱歉，您的娱乐赛得分低于70分，不能参加抽奖。");
                                break;
                            }
                            // An empty LOTTERY_SELECTED means no draw is recorded here, so the
                            // server is asked. Otherwise the stored LOTTERY_WIN picks the dialog
                            // with no request, and a value other than "0" or "1" shows nothing.
                            if(TextUtils.isEmpty(spUtil.getLOTTERY_SELECTED()))
                            {
                                //没有抽奖过，去服务器检查是否抽过
                                getLotteryStatus();

                            }
                            else
                            {//抽过奖了，获得是0还是1
                                if("0".equals(spUtil.getLOTTERY_WIN()))
                                {
                                    // The second argument is true only for a win ("1"). The third
                                    // is true on this cached path and false where getLotteryStatus
                                    // shows the dialog from a fresh response.
                                    LuckyLotteryDialog luckyLotteryDialog = new LuckyLotteryDialog(ActivityRankingAndFinalGameAfter.this, false, true, false);
                                    luckyLotteryDialog.show();
                                }
                                else if("1".equals(spUtil.getLOTTERY_WIN()))
                                {
                                    LuckyLotteryDialog luckyLotteryDialog = new LuckyLotteryDialog(ActivityRankingAndFinalGameAfter.this, true, true, false);
                                    luckyLotteryDialog.show();
                                }
                            }
                        }
                        else
                        {
                            // Reached after the deadline, and also when no deadline was stored and
                            // drawLottoryEndTime is still 0.
                            tv_play_again.setText("娱乐奖名单");
                            //跳转到中奖名单页面
                            Intent intent = new Intent(ActivityRankingAndFinalGameAfter.this, ActivityWinnersList.class);
                            intent.putExtra("MatchType", 4);
                            startActivity(intent);
                        }

                        break;
                }
            }
        });
    }

    private void getRoundLotteryStatus()
    {
        // Asks about the wheel lottery with gameType "2"; it is called from initView only for
        // types 1 and 2. onBefore shows a progress dialog and onAfter hides it.
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID());
        params.put("gameType", "2");

        LogUtil.e(TAG, "获得圆盘抽奖后的状态：" + UrlUtil.getRoundLottoryList() + "&userId=" + spUtil.getGameUser_USERID() + "&gameType=2");
        OkHttpUtils.post()
                .url(UrlUtil.getRoundLottoryList())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onBefore(Request request)
                    {
                        super.onBefore(request);
                        dialogUtil.showProgressDialog();
                    }

                    @Override
                    public void onAfter()
                    {
                        super.onAfter();
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e)
                    {

                        // A network failure only shows a toast and logs; no retry is made and the
                        // screen stays as it was.
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response)
                    {
                        LogUtil.e(TAG, "获得圆盘抽奖的状态结果：" + response);

                        Gson gson = new Gson();
                        Type resultType = new TypeToken<RoundLotteryEntity>()
                        {
                        }.getType();

                        //Json的解析类对象
                        RoundLotteryEntity result = null;
                        try
                        {
                            // A dialog appears only for result 1 with data present and Is_Prize
                            // "1"; every other reply, including JSON that fails to parse and is
                            // caught below, ends with nothing shown.
                            result = gson.fromJson(response, resultType);
                            if (result != null && result.getResult() == 1)
                            {
                                //0不能抽奖，1可以抽奖

                                if (result.getData() == null)
                                {
                                    return;
                                }
                                String is_prize = result.getData().getIs_Prize();
                                if ("1".equals(is_prize))
                                {
                                    int is_finish = result.getData().getIs_finish();
                                    String msg = result.getData().getMsg();
                                    // is_finish 1 offers the share screen, opened with
                                    // shouldGetDataFromNet set; any other value offers the wheel
                                    // itself. Both intents carry fromRanking as true.
                                    if (is_finish == 1)
                                    {
                                        //去分享
                                        final CommonDialog commonDialog1 = new CommonDialog(mContext, msg, "去分享");
                                        commonDialog1.show();
                                        commonDialog1.setConformDialog(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                commonDialog1.dismiss();
                                                Intent intent = new Intent(mContext, ActivityLottoryWheelAfter.class);
                                                intent.putExtra("shouldGetDataFromNet", true);
                                                intent.putExtra("fromRanking", true);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                    else
                                    {
                                        //去抽奖
                                        final CommonDialog commonDialog1 = new CommonDialog(mContext, msg, "去抽奖");
                                        commonDialog1.show();
                                        commonDialog1.setConformDialog(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                commonDialog1.dismiss();
                                                Intent intent = new Intent(mContext, ActivityLottoryWheel.class);
                                                intent.putExtra("fromRanking", true);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }
                            }

                        }
                        catch (JsonSyntaxException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 判断总决赛成绩是否已统计，统计完成后进入总决赛排行榜
     */
    private void getJudgeToFinalOrEntertainmentMatch()
    {
        // Queries the final's state for the current user; the callback acts only on a non-empty
        // reply with result 1, data present and gameType 0.
        Map<String, String> params = new HashMap<>();
        params.put("userId",spUtil.getGameUser_USERID()+"");
        LogUtil.e(TAG,"进入总决赛的后的判断==="+UrlUtil.getJudgeToFinalOrEntertainmentMatchUrl()+"&userId="+spUtil.getGameUser_USERID());

        OkHttpUtils.post()
                .url(UrlUtil.getJudgeToFinalOrEntertainmentMatchUrl())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback()
                {
                    // Unlike the two lottery requests, this one shows no progress dialog; onBefore
                    // and onAfter only call super.
                    @Override
                    public void onBefore(Request request)
                    {
                        super.onBefore(request);

                    }

                    @Override
                    public void onAfter()
                    {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Call call, Exception e)
                    {
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG, "获取数据库版本:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response)
                    {
                        if (TextUtils.isEmpty(response))
                        {
                            return;
                        }
                        try
                        {
                            Gson gson = new Gson();
                            FinalOrEntertainmentEntity finalOrEntertainmentEntity = gson.fromJson(response, FinalOrEntertainmentEntity.class);
                            if (finalOrEntertainmentEntity == null || finalOrEntertainmentEntity.getData() == null)
                            {
                                return;
                            }
                            if (finalOrEntertainmentEntity.getResult() != 1)
                            {
                                return;
                            }
                            int gameType = finalOrEntertainmentEntity.getData().getGameType();
                            if (gameType != 0)
                            {
                                return;
                            }
                            int gameState = finalOrEntertainmentEntity.getData().getGameState();
                            // A gameState other than 0 to 3 matches no case and does nothing;
                            // state 3 passes this screen's matchType on to the leaderboard.
                            switch (gameState)
                            {
                                case 0:
                                case 1:
                                case 2://还没出成绩，提示稍后进入
                                    ToastAlone.show("比赛已结束，正在统计成绩，请稍后进入");
                                    break;
                                case 3:
                                    //出成绩后，进入排行榜
                                    Intent intent1 = new Intent(mContext, ActivityFinalRankingList.class);
                                    intent1.putExtra("MatchType",matchType);
                                    startActivity(intent1);
                                    break;
                            }
                        } catch (Exception e)
                        {
                            // Any exception while parsing or dispatching is caught here and only
                            // printed, so a malformed reply leaves the screen as it was.
                            e.printStackTrace();
                        }


                    }
                });
    }

    private void getLotteryStatus()
    {
        // Asks whether this user has already drawn the entertainment lottery; it is called from
        // the type-4 button only while LOTTERY_SELECTED is empty.
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID());

        LogUtil.e(TAG, "获得抽奖后的状态：" + UrlUtil.getLotteryStatusUrl() + "&userId=" + spUtil.getGameUser_USERID());
        OkHttpUtils.post()
                .url(UrlUtil.getLotteryStatusUrl())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onBefore(Request request)
                    {
                        super.onBefore(request);
                        dialogUtil.showProgressDialog();
                    }

                    @Override
                    public void onAfter()
                    {
                        super.onAfter();
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e)
                    {
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response)
                    {
                        LogUtil.e(TAG, "获得抽奖后的状态结果：" + response);

                        Gson gson = new Gson();
                        Type resultType = new TypeToken<LotteryStatusEntity>()
                        {
                        }.getType();

                        //Json的解析类对象
                        LotteryStatusEntity result = null;
                        try
                        {
                            result = gson.fromJson(response, resultType);
                            if (result != null && result.getResult() == 1 && result.getData() != null)
                            {
                                //state为2时提示msg
                                int state = result.getData().getState();
                                String is_win = result.getData().getIs_win();
                                // is_win is stored before state is checked, so even a state-2
                                // reply overwrites LOTTERY_WIN.
                                spUtil.setLOTTERY_WIN(is_win);
                                // State 2 shows the server's message and skips the dialog; any
                                // other state goes on to check is_win.
                                if(state == 2)
                                {
                                    ToastAlone.show(result.getData().getMsg());
                                    return;
                                }
                                else
                                {
                                    // An empty is_win returns without marking a draw, so the next
                                    // tap asks the server again.
                                    if (TextUtils.isEmpty(is_win))
                                    {
                                        return;
                                    }
                                    // A non-empty LOTTERY_SELECTED makes later taps use the cached
                                    // LOTTERY_WIN instead of sending a request.
                                    spUtil.setLOTTERY_SELECTED("抽奖过了");
                                    if ("0".equals(is_win))
                                    {
                                        //没中奖
                                        final LuckyLotteryDialog luckyLotteryDialog = new LuckyLotteryDialog(ActivityRankingAndFinalGameAfter.this, false, false, false);
                                        luckyLotteryDialog.show();

                                        // Closing through the cancel button clears
                                        // LOTTERY_SELECTED again, so the next tap queries the
                                        // server once more; the dialogs shown on the cached path
                                        // get no such listener.
                                        luckyLotteryDialog.setCancle(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                luckyLotteryDialog.dismiss();
                                                spUtil.setLOTTERY_SELECTED("");
                                            }
                                        });
                                    }
                                    else if ("1".equals(is_win))
                                    {
                                        //中奖
                                        final LuckyLotteryDialog luckyLotteryDialog = new LuckyLotteryDialog(ActivityRankingAndFinalGameAfter.this, true, false, false);
                                        luckyLotteryDialog.show();

                                        // Same cancel handling as the no-win dialog; only here is
                                        // the second constructor argument true.
                                        luckyLotteryDialog.setCancle(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                luckyLotteryDialog.dismiss();
                                                spUtil.setLOTTERY_SELECTED("");
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
