/*
 * Shows a logged-in player's ranking-match home screen with profile, best score, challenge count
 * and a live countdown to the match end. On each resume it posts the user id and fills the profile
 * and score views from the reply. It also merges per-level star data from the reply into the
 * locally stored answer state, then starts a one-second Timer whose ticks go to a Handler. The
 * Handler decrements digit fields that setTime, countDown and setTimeText share. initData
 * separately checks the prize-wheel status and may show a dialog leading to the wheel or share
 * screen, while the buttons open profile editing, the match, or a ranking list chosen by the
 * stored company flag.
 */
package com.fendetro.zs119.publicbj.lawguess.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity;
import com.fendetro.zs119.publicbj.lawguess.entity.LoginAfterEntity;
import com.fendetro.zs119.publicbj.lawguess.entity.RoundLotteryEntity;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityInfoUpdate;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityLottoryWheel;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityLottoryWheelAfter;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityPublicRankingList;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityReadyToMatch;
import com.fendetro.zs119.publicbj.lawguess.match.ActivityShopRankingList;
import com.fendetro.zs119.publicbj.lawguess.view.CircleImageView;
import com.fendetro.zs119.publicbj.lawguess.view.CommonDialog;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 功能:注册后的登录跳转页面
 */
public class ActivityAfterLogin extends ItotemBaseActivity {

    /**
     * Request code sent with the profile-edit launch; onActivityResult only forwards the result to
     * the superclass.
     */
    private static final int REQUEST_CODE_ONE = 1;  //请求码
    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    @Bind(R.id.tv_update)
    TextView tv_update;
    @Bind(R.id.tv_start_game)
    TextView tv_start_game;
    @Bind(R.id.tv_ranking)
    TextView tv_ranking;
    @Bind(R.id.tv_count_down)
    TextView tv_count_down;


    @Bind(R.id.tv_shop)
    TextView tv_shop;
    @Bind(R.id.tv_community)
    TextView tv_community;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.tv_consume_time)
    TextView tv_consume_time;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_person_name)
    TextView tv_person_name;
    @Bind(R.id.icon_head_portrait)
    CircleImageView icon_head_portrait;

    /**
     * Latest profile and score records from commitDataToNet. Both are null until the first reply
     * arrives, which the click handlers check for.
     */
    private LoginAfterEntity.DataBean.UserinfoBean userinfo_bean;
    private LoginAfterEntity.DataBean.DtjlBean dtjl_bean;
    /**
     * Countdown state, kept as separate tens and ones digits for each unit. countDown decrements
     * them one digit at a time, and setTimeText builds the label from them. All are 0 until
     * setTime runs, and the start button reads that as the match having ended.
     */
    private int day_decade;
    private int day_unit;
    private int hour_decade;
    private int hour_unit;
    private int min_decade;
    private int min_unit;
    private int sec_decade;
    private int sec_unit;
    /**
     * Selectors that tell setTimeFromUnit and setTimeFromDecade which digit pair to write, and
     * tell isCarry4Decade which borrow rule to apply.
     */
    private static final int DAY = 0;
    private static final int HOUR = 1;
    private static final int MINUTE = 2;
    private static final int SECOND = 3;


    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, since binding looks up every annotated
        // field in it.
        setContentView(R.layout.activity_after_login);
        ButterKnife.bind(this);


        // A stored id of "1" selects the in-shop ranking match, which also shows the shop and
        // community rows. Any other value, including null, gives the public match with those rows
        // hidden.
        if ("1".equals(spUtil.getCOMPANY_PUBLIC_ID())) {
            title_layout.setTitleName("店内排位赛");
            tv_ranking.setText("排行榜");
            tv_shop.setVisibility(View.VISIBLE);
            tv_community.setVisibility(View.VISIBLE);
        } else {
            title_layout.setTitleName("公众排位赛");
            tv_ranking.setText("排行榜");
            tv_shop.setVisibility(View.GONE);
            tv_community.setVisibility(View.GONE);
        }

