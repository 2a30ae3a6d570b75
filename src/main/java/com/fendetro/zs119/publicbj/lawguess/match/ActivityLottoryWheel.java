/*
 * Shows a prize wheel that the user may spin once. A tap on the start image posts the user id and
 * a game type to the round-lottery URL. A reply with result 1 carries the index where the pointer
 * should land, and the wheel is started toward it. Handler messages then run in a fixed order: 0
 * ends the spin after one second, 1 comes from the wheel's stop listener and waits one more
 * second, and 2 opens ActivityLottoryWheelAfter with the parsed result. onDestroy removes any of
 * the three that are still pending.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.entity.RoundLotteryResultEntity;
import com.fendetro.zs119.publicbj.lawguess.view.LotteryWheelView;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ActivityLottoryWheel extends ItotemBaseActivity{


    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    @Bind(R.id.lwv_zhuan)
    LotteryWheelView lwv_zhuan;
    @Bind(R.id.iv_start)
    ImageView iv_start;

    private boolean selectLottery = false;//判断是否已经抽奖了

    private boolean fromRanking;//判断是否来自于排名奖品

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color_round_lottory));
        }
        setContentView(R.layout.activity_lottory_wheel);
        // Binding must follow setContentView, because the required views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
        title_layout.setTitleName("");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Listener(v -> {
            finish();
        });
        title_layout.setTitleBgColor(Color.TRANSPARENT);
    }

    @Override
    protected void initData() {
        // Defaults to false when the extra is absent. It picks the gameType sent to the server and
        // is passed on to the next screen.
        fromRanking = getIntent().getBooleanExtra("fromRanking", false);
    }

    /**
     * Filled from the server reply and handed to luckyStart as the slot where the pointer stops.
     */
    private int index = 0;//指针指向的位置

    /**
     * Kept as a field so message 2 can put the parsed reply into the next screen's intent.
     */
    RoundLotteryResultEntity result = null;

    private void getRoundLotteryResult() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID());
        // Opened from the ranking prize, the request sends gameType 2; otherwise it sends gameType
        // 1.
        if (fromRanking) {
            params.put("gameType", "2");
            LogUtil.e(TAG, "获得圆盘抽奖后的结果：" + UrlUtil.getRoundLottoryresult() + "&userId=" + spUtil.getGameUser_USERID() + "&gameType=2");
        } else {
            params.put("gameType", "1");
            LogUtil.e(TAG, "获得圆盘抽奖后的结果：" + UrlUtil.getRoundLottoryresult() + "&userId=" + spUtil.getGameUser_USERID() + "&gameType=1");
        }
        OkHttpUtils
                .post()//
                .url(UrlUtil.getRoundLottoryresult())
                .params(params)
                .tag(this)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The progress dialog is shown in onBefore and dismissed in onAfter, so it
                        // covers the whole request.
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
                        // Clearing the flag after a network error lets the user tap start again.
                        selectLottery = false;
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(TAG, "获得圆盘抽奖的状态结果：" + response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<RoundLotteryResultEntity>() {
                        }.getType();
                        try {
                            result = gson.fromJson(response, type);
                            // The flag stays set only for result 1. For example, a reply with
                            // result 0 clears it, and the next tap sends a new request.
                            selectLottery = result.getResult() == 1;
                            if (result.getResult() == 1) {//表示调用成功
                                index = result.getData().getIndex();//返回指针落点的下标索引
                                // The isStart check stops a second reply from restarting a wheel
                                // that is already spinning.
                                if (!lwv_zhuan.isStart()) {
                                    lwv_zhuan.luckyStart(index);
                                    // Message 0 asks the wheel to end one second after the spin
                                    // starts.
                                    mHandler.sendEmptyMessageDelayed(0, 1000);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            selectLottery = false;
                        }
                    }
                });

    }


    @Override
    protected void setListener() {
        super.setListener();
        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the request goes out, so taps while the request is
                // pending are refused too. onError and a refused draw clear it.
                if (!selectLottery) {
                    selectLottery = true;
                    getRoundLotteryResult();
                } else {
                    ToastAlone.show("您只能抽一次奖哦");
                }
            }
        });

        // The prize name passed to the listener is ignored. The stop only triggers message 1.
        lwv_zhuan.setOnStopListener(new LotteryWheelView.OnStopListener() {
            @Override
            public void setOnStopListener(String name) {//圆盘滚动停止的监听
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        });
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The isShouldEnd check means luckyEnd is not requested again once the wheel is
                // already ending.
                if (!lwv_zhuan.isShouldEnd()) {
                    lwv_zhuan.luckyEnd();
                }
            } else if (msg.what == 1) {//圆盘停止后延时跳转
                mHandler.sendEmptyMessageDelayed(2, 1000);
            } else if (msg.what == 2) {//跳转到圆盘抽奖的那个页面
                Intent intent = new Intent(ActivityLottoryWheel.this, ActivityLottoryWheelAfter.class);
                intent.putExtra("shouldGetDataFromNet", false);
                intent.putExtra("fromRanking", fromRanking);
                // putExtra takes the whole entity, so RoundLotteryResultEntity must be
                // Serializable or Parcelable for this call to compile.
                intent.putExtra("DateBean", result);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The messages are delayed, so removing them keeps a late message from touching the wheel
        // or starting the next screen after this activity is destroyed.
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
        }
        super.onDestroy();
    }
}
