/*
 * Shows the final round's ranking as one list: the user's own row first, then first-, second- and
 * third-prize rows, plus an image button. initView builds the screen and picks the button icon
 * from a stored draw end time. initData posts for the ranking, and the response fills the adapter,
 * keeps the user's entry in myrankBean and sets the button's visibility. A click compares the
 * clock with drawLottoryEndTime: while the draw is open it checks the score and replays a cached
 * result or queries the server; afterwards it opens the winners list.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendetro.zs119.publicbj.ActivityPageInfo;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.entity.FinalRankingBean;
import com.fendetro.zs119.publicbj.lawguess.entity.LotteryStatusEntity;
import com.fendetro.zs119.publicbj.lawguess.view.LuckyLotteryDialog;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 总决赛优胜榜
 */
public class ActivityFinalRankingList extends ItotemBaseActivity {

    /**
     * These fields are assigned when initView calls ButterKnife.bind and are null before that
     * call, so setListener and the response handlers rely on initView having run first.
     */
    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    @Bind(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @Bind(R.id.iv_lucky_lottery)
    ImageView iv_lucky_lottery;

    /**
     * Created once in initView and refilled by each successful ranking response.
     */
    private ComunityListAdapter adapter;
    private long currentTimeMillis; // 当前时间（毫秒）
    /**
     * Draw end time in milliseconds. It stays 0 when no end time is stored, and then every click
     * takes the winners-list branch, because 0 is never greater than the current time.
     */
    private long drawLottoryEndTime;
    /**
     * The user's own rank entry from the latest ranking response. It is null until a response
     * arrives with a non-empty myrank list, and while it is null a click during the open draw does
     * nothing.
     */
    private FinalRankingBean.DataBean.MyrankBean myrankBean;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, which looks the annotated ids up in it.
        setContentView(R.layout.activity_final_ranking_list);
        ButterKnife.bind(this);
        title_layout.setTitleName("总决赛优胜榜");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Listener(v -> finish());
        title_layout.setTvRight1Show(true);
        title_layout.setTvRight1("说明");
        title_layout.setTvRight1Size(13f);
        title_layout.setTvRight1ClickListener(new View.OnClickListener() {
            // The right-hand text button opens ActivityPageInfo, passing a page address and a
            // title as extras.
            @Override
            public void onClick(View v) {
                //点击“规则说明”触发事件
                Intent intent = new Intent(mContext, ActivityPageInfo.class);
                intent.putExtra("WEB_URL", "http://pic.lawquiz.example/quiz_webpage/quiz_finalsm.html");
                intent.putExtra("TITLE", "说明");
                mContext.startActivity(intent);
            }
        });

        // The whole ranking arrives in one response, so pull-to-refresh and load-more are both
        // switched off below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);

        // Inflated against the content view so its layout parameters resolve, but not attached
        // (false), because addHeaderView places it above the adapter rows.
        View rvHeader = LayoutInflater.from(this).inflate(R.layout.finalranking_headerlayout, (ViewGroup) findViewById(android.R.id.content), false);
        xRecyclerView.addHeaderView(rvHeader);

        xRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ComunityListAdapter();
        xRecyclerView.setAdapter(adapter);

        // 获得结束抽奖的时间
        String draw_lottory_end_time = spUtil.getDRAW_LOTTORY_END_TIME();
        // The stored end time is a decimal string of seconds, and multiplying by 1000 matches
        // System.currentTimeMillis. For example "90" becomes 90000.
        LogUtil.e("TAG", "draw_lottory_end_time====" + draw_lottory_end_time);
        if (!TextUtils.isEmpty(draw_lottory_end_time)) {
            drawLottoryEndTime = Long.parseLong(draw_lottory_end_time) * 1000;
            currentTimeMillis = System.currentTimeMillis();
            // Before the end time the icon invites the draw, and at or after it the icon points to
            // the winners list. When nothing is stored, neither icon is set here.
            if (drawLottoryEndTime > currentTimeMillis) {
                LogUtil.e("TAG", "正在抽奖过程中");
                iv_lucky_lottery.setImageResource(R.drawable.icon_lucky_lottery);
            } else {
                LogUtil.e("TAG", "显示中奖名单");
                iv_lucky_lottery.setImageResource(R.drawable.icon_winner_list);
            }
        }

    }

