/*
 * Shows a waiting screen before a final or entertainment match: a countdown to a start time, and a
 * web page that changes as the start nears. initData reads the match type and two times from the
 * launching intent, and handleDataFromPreOrCurrent sets the titles and calls startCountDownTime,
 * which splits the gap into day, hour, minute and second digits. A Timer sends a message every
 * second to a Handler, and countDown takes one second off the digits; each digit change redraws
 * the text and picks the page in setTimeText. When the app comes back from the background, the
 * type and times are fetched from the server and the countdown restarts. The button and
 * onActivityResult read the current digits to decide whether the user may go on to
 * ActivityReadyToMatch.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.entity.FinalOrEntertainmentEntity;
import com.fendetro.zs119.publicbj.lawguess.login.ActivityEditPersonalInfo;
import com.fendetro.zs119.publicbj.lawguess.view.FinalMatchPreDialog;
import com.fendetro.zs119.publicbj.lawguess.view.HintDialog;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 总决赛和娱乐赛的准备界面
 */
public class ActivityFinalMatchPre extends ItotemBaseActivity {

    public ActivityFinalMatchPre() {
    }

    /**
     * These five fields are filled by ActivityFinalMatchPre$$ViewBinder when ButterKnife.bind runs
     * in initView, so they are null before initView and must not be used earlier.
     */
    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    @Bind(R.id.tv_goto_final)
    TextView tv_goto_final;
    @Bind(R.id.tv_count_down)
    TextView tv_count_down;
    @Bind(R.id.mWebView)
    WebView mWebView;
    @Bind(R.id.tv_title)
    TextView tv_title;

    private int matchType;      //3为总决赛    4为娱乐赛
    private long finalStartTimeLong;        //开始时间
    private long nowTimeLong;               //当前时间
    //倒计时的实现
    private static final int DAY = 0;
    private static final int HOUR = 1;
    private static final int MINUTE = 2;
    private static final int SECOND = 3;
    /**
     * The remaining time is kept as eight decimal digits, tens and units for days, hours, minutes
     * and seconds, not as one number. countDown decrements them in place, and every check for zero
     * or for under ten minutes reads these fields. setTime fills all eight at once.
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
     * Non-null only while a countdown runs. start creates a timer only when this is null, and stop
     * cancels it and sets it back to null.
     */
    private Timer timer;
    /**
     * Created in initView. It receives message 0 from the timer thread and runs countDown on the
     * thread that created it, so the digits and views are changed there and not on the timer
     * thread.
     */
    private Handler handler;
    private boolean isActive = true;     //标记是否在后台  true是前台    false是后台
    /**
     * selectWeb1 guards the page loaded while ten minutes or more remain, and selectWeb2 guards
     * the page loaded under ten minutes. setTimeText clears both, and nothing sets them back to
     * true.
     */
    private boolean selectWeb1 = true;      //防止webView的重复加载
    private boolean selectWeb2 = true;      //防止webView的重复加载