//初始化标题
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the profile after the edit screen returns and
        // recomputes the countdown from server time. start() creates no second timer while one
        // already exists.
        commitDataToNet();//从网络直接请求数据

    }

    @Override
    protected void initData() {
        // The wheel status is requested only when no share marker is stored, so once a marker is
        // saved this dialog check is skipped.
        String rankingLotteryShare = spUtil.getRANKING_LOTTERY_SHARE();
        if (TextUtils.isEmpty(rankingLotteryShare)) {
            getRoundLotteryStatus();
        }

    }

    /**
     * 获得圆盘抽奖的状态
     * Method:POST
     * Parameters: userId:用户Id，gameType
     */
    private void getRoundLotteryStatus() {
        // gameType is always sent as "2" for this request.
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID());
        params.put("gameType", "2");
        LogUtil.e(TAG, "获得圆盘抽奖后的状态：" + UrlUtil.getRoundLottoryList() + "&userId=" + spUtil.getGameUser_USERID() + "&gameType=2");

        OkHttpUtils
                .post()
                .url(UrlUtil.getRoundLottoryList())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The progress dialog covers the whole request; onAfter dismisses it after
                        // both success and error.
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
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(TAG, "获得圆盘抽奖的状态结果：" + response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<RoundLotteryEntity>() {
                        }.getType();
                        try {
                            RoundLotteryEntity result = gson.fromJson(response, type);
                            // A dialog appears only when result is 1, data is present and is_Prize
                            // is "1"; a reply failing any of these checks shows nothing.
                            if (result.getResult() == 1 && result.getData() != null) {
                                String is_prize = result.getData().getIs_Prize();
                                if ("1".equals(is_prize)) {
                                    int is_finish = result.getData().getIs_finish();
                                    String msg = result.getData().getMsg();
                                    // is_finish 1 means the draw is done, so the button leads to
                                    // the share page with shouldGetDataFromNet set. Otherwise it
                                    // leads to the wheel itself. Both paths set fromRanking to
                                    // true.
                                    if (is_finish == 1) {//已完成
                                        final CommonDialog commonDialog = new CommonDialog(mContext, msg, "去分享");
                                        commonDialog.show();
                                        commonDialog.setConformDialog(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                commonDialog.dismiss();
                                                //去分享
                                                Intent intent = new Intent(mContext, ActivityLottoryWheelAfter.class);
                                                intent.putExtra("shouldGetDataFromNet", true);
                                                intent.putExtra("fromRanking", true);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {//未完成
                                        final CommonDialog commonDialog = new CommonDialog(mContext, msg, "去抽奖");
                                        commonDialog.show();
                                        commonDialog.setConformDialog(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                commonDialog.dismiss();
                                                //去抽奖
                                                Intent intent = new Intent(mContext, ActivityLottoryWheel.class);
                                                intent.putExtra("fromRanking", true);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }

                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }


    /**
     * 刷新个人用户界面
     */
    private void setContent1(LoginAfterEntity.DataBean.UserinfoBean userinfo_bean) {
        // A null record leaves the views untouched, so they keep whatever they showed before.
        if (userinfo_bean != null) {


            tv_shop.setText("所属店铺:　" + userinfo_bean.getJobname());
            tv_community.setText("所属社区:　" + userinfo_bean.getWgname());
            tv_level.setText("学　　历:　" + userinfo_bean.getLevel());
            tv_person_name.setText("参赛者：" + userinfo_bean.getUsername());


            // A non-empty portrait URL is loaded through imageLoader. Otherwise sex "2" picks the
            // girl icon, and any other value, including null, picks the boy icon.
            if (userinfo_bean.getPortrait() != null && !TextUtils.isEmpty(userinfo_bean.getPortrait())) {
                imageLoader.displayImage(userinfo_bean.getPortrait(), icon_head_portrait);
            } else {
                if ("1".equals(userinfo_bean.getSex())) {
                    icon_head_portrait.setImageResource(R.drawable.icon_boy);
                } else if ("2".equals(userinfo_bean.getSex())) {
                    icon_head_portrait.setImageResource(R.drawable.icon_girl);
                } else {
                    icon_head_portrait.setImageResource(R.drawable.icon_boy);
                }
            }
        }
    }

    /**
     * 比赛成绩展示
     */
    private void setContent2(LoginAfterEntity.DataBean.DtjlBean dtjl_bean) {
        if (dtjl_bean != null) {

            // The score and duration rows are rewritten only when their values are present, but
            // the challenge count and the countdown are always updated.
            if (dtjl_bean.getScore() != null) {
                tv_score.setText("最高得分:　" + dtjl_bean.getScore());
            }

            if (dtjl_bean.getDuration() != null) {//以毫秒为单位
                // The duration is truncated to whole seconds and split into minutes and seconds.
                // For example "125000" gives 125 s, so min is 2 and sec is 5, shown as 2分5秒. An
                // empty string leaves both at 0 and shows 0秒.
                int min = 0;
                int sec = 0;
                if (!TextUtils.isEmpty(dtjl_bean.getDuration())) {
                    int consumeTimeInt = Integer.parseInt(dtjl_bean.getDuration()) / 1000;
                    min = (consumeTimeInt) / 60;
                    sec = (consumeTimeInt) - min * 60;
                }

                // Minutes are omitted when they are zero, so "45000" is shown as 45秒.
                if (min == 0) {
                    tv_consume_time.setText("最高分耗时:　" + sec + "秒");
                } else {
                    tv_consume_time.setText("最高分耗时:　" + min + "分" + sec + "秒");
                }
            }
            tv_count.setText("挑战次数:　" + dtjl_bean.getNum());


            // The end time is stored in preferences before the countdown starts from the
            // difference between the two server times.
            int nowTime = dtjl_bean.getNow();//秒
            int rankingEndtime = dtjl_bean.getRankingEndtime();//秒
            spUtil.setRANKING_FINAL_TIME("" + rankingEndtime);//保存到sp里面
            startCountDownTime(nowTime, rankingEndtime);
        }
    }


    /**
     * 从网络刷新个人信息
     * Method:POST
     * Parameters: userId:用户ID
     */
    public void commitDataToNet() {

        // This request sends the temporary user id from preferences, not the game-user id that the
        // lottery request uses.
        Map<String, String> params = new HashMap<>();

        params.put("userId", spUtil.getTEMP_USER_ID());
        LogUtil.e(TAG, "刷新个人的信息：" + UrlUtil.getGetUserInfo() + "&userId=" + spUtil.getTEMP_USER_ID());


        OkHttpUtils
                .post()
                .url(UrlUtil.getGetUserInfo())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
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
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(TAG, "刷新个人的信息的结果：" + response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<LoginAfterEntity>() {
                        }.getType();
                        try {
                            // Everything after parsing runs inside this try. A missing data object
                            // or a parse failure is only logged, and no view changes.
                            LoginAfterEntity result = gson.fromJson(response, type);

                            userinfo_bean = result.getData().getUserinfo();
                            dtjl_bean = result.getData().getDtjl();
                            setContent1(userinfo_bean);
                            setContent2(dtjl_bean);

                            // The saved star state is keyed by the registered phone. It is read
                            // here, patched from leveldetail below, and written back under the
                            // same key.
                            String myanswerStateJson = spUtil.getMyanswerStateJson(spUtil.getRegisterPhone());
                            StarInfoBean starInfoBean = new Gson().fromJson(myanswerStateJson, new TypeToken<StarInfoBean>() {
                            }.getType());


                            String leveldetail = result.getData().getUserinfo().getLeveldetail();
                            //去掉首尾各一个字符后再解析
                            try {
                                // The inner try stops a malformed leveldetail or a missing
                                // checkpoint from undoing the view updates already made above.
                                if (!TextUtils.isEmpty(leveldetail)) {
                                    // substring1 drops the last character and substring2 then
                                    // drops the first, so a 10-character value keeps its 8 middle
                                    // characters. A one-character value makes the second substring
                                    // throw, and the inner catch absorbs it.
                                    String substring1 = leveldetail.substring(0, leveldetail.length() - 1);
                                    String substring2 = substring1.substring(1, substring1.length());
                                    LogUtil.e(TAG, "没有截取前的数据===" + leveldetail);
                                    LogUtil.e(TAG, "当前的截取的数据===" + substring2);

                                    Gson gson2 = new Gson();
                                    JsonEntity jsonEntity = gson2.fromJson(substring2, JsonEntity.class);

                                    LogUtil.e(TAG, "JsonEntity====" + jsonEntity.toString());

                                    JsonEntity.CheckPoint1 checkPoint1 = jsonEntity.getCheckPoint1();
                                    JsonEntity.CheckPoint2 checkPoint2 = jsonEntity.getCheckPoint2();
                                    JsonEntity.CheckPoint3 checkPoint3 = jsonEntity.getCheckPoint3();
                                    JsonEntity.CheckPoint4 checkPoint4 = jsonEntity.getCheckPoint4();
                                    JsonEntity.CheckPoint5 checkPoint5 = jsonEntity.getCheckPoint5();
                                    JsonEntity.CheckPoint6 checkPoint6 = jsonEntity.getCheckPoint6();
                                    JsonEntity.CheckPoint7 checkPoint7 = jsonEntity.getCheckPoint7();
                                    JsonEntity.CheckPoint8 checkPoint8 = jsonEntity.getCheckPoint8();
                                    JsonEntity.CheckPoint9 checkPoint9 = jsonEntity.getCheckPoint9();

                                    // Entry i of checkpoint_str receives the three level values of
                                    // checkpoint i+1; for example i = 2 copies level3_1 to
                                    // level3_3 into entry 2. The stored list therefore needs at
                                    // least nine entries.
                                    for (int i = 0; i < 9; i++) {
                                        switch (i) {
                                            case 0:
                                                starInfoBean.getCheckpoint_str().get(0).setCheckpoint1(checkPoint1.getLevel1_1());
                                                starInfoBean.getCheckpoint_str().get(0).setCheckpoint2(checkPoint1.getLevel1_2());
                                                starInfoBean.getCheckpoint_str().get(0).setCheckpoint3(checkPoint1.getLevel1_3());
                                                break;

                                            case 1:
                                                starInfoBean.getCheckpoint_str().get(1).setCheckpoint1(checkPoint2.getLevel2_1());
                                                starInfoBean.getCheckpoint_str().get(1).setCheckpoint2(checkPoint2.getLevel2_2());
                                                starInfoBean.getCheckpoint_str().get(1).setCheckpoint3(checkPoint2.getLevel2_3());
                                                break;

                                            case 2:
                                                starInfoBean.getCheckpoint_str().get(2).setCheckpoint1(checkPoint3.getLevel3_1());
                                                starInfoBean.getCheckpoint_str().get(2).setCheckpoint2(checkPoint3.getLevel3_2());
                                                starInfoBean.getCheckpoint_str().get(2).setCheckpoint3(checkPoint3.getLevel3_3());
                                                break;

                                            case 3:
                                                starInfoBean.getCheckpoint_str().get(3).setCheckpoint1(checkPoint4.getLevel4_1());
                                                starInfoBean.getCheckpoint_str().get(3).setCheckpoint2(checkPoint4.getLevel4_2());
                                                starInfoBean.getCheckpoint_str().get(3).setCheckpoint3(checkPoint4.getLevel4_3());
                                                break;

                                            case 4:
                                                starInfoBean.getCheckpoint_str().get(4).setCheckpoint1(checkPoint5.getLevel5_1());
                                                starInfoBean.getCheckpoint_str().get(4).setCheckpoint2(checkPoint5.getLevel5_2());
                                                starInfoBean.getCheckpoint_str().get(4).setCheckpoint3(checkPoint5.getLevel5_3());
                                                break;

                                            case 5:
                                                starInfoBean.getCheckpoint_str().get(5).setCheckpoint1(checkPoint6.getLevel6_1());
                                                starInfoBean.getCheckpoint_str().get(5).setCheckpoint2(checkPoint6.getLevel6_2());
                                                starInfoBean.getCheckpoint_str().get(5).setCheckpoint3(checkPoint6.getLevel6_3());
                                                break;

                                            case 6:
                                                starInfoBean.getCheckpoint_str().get(6).setCheckpoint1(checkPoint7.getLevel7_1());
                                                starInfoBean.getCheckpoint_str().get(6).setCheckpoint2(checkPoint7.getLevel7_2());
                                                starInfoBean.getCheckpoint_str().get(6).setCheckpoint3(checkPoint7.getLevel7_3());
                                                break;

                                            case 7:
                                                starInfoBean.getCheckpoint_str().get(7).setCheckpoint1(checkPoint8.getLevel8_1());
                                                starInfoBean.getCheckpoint_str().get(7).setCheckpoint2(checkPoint8.getLevel8_2());
                                                starInfoBean.getCheckpoint_str().get(7).setCheckpoint3(checkPoint8.getLevel8_3());
                                                break;

                                            case 8:
                                                starInfoBean.getCheckpoint_str().get(8).setCheckpoint1(checkPoint9.getLevel9_1());
                                                starInfoBean.getCheckpoint_str().get(8).setCheckpoint2(checkPoint9.getLevel9_2());
                                                starInfoBean.getCheckpoint_str().get(8).setCheckpoint3(checkPoint9.getLevel9_3());
                                                break;

                                        }
                                    }

                                    // The state is written back only after all nine entries are
                                    // patched, so a failure partway through leaves the stored
                                    // state unchanged.
                                    spUtil.setMyanswerStateJson(spUtil.getRegisterPhone(), new Gson().toJson(starInfoBean));
                                    LogUtil.e(TAG, "打印后的数据" + spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * @param time1 现在的时间
     * @param time2 结束的时间
     */
    public void startCountDownTime(long time1, long time2) {

        // A value of -1 in either time is shown as ended, and so is a current time at or past the
        // end.
        if (!(time1 == -1 || time2 == -1)) { //如果现在的时间不是-1的话


            if (time1 < time2) {//  还在活动周期内
                // The difference in seconds is split into whole days and the remainder within each
                // smaller unit. For example, now 1000 and end 91061 give diff 90061, which is 1
                // day, 1 hour, 1 minute and 1 second. Hours stay below 24 and minutes and seconds
                // below 60, so the range check in setTime passes.
                long diff = time2 - time1;
                long day = diff / (24 * 60 * 60);
                long hour = (diff / (60 * 60) - day * 24);
                long min = ((diff / (60)) - day * 24 * 60 - hour * 60);
                long sec = (diff - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

                // setTime draws the first label before the timer starts. The first tick fires
                // immediately, so the shown time drops by one second right away.
                setTime((int) day, (int) hour, (int) min, (int) sec);
                start();
            } else {//活动已经结束
                tv_count_down.setText("排位赛已结束！");
            }
        } else {
            tv_count_down.setText("排位赛已结束！");
        }

    }


    @Override
    protected void setListener() {
        super.setListener();
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityInfoUpdate.class);

                // Before the first reply userinfo_bean is null, and empty strings are passed so
                // the edit screen can still open.
                intent.putExtra("name", userinfo_bean == null ? "" : userinfo_bean.getUsername());
                intent.putExtra("portrait", userinfo_bean == null ? "" : userinfo_bean.getPortrait());
                intent.putExtra("jobName", userinfo_bean == null ? "" : userinfo_bean.getJobname());
                startActivityForResult(intent, REQUEST_CODE_ONE);
            }
        });

        tv_start_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All digits at zero, as before any setTime call or after countDown finishes,
                // blocks the match and shows the ended toast.
                if (day_decade == 0 && day_unit == 0 && hour_decade == 0
                        && hour_unit == 0 && min_decade == 0
                        && min_unit == 0 && sec_decade == 0
                        && sec_unit == 0) {
                    ToastAlone.show("比赛已结束");
                } else {
                    Intent intent = new Intent(mContext, ActivityReadyToMatch.class);
                    // MatchType 1 is the in-shop match and 2 is the public one, chosen by the same
                    // stored flag that initView uses.
                    if ("1".equals(spUtil.getCOMPANY_PUBLIC_ID())) {
                        intent.putExtra("MatchType", 1);
                    } else {
                        intent.putExtra("MatchType", 2);
                    }
                    startActivity(intent);
                }
            }
        });

        tv_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ranking list needs a score record with at least one attempt; the stored flag
                // then picks the shop list or the public list.
                if (dtjl_bean == null || dtjl_bean.getNum() <= 0) {
                    ToastAlone.show("请先进行一次排位赛");
                } else {

                    if ("1".equals(spUtil.getCOMPANY_PUBLIC_ID())) {
                        Intent intent = new Intent(mContext, ActivityShopRankingList.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ActivityPublicRankingList.class);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    //----------------------------------------------计算时间倒计时开始-------------------------------------------------------

    private Timer timer;

    /**
     * Only one timer runs at a time, and a call while one exists does nothing. Ticks run on the
     * Timer's own thread, so they only post message 0 and leave view changes to the handler.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
            //安排指定的任务在指定的时间开始进行重复的固定延迟执行。
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    /**
     * Cancelling and nulling the timer lets a later start() create a fresh one.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();

            timer = null;
        }
    }

    public void setTime(int day, int hour, int min, int sec) {
        // Rejects negative values, and hour, minute or second values of 60 or more, with a
        // RuntimeException; day has no upper bound here.
        if (day < 0 || (hour >= 60 || min >= 60 || sec >= 60) || hour < 0 || min < 0 || sec < 0) {
            throw new RuntimeException("时间格式错误,请检查你的代码");
        } else {
            // Each value is split into tens and ones. For example, day 12 gives day_decade 1 and
            // day_unit 2, and sec 7 gives 0 and 7.
            this.day_decade = day / 10;
            this.day_unit = day - (day_decade * 10);
            this.hour_decade = hour / 10;
            this.hour_unit = hour - (hour_decade * 10);
            this.min_decade = min / 10;
            this.min_unit = min - (min_decade * 10);
            this.sec_decade = sec / 10;
            this.sec_unit = sec - (sec_decade * 10);
            setTimeText();
        }
    }

    private void setTimeText() {
        // The label shows the largest nonzero unit and every unit below it, each as two digits.
        // For example, 0 days, 0 hours, 5 minutes and 3 seconds gives 距离排位赛结束还有05分03秒！, and all
        // zeros shows the ended text.
        if (day_decade == 0 && day_unit == 0 && hour_decade == 0
                && hour_unit == 0 && min_decade == 0
                && min_unit == 0 && sec_unit == 0 && sec_decade == 0) {
            tv_count_down.setText("排位赛已结束！");
        } else if (day_decade == 0 && day_unit == 0 && hour_decade == 0
                && hour_unit == 0 && min_decade == 0
                && min_unit == 0) {
            //只显示秒
            tv_count_down.setText("距离排位赛结束还有" + sec_decade + sec_unit + "秒！");
        } else if (day_decade == 0 && day_unit == 0 && hour_decade == 0
                && hour_unit == 0) {
            //只显示分秒
            tv_count_down.setText("距离排位赛结束还有" + min_decade + min_unit + "分" + sec_decade + sec_unit + "秒！");

        } else if (day_decade == 0 && day_unit == 0) {
            //显示时分秒
            tv_count_down.setText("距离排位赛结束还有" + hour_decade + hour_unit + "小时" + min_decade + min_unit + "分" + sec_decade + sec_unit + "秒！");

        } else {
            tv_count_down.setText("距离排位赛结束还有" + day_decade + day_unit + "天" + hour_decade + hour_unit + "小时" + min_decade + min_unit + "分" + sec_decade + sec_unit + "秒！");
        }

    }

    //  使用一个Handler来每隔一秒更新
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };

    @Override
    protected void onDestroy() {
        // Removing queued message 0 and stopping the timer before destruction keeps further ticks
        // from touching the views afterwards.
        if (handler != null) {
            try {
                handler.removeMessages(0);
                stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    private void countDown() {
        //逐位减一，所有位都借位说明倒计时结束
        if (isCarry4Unit(sec_unit, SECOND) && isCarry4Decade(sec_decade, SECOND)
                && isCarry4Unit(min_unit, MINUTE) && isCarry4Decade(min_decade, MINUTE)
                && isCarry4Unit(hour_unit, HOUR) && isCarry4Decade(hour_decade, HOUR)
                && isCarry4Unit(day_unit, DAY) && isCarry4Decade(day_decade, DAY)) {
            stop();
            setTime(0, 0, 0, 0);
        }

    }

    private boolean isCarry4Unit(int time, int style) {
        // A ones digit of 0 wraps to 9 and reports a borrow. Any other value is decremented and
        // reports no borrow, and either way the label is redrawn through setTimeFromUnit.
        if (time - 1 < 0) {//向十位借一
            setTimeFromUnit(9, style);
            return true;
        } else {//不借位
            int temp = time - 1;
            setTimeFromUnit(temp, style);
            return false;
        }
    }


    private void setTimeFromUnit(int time, int style) {
        // Writes the ones digit for the chosen unit and redraws; an unknown style changes no digit
        // but still redraws.
        switch (style) {
            case DAY:
                this.day_unit = time;
                break;

            case HOUR:
                this.hour_unit = time;
                break;

            case MINUTE:
                this.min_unit = time;
                break;

            case SECOND:
                this.sec_unit = time;
                break;
        }
        setTimeText();
    }

    private boolean isCarry4Decade(int time, int style) {
        // A tens digit of 0 wraps to 5 for minutes and seconds. For hours it wraps to 2 and the
        // ones digit is forced to 3, giving 23. The day tens digit also wraps to 5, but countDown
        // then resets everything to zero.
        if (time - 1 < 0) {
            if (style == HOUR) {
                //小时从00借位后应为23
                setTimeFromDecade(2, style);
                setTimeFromUnit(3, style);
            } else {
                setTimeFromDecade(5, style);
            }
            return true;
        } else {//不借位
            int temp = time - 1;
            setTimeFromDecade(temp, style);
            return false;
        }
    }

    private void setTimeFromDecade(int time, int style) {
        // Writes the tens digit for the chosen unit and redraws; an unknown style changes no digit
        // but still redraws.
        switch (style) {
            case DAY:
                this.day_decade = time;
                break;

            case HOUR:
                this.hour_decade = time;
                break;

            case MINUTE:
                this.min_decade = time;
                break;

            case SECOND:
                this.sec_decade = time;
                break;

        }
        setTimeText();
    }

//----------------------------------------------计算时间倒计时结束-------------------------------------------------------
}