    @Override
    protected void initData() {
        // Only the ranking loads at start. The draw status is fetched later, on demand, from the
        // click listener.
        getDataList();
    }

    @Override
    protected void setListener() {
        super.setListener();
        iv_lucky_lottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch comes from a fresh clock reading on each click, not from the icon
                // chosen in initView. A page left open past the end time therefore switches to the
                // winners list on the next click and updates the icon as well.
                currentTimeMillis = System.currentTimeMillis();
                if (drawLottoryEndTime > currentTimeMillis) {
                    // 正在抽奖过程中
                    iv_lucky_lottery.setImageResource(R.drawable.icon_lucky_lottery);
                    // If the ranking response has not arrived or had no own-rank entry, the click
                    // is ignored.
                    if (myrankBean != null) {
                        // 弹出幸运抽奖框
                        int score = 0;
                        // A missing or non-numeric score leaves score at 0, which the 70-point
                        // check then rejects. For example "85" passes, while "69" or "abc" shows
                        // the below-70 notice and returns.
                        try {
                            score = Integer.parseInt(myrankBean.getScore());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (score < 70) {
                            ToastAlone.show("抱歉，您的总决赛得分低于70分，不能参加抽奖。");
                            return;
                        }
                        // A non-empty LOTTERY_SELECTED means an earlier status reply already
                        // recorded a result, so the stored LOTTERY_WIN flag is replayed without a
                        // request. Only "0" and "1" open a dialog; any other stored value does
                        // nothing.
                        if (!TextUtils.isEmpty(spUtil.getLOTTERY_SELECTED())) {
                            if ("0".equals(spUtil.getLOTTERY_WIN())) {
                                // 此人不是幸运儿
                                final LuckyLotteryDialog luckyLotteryDialog = new LuckyLotteryDialog(ActivityFinalRankingList.this, false, true, true);
                                // The first constructor argument follows the win flag. The second
                                // is true on this cached path and false in getLotteryStatus.
                                luckyLotteryDialog.show();
                            } else if ("1".equals(spUtil.getLOTTERY_WIN())) {
                                // 恭喜您中奖啦
                                final LuckyLotteryDialog luckyLotteryDialog = new LuckyLotteryDialog(ActivityFinalRankingList.this, true, true, true);
                                luckyLotteryDialog.show();
                            }
                        } else {
                            // No cached result yet, so the server is asked, and its reply fills
                            // the cache for later clicks.
                            getLotteryStatus();
                        }
                    }
                } else {
                    // 显示中奖名单
                    iv_lucky_lottery.setImageResource(R.drawable.icon_winner_list);
                    // After the draw the button only navigates, and no score or rank check
                    // applies.
                    Intent intent = new Intent(ActivityFinalRankingList.this, ActivityWinnersList.class);
                    intent.putExtra("MatchType", 3); // 幸运抽奖的中奖名单
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取抽奖状态
     */
    private void getLotteryStatus() {
        // Posts the user id and handles the reply in the callback: it stores the win flag, then
        // shows either the server's message or a result dialog. A progress dialog covers the
        // request from onBefore to onAfter.
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID());
        LogUtil.e(TAG, "获得抽奖后的状态：" + UrlUtil.getLotteryStatusUrl() + "&userId=" + spUtil.getGameUser_USERID());
        OkHttpUtils.post().url(UrlUtil.getLotteryStatusUrl()).params(params).tag(this).build()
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
                        // A network failure only shows a toast. The cache stays empty, so the next
                        // click tries again.
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(TAG, "获得抽奖后的状态结果：" + response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<LotteryStatusEntity>() {
                        }.getType();
                        try {
                            // A reply that is not valid JSON throws JsonSyntaxException and is
                            // only logged. Any result other than 1 is ignored without a message.
                            LotteryStatusEntity result = gson.fromJson(response, type);
                            if (result.getResult() == 1) {
                                int state = result.getData().getState();
                                String is_win = result.getData().getIs_win();
                                // The win flag is saved before the state check, so even a state-2
                                // reply overwrites the stored value. It is replayed only once
                                // LOTTERY_SELECTED has been set below.
                                spUtil.setLOTTERY_WIN(is_win); // 中奖与否的标志
                                if (state == 2) {
                                    // State 2 shows the server's message and sets no selection
                                    // marker, so the next click queries again.
                                    ToastAlone.show(result.getData().getMsg());
                                } else {
                                    if (!TextUtils.isEmpty(is_win)) {
                                        // Any non-empty text counts as selected, because the click
                                        // listener tests only whether this value is empty.
                                        spUtil.setLOTTERY_SELECTED("抽奖过了");
                                        if ("0".equals(is_win)) {
                                            // 此人不是幸运儿
                                            final LuckyLotteryDialog luckyLotteryDialog = new LuckyLotteryDialog(ActivityFinalRankingList.this, false, false, true);
                                            luckyLotteryDialog.show();
                                            // “取消”按钮操作
                                            luckyLotteryDialog.setCancle(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Clearing the marker on cancel drops the cached
                                                    // result, so the next click asks the server again.
                                                    luckyLotteryDialog.dismiss();
                                                    spUtil.setLOTTERY_SELECTED("");
                                                }
                                            });
                                        } else if ("1".equals(is_win)) {
                                            // 恭喜您中奖啦
                                            final LuckyLotteryDialog luckyLotteryDialog = new LuckyLotteryDialog(ActivityFinalRankingList.this, true, false, true);
                                            luckyLotteryDialog.show();
                                            // “取消”按钮操作
                                            luckyLotteryDialog.setCancle(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    luckyLotteryDialog.dismiss();
                                                    spUtil.setLOTTERY_SELECTED("");
                                                }
                                            });
                                        }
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
     * 获取数据
     */
    private void getDataList() {
        // Posts the stored wgId, userId and jobId. The log line shows the same values written out
        // as a query string.
        Map<String, String> params = new HashMap<>();
        params.put("wgId", spUtil.getGameUserWGID());
        params.put("userId", spUtil.getGameUser_USERID());
        params.put("jobId", spUtil.getGameUserJobID());
        LogUtil.e(TAG, "获取总决赛的数据：" + UrlUtil.getFinalRankingList() + "&wgId=" + spUtil.getGameUserWGID()
                + "&userId=" + spUtil.getGameUser_USERID() + "&jobId=" + spUtil.getGameUserJobID());
        OkHttpUtils.post().url(UrlUtil.getFinalRankingList()).params(params).tag(this).build()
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
                        LogUtil.e(TAG, "获取总决赛的数据结果：" + response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<FinalRankingBean>() {
                        }.getType();
                        try {
                            FinalRankingBean result = gson.fromJson(response, type);
                            // Only a result of 1 updates the screen. Other results and malformed
                            // JSON leave the list, myrankBean and the button as they were.
                            if (result.getResult() == 1) {
                                xRecyclerView.refreshComplete();
                                xRecyclerView.loadMoreComplete();
                                if (result.getData() != null) {
                                    // setData replaces all four groups. A null data object leaves
                                    // the previous rows in place.
                                    adapter.setData(result.getData());
                                }

                                // 根据本人名次和抽奖时间决定是否显示幸运抽奖按钮
                                if (result.getData() != null) {
                                    // The button's visibility changes only when an own-rank entry
                                    // is present. Without one, the button keeps its state and
                                    // myrankBean keeps any earlier value.
                                    if (result.getData().getMyrank() != null && !result.getData().getMyrank().isEmpty()
                                            && result.getData().getMyrank().get(0) != null) {
                                        int rowNo = 0;
                                        myrankBean = result.getData().getMyrank().get(0);
                                        try {
                                            rowNo = Integer.parseInt(myrankBean.getRowNo());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // rowNo stays 0 when it can't be parsed, so it counts as a
                                        // prize rank. currentTimeMillis here is the value
                                        // captured in initView or at the last button click, not
                                        // the time of this response. The button is hidden only for
                                        // the prize ranks (up to 19) while the draw is still open. Once the
                                        // draw ends it is shown to everyone so they can open the
                                        // winners list.
                                        if (rowNo <= 19 && currentTimeMillis < drawLottoryEndTime) {
                                            // 隐藏此按钮
                                            iv_lucky_lottery.setVisibility(View.GONE);
                                        } else {
                                            iv_lucky_lottery.setVisibility(View.VISIBLE);
                                        }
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
     * Flattens four groups into one run of positions: the own row (zero or one), then first,
     * second and third prizes. The first row of a group also shows a header, and the last row
     * shows a bottom view. For example, with 1 own, 3 first, 6 second and 10 third rows, headers
     * sit at 0, 1, 4 and 10 and the bottom view at 19.
     */
    class ComunityListAdapter extends RecyclerView.Adapter<ComunityListAdapter.BaseViewHoder> {
        List<FinalRankingBean.DataBean.OneBean> oneList = null;
        List<FinalRankingBean.DataBean.TwoBean> twoList = null;
        List<FinalRankingBean.DataBean.ThreeBean> threeList = null;
        List<FinalRankingBean.DataBean.MyrankBean> myrank = null;

        /**
         * The lists start empty and are never reassigned, so getItemCount returns 0 until setData
         * runs.
         */
        public ComunityListAdapter() {
            oneList = new ArrayList<>();
            twoList = new ArrayList<>();
            threeList = new ArrayList<>();
            myrank = new ArrayList<>();
        }

        @Override
        public BaseViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses one view type. Headers are toggled inside the row instead of being
            // separate items.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.activity_finalranking_itemlayout, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHoder holder, int position) {
            final ViewHolder viewHolder = ((ViewHolder) holder);

            // Holders are recycled, so the header and bottom view are hidden first and shown again
            // only where they belong. Otherwise a reused row would keep a stale header.
            viewHolder.ll_top_view.setVisibility(View.GONE);
            viewHolder.vv_bottom_view.setVisibility(View.GONE);
            if (position == 0 && !myrank.isEmpty()) {
                // 第一个显示“我的成绩”
                viewHolder.ll_top_view.setVisibility(View.VISIBLE);
                viewHolder.iv_ranking.setImageResource(R.drawable.icon_myrandk);
                String rowNoStr = myrank.get(0).getRowNo();
                if (!TextUtils.isEmpty(rowNoStr)) {
                    // Rank tiers: up to 3 is first prize, up to 9 second, and up to 19 third;
                    // anything higher gets the plain label. For example "7" gives the second-prize
                    // label and "25" the plain one.
                    int rowNum = Integer.parseInt(rowNoStr);
                    if (rowNum <= 3) {
                        viewHolder.tv_rank.setText("我的成绩(一等奖)");
                    } else if (rowNum <= 9) {
                        viewHolder.tv_rank.setText("我的成绩(二等奖)");
                    } else if (rowNum <= 19) {
                        viewHolder.tv_rank.setText("我的成绩(三等奖)");
                    } else {
                        viewHolder.tv_rank.setText("我的成绩");
                    }
                } else {
                    viewHolder.tv_rank.setText("我的成绩");
                }

                viewHolder.tv_rank.setTextColor(getResources().getColor(R.color.text_blue_color));
            } else if (position == myrank.size() && !oneList.isEmpty()) {
                // 一等奖的标题
                viewHolder.ll_top_view.setVisibility(View.VISIBLE);
                // Each header test matches the first position of its group. The first-prize header
                // also requires that group to be non-empty.
                viewHolder.iv_ranking.setImageResource(R.drawable.icon_first);
                viewHolder.tv_rank.setText("一等奖");
                viewHolder.tv_rank.setTextColor(getResources().getColor(R.color.color_juhuang));
            } else if (position == oneList.size() + myrank.size()) {
                // 二等奖的标题
                viewHolder.ll_top_view.setVisibility(View.VISIBLE);
                viewHolder.iv_ranking.setImageResource(R.drawable.icon_second);
                viewHolder.tv_rank.setText("二等奖");
                viewHolder.tv_rank.setTextColor(getResources().getColor(R.color.color_juhuang));
            } else if (position == oneList.size() + twoList.size() + myrank.size()) {
                // 三等奖的标题
                viewHolder.ll_top_view.setVisibility(View.VISIBLE);
                viewHolder.iv_ranking.setImageResource(R.drawable.icon_third);
                viewHolder.tv_rank.setText("三等奖");
                viewHolder.tv_rank.setTextColor(getResources().getColor(R.color.color_juhuang));
            }

            // The last position is the total count minus one. With no rows it is -1, which matches
            // no position.
            if (position == (oneList.size() + twoList.size() + myrank.size() + threeList.size() - 1)) {
                // 最后一个显示底部视图
                viewHolder.vv_bottom_view.setVisibility(View.VISIBLE);
            }

            LogUtil.e(TAG, "position====" + position);
            LogUtil.e(TAG, "oneList.size()====" + oneList.size());
            LogUtil.e(TAG, "(oneList.size() + twoList.size())====" + (oneList.size() + twoList.size()));
            LogUtil.e(TAG, "(oneList.size() + twoList.size() + threeList.size())====" + (oneList.size() + twoList.size() + threeList.size()));

            // Backgrounds are reset to white for the same recycling reason, and only the own row
            // then gets the tinted colour.
            viewHolder.rl_content_view1.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.rl_content_view2.setBackgroundColor(getResources().getColor(R.color.color_white));
            if (position < myrank.size()) {
                // 本人位置
                viewHolder.tv_win_person.setText("获奖者：" + myrank.get(0).getUsername());
                viewHolder.tv_score.setText("得分：" + myrank.get(0).getScore());
                viewHolder.tv_time.setText("耗时：" + handleTime(myrank.get(0).getDuration()));
                viewHolder.tv_address.setText(myrank.get(0).getSqname());
                viewHolder.tv_company.setText(myrank.get(0).getJobname());

                // 本人背景色不一样
                viewHolder.rl_content_view1.setBackgroundColor(getResources().getColor(R.color.comunity_ranking_bg));
                viewHolder.rl_content_view2.setBackgroundColor(getResources().getColor(R.color.comunity_ranking_bg));
            } else if (position < oneList.size() + myrank.size()) {
                // Each group index is the position minus the sizes of the groups before it. For
                // example, with 1 own row and 3 first-prize rows, position 5 reads twoList at 5 -
                // 3 - 1 = 1.
                viewHolder.tv_win_person.setText("获奖者：" + oneList.get(position - myrank.size()).getUsername());
                viewHolder.tv_score.setText("得分：" + oneList.get(position - myrank.size()).getScore());
                viewHolder.tv_time.setText("耗时：" + handleTime(oneList.get(position - myrank.size()).getDuration()));
                viewHolder.tv_address.setText(oneList.get(position - myrank.size()).getSqname());
                viewHolder.tv_company.setText(oneList.get(position - myrank.size()).getJobname());
            } else if (position < oneList.size() + twoList.size() + myrank.size()) {
                viewHolder.tv_win_person.setText("获奖者：" + twoList.get(position - oneList.size() - myrank.size()).getUsername());
                viewHolder.tv_score.setText("得分：" + twoList.get(position - oneList.size() - myrank.size()).getScore());
                viewHolder.tv_time.setText("耗时：" + handleTime(twoList.get(position - oneList.size() - myrank.size()).getDuration()));
                viewHolder.tv_address.setText(twoList.get(position - oneList.size() - myrank.size()).getSqname());
                viewHolder.tv_company.setText(twoList.get(position - oneList.size() - myrank.size()).getJobname());
            } else if (position < oneList.size() + twoList.size() + threeList.size() + myrank.size()) {
                viewHolder.tv_win_person.setText("获奖者：" + threeList.get(position - oneList.size() - twoList.size() - myrank.size()).getUsername());
                viewHolder.tv_score.setText("得分：" + threeList.get(position - oneList.size() - twoList.size() - myrank.size()).getScore());
                viewHolder.tv_time.setText("耗时：" + handleTime(threeList.get(position - oneList.size() - twoList.size() - myrank.size()).getDuration()));
                viewHolder.tv_address.setText(threeList.get(position - oneList.size() - twoList.size() - myrank.size()).getSqname());
                viewHolder.tv_company.setText(threeList.get(position - oneList.size() - twoList.size() - myrank.size()).getJobname());
            }
        }

        /**
         * Takes a duration in milliseconds as a decimal string and returns minutes'seconds'' with
         * the leftover milliseconds appended as three digits. For example, "83045" gives s=83, s1=45,
         * m=1, s2=23, so the result is "01'23''045". An empty or null
         * input returns "00'00''000". Minutes above 99 print in full.
         */
        private String handleTime(String time) {
            // Below 60 seconds the minutes stay 00, and each part under 10 gets a leading zero.
            // For example "7005" gives s=7 and s1=5, so the result is "00'07''005".
            String timeStr = "00'00''";
            int s1 = 0;
            if (!TextUtils.isEmpty(time)) {
                int s = Integer.parseInt(time) / 1000;
                // s1 is the part below one second, 0 to 999 for non-negative input.
                s1 = Integer.parseInt(time) - (s * 1000);
                if (s > 59) {
                    int m = s / 60;
                    int s2 = s - (m * 60);
                    if (m <= 9) {
                        if (s2 <= 9) {
                            timeStr = "0" + m + "'0" + s2 + "''";
                        } else {
                            timeStr = "0" + m + "'" + s2 + "''";
                        }
                    } else {
                        if (s2 <= 9) {
                            timeStr = m + "'0" + s2 + "''";
                        } else {
                            timeStr = m + "'" + s2 + "''";
                        }
                    }
                } else {
                    if (s <= 9) {
                        timeStr = "00'0" + s + "''";
                    } else {
                        timeStr = "00'" + s + "''";
                    }
                }
            }
            // %03d pads the milliseconds, so 5 becomes 005 and 45 becomes 045.
            return timeStr + String.format("%03d", s1);
        }

        /**
         * The lists are cleared before adding, so repeated responses do not duplicate rows. Only
         * the first own-rank entry is kept, which keeps myrank at size 0 or 1 as the position
         * arithmetic needs. notifyDataSetChanged then redraws every row, headers included.
         */
        public void setData(FinalRankingBean.DataBean datas) {
            oneList.clear();
            twoList.clear();
            threeList.clear();
            myrank.clear();
            oneList.addAll(datas.getOne());
            twoList.addAll(datas.getTwo());
            threeList.addAll(datas.getThree());
            if (datas.getMyrank() != null && datas.getMyrank().size() > 0) {
                myrank.add(datas.getMyrank().get(0));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Headers and bottom views live inside rows, so they add nothing to this count.
            return oneList.size() + twoList.size() + threeList.size() + myrank.size();
        }

        /**
         * Base holder type for the adapter's generic parameter. Every holder created is a
         * ViewHolder, and onBindViewHolder relies on that when it casts.
         */
        public class BaseViewHoder extends RecyclerView.ViewHolder {
            public BaseViewHoder(View itemView) {
                super(itemView);
            }
        }

        public class ViewHolder extends BaseViewHoder {
            private LinearLayout ll_content;
            private TextView tv_rank, tv_win_person, tv_score, tv_time, tv_address, tv_company;
            private LinearLayout ll_top_view;
            private ImageView iv_ranking;
            private LinearLayout rl_content_view1;
            private RelativeLayout rl_content_view2;
            private View vv_bottom_view;

            /**
             * Each child view is looked up once here, so binding a row needs no further searches.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
                tv_win_person = (TextView) itemView.findViewById(R.id.tv_win_person);
                tv_score = (TextView) itemView.findViewById(R.id.tv_score);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_address = (TextView) itemView.findViewById(R.id.tv_address);
                tv_company = (TextView) itemView.findViewById(R.id.tv_company);
                ll_top_view = (LinearLayout) itemView.findViewById(R.id.ll_top_view);
                iv_ranking = (ImageView) itemView.findViewById(R.id.iv_ranking);
                rl_content_view1 = (LinearLayout) itemView.findViewById(R.id.rl_content_view1);
                rl_content_view2 = (RelativeLayout) itemView.findViewById(R.id.rl_content_view2);
                vv_bottom_view = itemView.findViewById(R.id.vv_bottom_view);
            }
        }
    }

}
