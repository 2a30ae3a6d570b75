/*
 * Shows the outcome of a wheel lottery draw and lets a winner share it to WeChat. initData either
 * reads a RoundLotteryResultEntity passed in the intent or posts to the lottery result endpoint,
 * and both paths end in setContent, which switches between the winning and the losing look. The
 * bottom share panel is measured once after its first layout, hidden, and then slid in and out by
 * translationY using that height. Picking a share target first posts a share state to the server,
 * and the WeChat request is sent from that request's onAfter callback. fromRanking decides the
 * gameType sent and which stored share status is written.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.entity.RoundLotteryResultEntity;
import com.fendetro.zs119.publicbj.util.FileUtils;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 抽奖后的结果页面
 */
public class ActivityLottoryWheelAfter extends ItotemBaseActivity {

    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_winning)
    ImageView iv_winning;
    @Bind(R.id.ll_bg)
    LinearLayout ll_bg;
    @Bind(R.id.ll_bottom_view)
    LinearLayout ll_bottom_view;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_share_friend)
    TextView tv_share_friend;
    @Bind(R.id.tv_share_friend_circle)
    TextView tv_share_friend_circle;
    /**
     * Measured height of the share panel, set once after the first layout. It is the off-screen
     * offset for both slide animations and stays 0 until that layout pass runs.
     */
    private int bottomViewheight;
    /**
     * Kept so that onDestroy can unregister the same instance that initData registered.
     */
    private MyBroadCast myBroadCast;
    private RoundLotteryResultEntity dateBean;//抽奖后的数据
    /**
     * True when the draw came from the ranking lottery. It picks gameType "2" instead of "1" in
     * both requests and decides which stored share status is written.
     */
    private boolean fromRanking;

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color_round_lottory));
        }
        // The layout must be set before ButterKnife.bind, because the bind looks the views up in
        // it.
        setContentView(R.layout.activity_lottory_wheel_after);
        ButterKnife.bind(this);
        title_layout.setTitleName("");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_layout.setTitleBgColor(Color.TRANSPARENT);
    }

    @Override
    protected void initData() {
        // The receiver listens for this one action and only logs it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fendetro.mmfinish");
        myBroadCast = new MyBroadCast();
        mContext.registerReceiver(myBroadCast, intentFilter);


        boolean shouldGetDataFromNet = getIntent().getBooleanExtra("shouldGetDataFromNet",false);
        // fromRanking has to be read before getRoundLotteryResult runs, because that method picks
        // gameType from it.
        fromRanking = getIntent().getBooleanExtra("fromRanking", false);
        if (shouldGetDataFromNet){//需要获得数据
               getRoundLotteryResult();
        }else {//从之前获得了数据
            // The passed entity goes straight to setContent. If the extra is missing, the
            // exception raised there is caught and the layout defaults stay.
            dateBean = (RoundLotteryResultEntity) getIntent().getSerializableExtra("DateBean");
            setContent();

        }
        //获得botttomView的布局高度
        ViewTreeObserver vto = ll_bottom_view.getViewTreeObserver();
        // The panel has to be laid out as visible once so its height can be measured. The listener
        // removes itself on its first call, so the height is read and the panel hidden only once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_bottom_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bottomViewheight = ll_bottom_view.getMeasuredHeight();
                ll_bottom_view.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fills the title and message and picks the win or lose look from is_win. A value of 1 shows
     * the winning image, the red background and the share button. Any other value shows the fail
     * image and a transparent background, hides sharing, and stores a no-more-draws status for the
     * current lottery. Any exception, such as a null entity or null data, is caught and leaves the
     * views as laid out.
     */
    private void setContent() {
        try {
            tv_title.setText(dateBean.getData().getTitle());
            tv_content.setText(dateBean.getData().getMsg());
            if (dateBean.getData().getIs_win() == 1) {//0 未中奖  1 中奖
                iv_winning.setImageResource(R.drawable.icon_bg_winning);
                ll_bg.setBackgroundResource(R.drawable.icon_bg_red);
                tv_share.setVisibility(View.VISIBLE);
            } else {
                iv_winning.setImageResource(R.drawable.icon_lottery_fail);
                ll_bg.setBackground(null);
                ll_bg.setBackgroundColor(getResources().getColor(R.color.transparent));
                tv_share.setVisibility(View.GONE);
                //  判断是签到页面进来的，还是排名页面进来的，对应设置不同的分享状态
                if (fromRanking) {
                    spUtil.setRANKING_LOTTERY_SHARE("没抽中，你没机会再抽了");
                } else {
                    spUtil.setJINJI_LOTTERY_SHARE("没抽中，你没机会再抽了");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得抽奖后的结果
     */
    private void getRoundLotteryResult() {
        // Posts userId and gameType to the result endpoint. The request is tagged with this
        // activity, and a progress dialog covers the span from onBefore to onAfter.
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID());
        if (fromRanking) {
            params.put("gameType", "2");//机关排名中的抽奖
            LogUtil.e(TAG, "获得圆盘抽奖后的结果：" + UrlUtil.getRoundLottoryresult() + "&userId=" + spUtil.getGameUser_USERID() + "&gameType=2");

        } else {
            params.put("gameType", "1");//签到中的抽奖
            LogUtil.e(TAG, "获得圆盘抽奖后的结果：" + UrlUtil.getRoundLottoryresult() + "&userId=" + spUtil.getGameUser_USERID() + "&gameType=1");
        }
        OkHttpUtils.post()//
                .url(UrlUtil.getRoundLottoryresult())//
                .params(params)//
                .tag(this)
                .build()//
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
                        // A network failure only shows a toast and writes a log. dateBean is not
                        // set on this path, so nothing is shown from the server.
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG, e.getMessage());

                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(TAG, "获得圆盘抽奖的状态结果：" + response);
                        Gson gson = new Gson();
                        Type listType = new TypeToken<RoundLotteryResultEntity>() {
                        }.getType();

                        // The JSON is parsed into RoundLotteryResultEntity and displayed.
                        // Malformed JSON is only logged, so the screen keeps its layout defaults.
                        try {
                            dateBean = gson.fromJson(response, listType);
                            setContent();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
        //点击分享
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping share disables the button until the slide-in ends, so repeated taps
                // cannot restart the animation partway through.
                tv_share.setEnabled(false);
                tv_share.setClickable(false);
                showAnimator();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {//取消分享
            @Override
            public void onClick(View v) {
                hideAnimator();
            }
        });
        //分享给好友
        tv_share_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false sends to a chat session, while true (below) sends to the timeline, as
                // mapped in shareWeiChat.
                submitToNet(false);

            }
        });
        //分享朋友圈
        tv_share_friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitToNet(true);

            }
        });
    }

    /**
     * 显示分享的动画
     */
    private void showAnimator() {
        // The panel is made visible first, because the layout listener left it GONE. It then
        // slides from translationY = bottomViewheight to 0; for example, a panel 300 px tall moves
        // from 300 px below its place up into view over 800 ms.
        ll_bottom_view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_bottom_view, View.TRANSLATION_Y, bottomViewheight, 0);
        animator.setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //恢复分享按钮的点击状态
                tv_share.setEnabled(true);
                tv_share.setClickable(true);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 隐藏分享的动画
     */
    private void hideAnimator() {
        // This reverses showAnimator, sliding the panel from 0 down by its own height. The end
        // listener then sets it GONE, so the next showAnimator starts from the hidden state.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_bottom_view, View.TRANSLATION_Y, 0, bottomViewheight);
        animator.setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ll_bottom_view.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 点击分享按钮
     *
     * @param isShareFrindes:true 为分享到朋友圈 ,反之分享给好友
     */
    private void shareWeiChat(boolean isShareFrindes) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Without a network connection only a toast is shown and nothing is sent.
        if (!PublicUtil.isNetworkAvailable(mContext)) {
            ToastAlone.show("请检查网络！");
        } else {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            WXMediaMessage msg = new WXMediaMessage();
            WXWebpageObject webpage = new WXWebpageObject();
            // The share URL and title come from the last result. If dateBean or its data is null,
            // the exception is caught and the message goes out without a web page object or title.
            try {
                webpage.webpageUrl = dateBean.getData().getShareURL();
                msg.mediaObject = webpage;
                msg.title = dateBean.getData().getShareTitle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The transaction id is "webPage" followed by the current millisecond time, so
            // requests made at different milliseconds get distinct ids.
            req.transaction = buildTransaction("webPage");
            req.message = msg;
            // The app icon is scaled to a 120 x 120 thumbnail. The log reports its encoded size in
            // whole kilobytes; for example, 15000 bytes logs 14.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.xfapp_icon);
            final int THUMB_SIZE = 120;
            if (bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
                        THUMB_SIZE, true);
                msg.thumbData = FileUtils.bmpToByteArray(thumbBmp, true);
                LogUtil.w("cxm", "mem-size=" + msg.thumbData.length / 1024);
            }
            final int WXSceneSession = 0;// 分享到聊天界面
            final int WXSceneTimeline = 1;// 分享到朋友圈
            // The flag maps to a scene: true gives 1 for the timeline, and false gives 0 for a
            // chat session.
            req.scene = isShareFrindes ? WXSceneTimeline : WXSceneSession;
            // sendReq is tried only when WeChat is installed; otherwise a toast says sharing is
            // impossible.
            if (api.isWXAppInstalled()) {
                boolean weixinShare = api.sendReq(req);
                LogUtil.e("微信发送 weixinShare = " + weixinShare);
            } else {
                ToastAlone.show("很抱歉，没有找到微信应用。\n无法分享！");
            }
        }
    }

    /**
     * A null type yields just the millisecond digits.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in initData is unregistered before super.onDestroy, so it does
        // not outlive the activity.
        if (myBroadCast != null) {
            mContext.unregisterReceiver(myBroadCast);
        }
        super.onDestroy();
    }

    /**
     * Reacts only to the action registered in initData, and only by logging it.
     */
    private class MyBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.fendetro.mmfinish".equals(action)) {
                LogUtil.e(TAG, "分享成功");
            }
        }
    }

    /**
     * 将分享的状态上传到网络
     * @param shareCircle 是分享到好友 ，还是分享到朋友圈
     */
    private void submitToNet(final boolean shareCircle) {
        // Posts state "1" with userId and gameType. The WeChat share is fired from onAfter rather
        // than onResponse, so it does not wait on the result check in onResponse.
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID());
        params.put("state", "1");// 分享成功后的参数

        if (fromRanking) {
            params.put("gameType", "2");//机关排名中的抽奖
            LogUtil.e(TAG, "分享成功：" + UrlUtil.summitRoundLottoryState() + "&userId=" + spUtil.getGameUser_USERID() + "&gameType=2&state=1");
        } else {
            params.put("gameType", "1");//签到中的抽奖
            LogUtil.e(TAG, "分享成功：" + UrlUtil.summitRoundLottoryState() + "&userId=" + spUtil.getGameUser_USERID() + "&gameType=1&state=1");
        }

        OkHttpUtils.post()//
                .url(UrlUtil.summitRoundLottoryState())//
                .params(params)//
                .tag(this)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);

                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        //点击分享，跳到微信界面上
                        shareWeiChat(shareCircle);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only a non-empty response whose result field is 1 writes the
                            // share-done status for the current lottery. optInt gives 0 when
                            // result is missing, and parse errors are caught and logged.
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject jsonObject = new JSONObject(response);
                                int result = jsonObject.optInt("result");
                                if (result == 1) {
                                    LogUtil.e(TAG, "分享成功的信息提交成功");
                                    // 缓存分享的状态
                                    if (fromRanking) {
                                        spUtil.setRANKING_LOTTERY_SHARE("完成分享了");
                                    } else {
                                        spUtil.setJINJI_LOTTERY_SHARE("完成分享了");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