    /**
     * Must run before start, because the timer task sends its messages to this handler; initView
     * calls it before any countdown can begin.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                countDown();
            }
        };
    }

    @Override
    protected void initView() {
        // The layout is inflated and bound first, because the title_layout calls below use the
        // bound field.
        setContentView(R.layout.activity_final_match_pre);
        ButterKnife.bind(this);
        initHandler();
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        // The cache is cleared and turned off, so each load goes back to the server. JavaScript is
        // enabled for the loaded pages, and the client loads followed links in this same WebView.
        mWebView.clearCache(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // A missing MatchType gives 0, which matches no case in handleDataFromPreOrCurrent, so the
        // title and labels stay as the layout sets them. Missing times give 0, and with both at 0
        // startCountDownTime shows an all-zero countdown.
        matchType = getIntent().getIntExtra("MatchType", 0);
        finalStartTimeLong = getIntent().getLongExtra("finalStartTimeLong", 0);
        getIntent().getLongExtra("finalEndTimeLong", 0);
        nowTimeLong = getIntent().getLongExtra("nowTimeLong", 0);
        handleDataFromPreOrCurrent();
    }

    /**
     * 处理从前台或后台传递过来的数据
     */
    private void handleDataFromPreOrCurrent() {
        // Types 1 and 2 set only the title. For every type, unknown ones included, the countdown
        // is restarted from the current nowTimeLong and finalStartTimeLong, so this method also
        // redraws the screen after the server fetch.
        switch (matchType) {
            case 1:
                title_layout.setTitleName("店内排位赛");
                break;
            case 2:
                title_layout.setTitleName("公众排位赛");
                break;
            case 3:
                title_layout.setTitleName("总决赛");
                tv_goto_final.setText("准备总决赛");
                tv_title.setText("距离总决赛开始还有：");
                break;
            case 4:
                title_layout.setTitleName("娱乐赛");
                tv_goto_final.setText("准备娱乐赛");
                tv_title.setText("距离娱乐赛开始还有：");
                break;
        }
        startCountDownTime(nowTimeLong, finalStartTimeLong);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isActive starts true, so the first onResume after creation sends no request. Only a
        // resume after an onStop that cleared the flag fetches fresh times.
        if (!isActive) {       //从后台返回前台时调取接口
            isActive = true;
            LogUtil.e(TAG, "进入前台1111");
            getJudgeToFinalOrEntertainmentMatch();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared only when isAppOnForeground returns false here. The countdown timer
        // is not stopped, so it keeps ticking while the activity is stopped.
        if (!isAppOnForeground()) {      //app 进入后台
            //全局变量 isActive = false 记录当前已经进入后台
            isActive = false;
            LogUtil.e("进入后台1111");
        }
    }

    /**
     * 重新校准服务器时间和比赛类型
     */
    private void getJudgeToFinalOrEntertainmentMatch() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID() + "");
        LogUtil.e(TAG, "重新校准时间和游戏的类型===" + UrlUtil.getJudgeToFinalOrEntertainmentMatchUrl() + "&userId=" + spUtil.getGameUser_USERID());
        OkHttpUtils.post()
                .url(UrlUtil.getJudgeToFinalOrEntertainmentMatchUrl())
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
                        // A network failure leaves matchType, both times and the running countdown
                        // unchanged.
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG, "获取数据库版本:" + e.getMessage());
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Nothing is redrawn unless the body is non-empty, parses, has non-null
                        // data and has result 1. A parse failure, including a non-numeric time in
                        // Long.parseLong, is caught below before handleDataFromPreOrCurrent runs,
                        // so the old countdown keeps going.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                Gson gson = new Gson();
                                FinalOrEntertainmentEntity finalOrEntertainmentEntity = gson.fromJson(response, FinalOrEntertainmentEntity.class);
                                if (finalOrEntertainmentEntity != null && finalOrEntertainmentEntity.getData() != null) {
                                    if (finalOrEntertainmentEntity.getResult() == 1) {
                                        int gameType = finalOrEntertainmentEntity.getData().getGameType();
                                        //0为总决赛   1为娱乐赛
                                        if (gameType == 0) {
                                            // State 0 replaces both times with the server's
                                            // values. States 1 to 3 set both times to 0, which
                                            // handleDataFromPreOrCurrent turns into an all-zero
                                            // countdown. Any other state keeps the old times, but
                                            // matchType is still set after the switch.
                                            switch (finalOrEntertainmentEntity.getData().getGameState()) {
                                                case 0:
                                                    //0为准备状态（倒计时以及webView）
                                                    nowTimeLong = Long.parseLong(finalOrEntertainmentEntity.getData().getNow());
                                                    finalStartTimeLong = Long.parseLong(finalOrEntertainmentEntity.getData().getFinalStarttime());
                                                    break;
                                                case 1:
                                                case 2:
                                                case 3:
                                                    //已错过比赛时间
                                                    nowTimeLong = 0;
                                                    finalStartTimeLong = 0;
                                                    ToastAlone.show("很遗憾，您错过了比赛时间");
                                                    break;
                                            }
                                            // matchType is set after the switch, so the server's
                                            // game type can change the title and labels from what
                                            // the intent gave.
                                            matchType = 3;
                                        } else if (gameType == 1) {
                                            switch (finalOrEntertainmentEntity.getData().getGameState()) {
                                                case 0:
                                                    //0为准备状态（倒计时以及webView）
                                                    nowTimeLong = Long.parseLong(finalOrEntertainmentEntity.getData().getNow());
                                                    finalStartTimeLong = Long.parseLong(finalOrEntertainmentEntity.getData().getFinalStarttime());
                                                    break;
                                                case 1:
                                                case 2:
                                                case 3:
                                                    //已错过比赛时间
                                                    nowTimeLong = 0;
                                                    finalStartTimeLong = 0;
                                                    ToastAlone.show("很遗憾，您错过了比赛时间");
                                                    break;
                                            }
                                            matchType = 4;
                                        } else {
                                            // matchType and both times keep their old values, and
                                            // the running countdown is left as it is.
                                            ToastAlone.show("当前时间不能进行比赛");
                                            return;
                                        }
                                        // Redraws the titles and restarts the countdown from the
                                        // new values; startCountDownTime stops the old timer
                                        // before it starts a new one.
                                        handleDataFromPreOrCurrent();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The timer and any queued tick are stopped before the WebView is torn down, so countDown
        // does not run against a destroyed view. An exception from the WebView calls is printed
        // and does not stop super.onDestroy from running.
        stop();
        if (handler != null) {
            handler.removeMessages(0);
        }
        try {
            mWebView.loadUrl("about:blank");
            mWebView.reload();
            LogUtil.e("TAG", "执行onBackPressed");
            mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * @Title: startCountDownTime
     * @Description: 根据当前时间和结束时间开启倒计时
     * @param now 当前系统时间，以秒为单位
     * @param end 结束时间，以秒为单位
     */
    public void startCountDownTime(long now, long end) {

        // If either time is -1, zeros are shown without touching the digits or the timer. A start
        // earlier than now falls through both branches and leaves the text, the digits and any
        // running timer as they were.
        if (now == -1 || end == -1) { //当现在时间和结束时间为-1的时候，初始化时间为0
            tv_count_down.setText("00小时00分00秒");
            return;
        } else if (now <= end) { //结束时间不能早于现在时间
            // d is in seconds. Example: d = 90061 gives day 1, hour 1 (90061/3600 = 25, minus 24),
            // min 1 (1501 - 1440 - 60) and sec 1, which shows as 01天01小时01分01秒. hour, min and sec
            // always come out below 24, 60 and 60, so setTime accepts them. More than 99 days
            // makes day_decade larger than 9, and it prints as more than two digits.
            long d = end - now;
            long day = d / (24 * 60 * 60);
            long hour = (d / (60 * 60) - day * 24);
            long min = ((d / 60) - day * 24 * 60 - hour * 60);
            long sec = (d - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            setTime((int) day, (int) hour, (int) min, (int) sec);
            // stop must come before start, because start does nothing while a timer exists;
            // without stop a second call would keep the old timer and its schedule.
            stop();
            start();
        }
    }

    /**
     * @Title: start
     * @Description: 开启倒计时
     * @return void
     */
    public void start() {
        // The first tick fires one second after setTime, so a countdown set to 00:00:10 shows
        // 00:00:09 one second later.
        if (null == timer) {
            // The task runs on the Timer's own thread, so it only sends message 0 and the work
            // happens in handler; handler is null here unless initHandler has run.
            timer = new Timer();
            //we call task countDown every second
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 1000, 1000);
        }

    }

    /**
     * @Title: stop
     * @Description:停止倒计时
     * @return void
     */
    public void stop() {
        // Removing message 0 throws away a tick that was already sent but not yet handled, so
        // countDown does not run once more after stop. stop can be called again with no effect.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /****************************************** 倒计时参数设置 ************************************************************/

    /**
     * @Title: setTime
     * @Description: 设置倒计时数值
     * @param d 天数
     * @param h 小时
     * @param m 分钟
     * @param s 秒
     * @throws RuntimeException
     */
    public void setTime(int d, int h, int m, int s) {
        // Each value is split into tens and units; for example, 37 minutes gives min_decade 3 and
        // min_unit 7. A negative value, or an h, m or s of 60 or more, throws instead of changing
        // any digit.
        if (d >= 0 && h < 60 && m < 60 && s < 60 && h >= 0 && m >= 0 && s >= 0) {
            this.day_decade = d / 10;
            this.day_unit = d - this.day_decade * 10;
            this.hour_decade = h / 10;
            this.hour_unit = h - this.hour_decade * 10;
            this.min_decade = m / 10;
            this.min_unit = m - this.min_decade * 10;
            this.sec_decade = s / 10;
            this.sec_unit = s - this.sec_decade * 10;
            setTimeText();
        } else {
            throw new RuntimeException("时间格式错误,请检查你的代码");
        }
    }

    /****************************************** 倒计时减数 ************************************************************/

    /**
     * @Title: countDown
     * @Description: 倒计时内核方法
     * @return: void
     */
    private void countDown() {
        // When every digit is zero the start time has been reached. The timer is stopped and
        // nothing is decremented, so the screen keeps the zero text that setTimeText drew when the
        // last digit changed.
        if (day_decade == 0 && day_unit == 0 && hour_decade == 0 && hour_unit == 0 && min_decade == 0 && min_unit == 0 && sec_decade == 0 && sec_unit == 0) {
            stop();
            return;
        }
        //倒计时减1
        if (isCarry4Unit(sec_unit, SECOND)) {//当秒钟数据进位的时候进行
            // Each tick takes one second off. A digit is decremented, and only when it wraps below
            // 0 is the next higher digit decremented. Units wrap to 9 and decades to 5, except
            // that hours wrap to 23, so 00:10:00 becomes 00:09:59.
            if (isCarry4Decade(sec_decade, SECOND)) {//当秒钟高位数据进位的时候进行
                // Example from 01:00:00: sec_unit wraps to 9, sec_decade wraps to 5, min_unit
                // wraps to 9 and min_decade wraps to 5. hour_unit then goes from 1 to 0 with no
                // carry, so the chain stops at 00:59:59.
                if (isCarry4Unit(min_unit, MINUTE)) {//当分钟数据进位的时候进行
                    if (isCarry4Decade(min_decade, MINUTE)) {//当分钟高位数据进位的时候进行
                        if (isCarry4Unit(hour_unit, HOUR)) {//当小时数据进位的时候进行
                            if (isCarry4Decade(hour_decade, HOUR)) {//当小时高位数据进位的时候进行
                                if (isCarry4Unit(day_unit, DAY)) {//当天数据进位的时候进行
                                    if (isCarry4Decade(day_decade, DAY)) {//当所有时间都进位到0,停止倒计时
                                        // Reached only when every digit wrapped, which the check
                                        // at the top prevents. stop ends the timer and
                                        // setTime puts the digits back to zero, which setTimeText
                                        // shows again.
                                        stop();
                                        setTime(0, 0, 0, 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @param time 需要设置的时间的个位
     * @param style 类型
     * @return 是否需要下一位进位
     * @Title: isCarry4Unit
     * @Description: 判断是否为秒、分、时、天的个位数据当前时间-1 不判断高位
     */
    private boolean isCarry4Unit(int time, int style) {
        // Returns true only on a wrap, which tells countDown to decrement the next higher digit.
        // Example: unit 3 becomes 2 and returns false; unit 0 becomes 9 and returns true.
        // setTimeFromUnit redraws in both cases.
        boolean isCarry = false;
        time--;
        if (time >= 0) {
            setTimeFromUnit(time, style);
        } else {//溢出，置为9
            setTimeFromUnit(9, style);
            isCarry = true;//发出下一位进位的请求
        }
        return isCarry;//返回进位请求
    }

    /**
     * @param time 待设置的时间的个位（0-9）
     * @param style 时间的类型
     * @Title: setTimeFromUnit
     * @Description: 设置个位数据（0-9）, 并且刷新显示
     * @return void
     */
    private void setTimeFromUnit(int time, int style) {
        // A style matching no case changes no field but still redraws.
        switch (style) {
            case SECOND://秒钟
                sec_unit = time;
                break;
            case MINUTE://分钟
                min_unit = time;
                break;
            case HOUR://小时
                hour_unit = time;
                break;
            case DAY://天
                day_unit = time;
                break;
        }
        setTimeText();
    }

    /**
     * @param time 待设置的时间的十位
     * @param style 数据类型
     * @return 是否需要下一位进位
     * @Title: isCarry4Decade
     * @Description: 判断是否为秒、分、时、天的十位数据当前时间-1 ,不进行高位进位
     */
    private boolean isCarry4Decade(int time, int style) {
        // Example from 1 day 00:00:00: hour_unit has just wrapped to 9. hour_decade 0 then wraps,
        // so the decade becomes 2 and the unit is overwritten with 3, giving 23 rather than 29,
        // and day_unit is decremented next.
        boolean isCarry = false;
        time--;
        if (time >= 0) {
            setTimeFromDecade(time, style);//设置十位数据,不判断个位进位
        } else {//溢出，置为5
            // Five is the top decade for seconds and minutes, and the same value is used for days.
            // Hours wrap to 23 instead.
            if (style == HOUR) {
                setTimeFromDecade(2, style);
                setTimeFromUnit(3, style);
            } else {
                setTimeFromDecade(5, style);
            }
            isCarry = true;//发出下一位进位的请求
        }
        return isCarry;//返回进位请求
    }

    /**
     * @param time 十位时间数据
     * @param style 时间类型
     * @Title: setTimeFromDecade
     * @Description: 设置十位数据，不改变个位数据，并且刷新显示
     * @return void
     */
    private void setTimeFromDecade(int time, int style) {
        // Changes only the tens field and leaves the units digit alone, which is why the hour wrap
        // in isCarry4Decade sets the unit separately.
        switch (style) {
            case SECOND://秒钟
                sec_decade = time;
                break;
            case MINUTE://分钟
                min_decade = time;
                break;
            case HOUR://小时
                hour_decade = time;
                break;
            case DAY://天
                day_decade = time;
                break;
        }
        setTimeText();
    }

    /**
     * @Title: setTimeText
     * @Description: 显示当前倒计时数值
     * @return void
     */
    private void setTimeText() {
        // The day part is left out while both day digits are zero. setTimeFromUnit and
        // setTimeFromDecade call this after every single digit change, so one tick can redraw
        // several times, and the page checks below see in-between values: going from 00:10:00 to
        // 00:09:59 passes through 00:10:09, 00:10:59 and 00:19:59.
        if (day_decade == 0 && day_unit == 0) {
            tv_count_down.setText("" + hour_decade + hour_unit + "小时" + min_decade + min_unit + "分" + sec_decade + sec_unit + "秒");
        } else {
            tv_count_down.setText("" + day_decade + day_unit + "天" + hour_decade + hour_unit + "小时" + min_decade + min_unit + "分" + sec_decade + sec_unit + "秒");
        }
        // At zero the match page for the type loads each time this runs, since no flag guards it.
        // Under ten minutes, meaning the minute tens and every higher digit are zero, the match
        // page loads once behind selectWeb2; otherwise the general page loads once behind
        // selectWeb1. Neither flag is reset, so each guarded load happens at most once per
        // activity, even after a server refresh.
        if (day_decade == 0 && day_unit == 0 && hour_decade == 0 && hour_unit == 0 && min_decade == 0 && min_unit == 0 && sec_decade == 0 && sec_unit == 0) {
            if (matchType == 3) {
                mWebView.loadUrl("http://pic.lawquiz.example/quiz_webpage/quiz_final_zjs.html");
            } else if (matchType == 4) {
                mWebView.loadUrl("http://pic.lawquiz.example/quiz_webpage/quiz_final_yls.html");
            }
        } else if (day_decade == 0 && day_unit == 0 && hour_decade == 0 && hour_unit == 0 && min_decade == 0) {
            LogUtil.e(TAG, "当前时间小于十分钟");
            if (selectWeb2) {
                selectWeb2 = false;
                if (matchType == 3) {
                    mWebView.loadUrl("http://pic.lawquiz.example/quiz_webpage/quiz_final_zjs.html");
                } else if (matchType == 4) {
                    mWebView.loadUrl("http://pic.lawquiz.example/quiz_webpage/quiz_final_yls.html");
                }
            }
        } else {
            LogUtil.e(TAG, "当前时间大于十分钟");
            if (selectWeb1) {
                selectWeb1 = false;
                mWebView.loadUrl("http://pic.lawquiz.example/quiz_webpage/quiz_final.html");
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The same three-way check on the digits appears in the confirm listener and in
        // onActivityResult for request 111. At zero it shows a hint that the match has started;
        // under ten minutes it opens ActivityReadyToMatch; anything longer shows a hint to come
        // back within ten minutes.
        tv_goto_final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored value means the details dialog has not been shown yet. The value
                // is set to non-empty before the dialog shows, so only the first click shows the
                // stored name and phone; later clicks go straight to the time check.
                if (TextUtils.isEmpty(spUtil.getUPDATE_PERSON_INFO())) {
                    spUtil.setUPDATE_PERSON_INFO("修改过了");
                    final FinalMatchPreDialog finalMatchPreDialog = new FinalMatchPreDialog(ActivityFinalMatchPre.this, spUtil.getGameUserName(), spUtil.getGameUserPhone());
                    if (finalMatchPreDialog.isShowing()) {
                        finalMatchPreDialog.dismiss();
                    }
                    finalMatchPreDialog.show();
                    finalMatchPreDialog.setConfirmListener(new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(View v) {
                                                                   finalMatchPreDialog.dismiss();
                                                                   if (day_decade == 0 && day_unit == 0 && hour_decade == 0 && hour_unit == 0 && min_decade == 0 && min_unit == 0 && sec_decade == 0 && sec_unit == 0) {
                                                                       final HintDialog hintDialog = new HintDialog(ActivityFinalMatchPre.this);
                                                                       hintDialog.setDialogText("提示", "比赛已经开始了，不能进入。");
                                                                       hintDialog.setYesListener(new View.OnClickListener() {
                                                                           @Override
                                                                           public void onClick(View v) {
                                                                               hintDialog.dismiss();
                                                                           }
                                                                       });
                                                                       hintDialog.show();
                                                                   } else if (day_decade == 0 && day_unit == 0 && hour_decade == 0 && hour_unit == 0 && min_decade == 0) {
                                                                       LogUtil.e(TAG, "当前时间小于十分钟");
                                                                       // Only the minute and second digits are passed,
                                                                       // because this branch is reached only when the days,
                                                                       // the hours and the minute tens are all zero. For
                                                                       // example, 00:07:42 sends min_decade 0, min_unit 7,
                                                                       // sec_decade 4 and sec_unit 2. A RESULT_OK return
                                                                       // for request 222 closes this activity.
                                                                       Intent intent = new Intent(ActivityFinalMatchPre.this, ActivityReadyToMatch.class);
                                                                       intent.putExtra("MatchType", matchType);
                                                                       intent.putExtra("min_decade", min_decade);
                                                                       intent.putExtra("min_unit", min_unit);
                                                                       intent.putExtra("sec_decade", sec_decade);
                                                                       intent.putExtra("sec_unit", sec_unit);
                                                                       startActivityForResult(intent, 222);
                                                                   } else {
                                                                       LogUtil.e(TAG, "当前时间大于十分钟");
                                                                       final HintDialog hintDialog = new HintDialog(ActivityFinalMatchPre.this);
                                                                       hintDialog.setDialogText("提示", "请在距离" + (matchType == 4 ? "娱乐赛" : "总决赛") + "开始前十分钟之内点击按钮, 进入准备状态。");
                                                                       hintDialog.setYesListener(new View.OnClickListener() {
                                                                           @Override
                                                                           public void onClick(View v) {
                                                                               hintDialog.dismiss();
                                                                           }
                                                                       });
                                                                       hintDialog.show();
                                                                   }
                                                               }
                                                           }
                    );
                    // Editing opens ActivityEditPersonalInfo with request 111. On a RESULT_OK
                    // return, onActivityResult runs the same time check, so the user does not have
                    // to press the button again.
                    finalMatchPreDialog.setEditListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalMatchPreDialog.dismiss();
                            Intent intent = new Intent(ActivityFinalMatchPre.this, ActivityEditPersonalInfo.class);
                            startActivityForResult(intent, 111);
                        }
                    });
                } else {
                    if (day_decade == 0 && day_unit == 0 && hour_decade == 0 && hour_unit == 0 && min_decade == 0 && min_unit == 0 && sec_decade == 0 && sec_unit == 0) {
                        final HintDialog hintDialog = new HintDialog(ActivityFinalMatchPre.this);
                        hintDialog.setDialogText("提示", "比赛已经开始了，不能进入。");
                        hintDialog.setYesListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hintDialog.dismiss();
                            }
                        });
                        hintDialog.show();
                    } else if (day_decade == 0 && day_unit == 0 && hour_decade == 0 && hour_unit == 0 && min_decade == 0) {
                        LogUtil.e(TAG, "当前时间小于十分钟");
                        Intent intent = new Intent(ActivityFinalMatchPre.this, ActivityReadyToMatch.class);
                        intent.putExtra("MatchType", matchType);
                        intent.putExtra("min_decade", min_decade);
                        intent.putExtra("min_unit", min_unit);
                        intent.putExtra("sec_decade", sec_decade);
                        intent.putExtra("sec_unit", sec_unit);
                        startActivityForResult(intent, 222);
                    } else {
                        LogUtil.e(TAG, "当前时间大于十分钟");
                        final HintDialog hintDialog = new HintDialog(ActivityFinalMatchPre.this);
                        hintDialog.setDialogText("提示", "请在距离" + (matchType == 4 ? "娱乐赛" : "总决赛") + "开始前十分钟之内点击按钮, 进入准备状态。");
                        hintDialog.setYesListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hintDialog.dismiss();
                            }
                        });
                        hintDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are acted on; any other result leaves the screen as it is.
        // Request 111 follows the edit from the details dialog, and request 222 follows
        // ActivityReadyToMatch, after which this screen is closed.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111) {
                if (day_decade == 0 && day_unit == 0 && hour_decade == 0 && hour_unit == 0 && min_decade == 0 && min_unit == 0 && sec_decade == 0 && sec_unit == 0) {
                    final HintDialog hintDialog = new HintDialog(ActivityFinalMatchPre.this);
                    hintDialog.setDialogText("提示", "比赛已经开始了，不能进入。");
                    hintDialog.setYesListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hintDialog.dismiss();
                        }
                    });
                    hintDialog.show();
                } else if (day_decade == 0 && day_unit == 0 && hour_decade == 0 && hour_unit == 0 && min_decade == 0) {
                    LogUtil.e(TAG, "当前时间小于十分钟");
                    Intent intent = new Intent(ActivityFinalMatchPre.this, ActivityReadyToMatch.class);
                    intent.putExtra("MatchType", matchType);
                    intent.putExtra("min_decade", min_decade);
                    intent.putExtra("min_unit", min_unit);
                    intent.putExtra("sec_decade", sec_decade);
                    intent.putExtra("sec_unit", sec_unit);
                    startActivityForResult(intent, 222);
                } else {
                    LogUtil.e(TAG, "当前时间大于十分钟");
                    final HintDialog hintDialog = new HintDialog(ActivityFinalMatchPre.this);
                    hintDialog.setDialogText("提示", "请在距离" + (matchType == 4 ? "娱乐赛" : "总决赛") + "开始前十分钟之内点击按钮, 进入准备状态。");
                    hintDialog.setYesListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hintDialog.dismiss();
                        }
                    });
                    hintDialog.show();
                }
            } else if (requestCode == 222) {
                finish();
            }
        }
    }
}
