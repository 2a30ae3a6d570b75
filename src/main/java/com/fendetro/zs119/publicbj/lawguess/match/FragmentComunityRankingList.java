/*
 * Shows a community ranking in a paged XRecyclerView, fetching its rows by POST from the ranking
 * URL with ids taken from the host ActivityShopRankingList. The first load fills the list and
 * records two row numbers: the row number of its top row, and one past its bottom row. A pull-down
 * asks for rows above the top row and puts them in front; a load-more asks from the row after the
 * bottom and appends them. Every successful response copies the shared list into
 * ComunityListAdapter. The adapter highlights the row whose number equals the user's own rank and,
 * for other users' rows, fills a letter dialog. The views, adapter and progress dialog set up in
 * init_View must exist before any request's callbacks run.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.BaseFragment;
import com.fendetro.zs119.publicbj.lawguess.entity.ShopRankingBean;
import com.fendetro.zs119.publicbj.lawguess.view.SendLetterDialog;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Describe:社区排行榜的fragment
 */
public class FragmentComunityRankingList extends BaseFragment {
    /**
     * Marks downRankingIndex as unknown. While it holds this value, a pull-down sets shouldFlush
     * false and its response adds nothing.
     */
    private static final int DEFAULT_NUM = -100000;
    @Bind(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @Bind(R.id.ll_top_content)
    LinearLayout ll_top_content;
    /**
     * Set in getDataList before a pull-down request is sent and read when that request's response
     * arrives.
     */
    private boolean shouldFlush = true;//是否应该显示刷新的数据的那一项
    protected ProgressDialogUtil dialogUtil;//加载显示的progress
    private ComunityListAdapter adapter;

    //在获取数据后设置这个值
    private String currentRanking = "0";

    //当前排名之上名次的起始数
    private int upRankingIndex = 0;

    //当前排名之下名次的起始数
    private int downRankingIndex = DEFAULT_NUM;

    private int quota;
    private int rankend;
    SendLetterDialog sendLetterDialog;
    /**
     * All loaded rows in ranking order, top to bottom; the adapter receives a copy of it through
     * setData after each successful response.
     */
    private ArrayList<ShopRankingBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_comunityranking_layout;
    }

    @Override
    protected void init_View() {
        dialogUtil = new ProgressDialogUtil(getActivity());
        sendLetterDialog = new SendLetterDialog(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // The content view is passed only so the header gets layout params from a parent; false
        // keeps it unattached so that addHeaderView can place it in the list.
        View rvHeader = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shopranking_headerlayout, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        xRecyclerView.addHeaderView(rvHeader);
        adapter = new ComunityListAdapter();
        xRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void init_Data() {
        super.init_Data();
        // Type 0 is the initial load, which sets both row indices from whatever rows the server
        // returns.
        getDataList(0);
    }

    @Override
    protected void set_listener() {
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the no-more state that an empty load-more sets, so load-more works again
                // after a refresh.
                xRecyclerView.setNoMore(false);
                getDataList(1);
            }

            @Override
            public void onLoadMore() {
                getDataList(2);
            }
        });
    }

    /**
     * @param type 0:初始化，
     *             1：下啦刷新，
     *             2：上啦加载,
     */
    private void getDataList(final int type) {
        // Every request type sends these four parameters; getActivity() is cast to
        // ActivityShopRankingList, so the fragment only works inside that activity.
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("wgId", ((ActivityShopRankingList) getActivity()).getWgId());
        params.put("userId", ((ActivityShopRankingList) getActivity()).getUserId_2());
        params.put("jobId", ((ActivityShopRankingList) getActivity()).getJobId());
        switch (type) {
            case 0:
                LogUtil.e(TAG, "获取社区的数据：" + UrlUtil.getRankingList() + "&type=2&wgId=" + ((ActivityShopRankingList) getActivity()).getWgId() + "&userId=" + ((ActivityShopRankingList) getActivity()).getUserId_2() + "&jobId=" + ((ActivityShopRankingList) getActivity()).getJobId());

                // The initial load sends no start or count, so the server decides which rows come
                // back; the response then fixes both indices.
                break;
            case 1:
                // No top row is known, from an empty initial load or an empty earlier pull-down,
                // so the request still goes out but its rows are ignored.
                if (downRankingIndex == DEFAULT_NUM) {
                    LogUtil.e(TAG, "不需要做刷新");
                    shouldFlush = false;
                } else {
                    shouldFlush = true;
                    // Near the top, everything above the first row is requested at once: with
                    // downRankingIndex 5, count is 4 and start is 1.
                    if (downRankingIndex < 11) {
                        //获取开始到downRankingIndex之间的数据
                        int count = downRankingIndex - 1;
                        params.put("count", "" + count);
                        params.put("start", "1");
                        LogUtil.e(TAG, "获取社区的数据1111：" + UrlUtil.getRankingList() + "&type=2&wgId=" + ((ActivityShopRankingList) getActivity()).getWgId() + "&userId=" + ((ActivityShopRankingList) getActivity()).getUserId_2() + "&jobId=" + ((ActivityShopRankingList) getActivity()).getJobId() + "&start=1&count=" + count);
                    } else {
                        //下啦刷新，十条十条的加载数据
                        int start = downRankingIndex - 10;
                        // start is ten below downRankingIndex, so a first
                        // loaded row of 25 asks from start=15. No count is sent here.
                        params.put("start", "" + start);
                        LogUtil.e(TAG, "获取社区的数据111111111：" + UrlUtil.getRankingList() + "&type=2&wgId=" + ((ActivityShopRankingList) getActivity()).getWgId() + "&userId=" + ((ActivityShopRankingList) getActivity()).getUserId_2() + "&jobId=" + ((ActivityShopRankingList) getActivity()).getJobId() + "&start=" + start);

                    }

                }
                break;
            case 2:
                //上啦加载,从upRankingIndex 开始加载
                params.put("start", "" + upRankingIndex);
                LogUtil.e(TAG, "获取社区的数据：" + UrlUtil.getRankingList() + "&type=2&wgId=" + ((ActivityShopRankingList) getActivity()).getWgId() + "&userId=" + ((ActivityShopRankingList) getActivity()).getUserId_2() + "&jobId=" + ((ActivityShopRankingList) getActivity()).getJobId() + "&start=" + upRankingIndex);
                break;
        }
        // The progress dialog is shown in onBefore and dismissed in onAfter for every request
        // type; the request is tagged with this fragment.
        OkHttpUtils
                .post()
                .url(UrlUtil.getRankingList())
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
                        // A toast and the loading indicators are ended; the list and adapter are left as they were.
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(TAG, "获取社区的数据结果：" + response);
                        Gson gson = new Gson();
                        Type cvbType = new TypeToken<ShopRankingBean>() {
                        }.getType();
                        try {
                            ShopRankingBean result = gson.fromJson(response, cvbType);
                            xRecyclerView.refreshComplete();
                            xRecyclerView.loadMoreComplete();
                            // A result other than 1 leaves the list, the indices and the adapter
                            // unchanged, though the loading indicators have already been ended.
                            if (result.getResult() == 1) {
                                rankend = result.getRankend();

                                //已获取信息
                                quota = result.getQuota();

                                ArrayList<ShopRankingBean.DataBean.ListBean> innerList = (ArrayList<ShopRankingBean.DataBean.ListBean>) result.getData().getList();
                                switch (type) {

                                    case 0://初始化
                                        // The empty-data view is shown only when the initial load
                                        // returns no rows.
                                        xRecyclerView.setNoData(type == 0 && innerList.size() <= 0);
                                        list.addAll(innerList);
                                        String myrank = result.getMyrank() + "";
                                        //设置最小位置
                                        if (innerList != null && innerList.size() > 0) {
                                            // For returned rows 21 to 40, downRankingIndex becomes
                                            // 21 and upRankingIndex becomes 41.
                                            downRankingIndex = Integer.parseInt(innerList.get(0).getRowNo());

                                            upRankingIndex = Integer.parseInt(innerList.get(innerList.size() - 1).getRowNo()) + 1;

                                        } else {
                                            // An empty first page makes later pull-downs skip
                                            // their rows, while upRankingIndex stays 0, so
                                            // load-more asks from start=0.
                                            downRankingIndex = DEFAULT_NUM;
                                        }
                                        //设置当前的位置
                                        if (!TextUtils.isEmpty(myrank)) {
                                            // Kept as text because the adapter compares it with
                                            // each row's rowNo string to find the user's own row.
                                            currentRanking = myrank;
                                        }
                                        break;
                                    case 1://下啦刷新
                                        // When the refresh was skipped, no rows change, but the
                                        // adapter is still refilled below.
                                        if (shouldFlush) {
                                            LogUtil.e(TAG, "获取结果后执行下拉刷新的添加数据======");
                                            LogUtil.e(TAG, "innerlist====" + innerList.toString());
                                            if (innerList != null && innerList.size() > 0) {
                                                // The old rows are set aside so the fetched rows can
                                                // go in front of them, keeping the list in ranking
                                                // order.
                                                ArrayList<ShopRankingBean.DataBean.ListBean> tempBeenList = new ArrayList<>();
                                                tempBeenList.addAll(list);
                                                LogUtil.e(TAG, "tempBeenList====" + tempBeenList.toString());
                                                list.clear();
                                                list.addAll(innerList);
                                                LogUtil.e(TAG, "list11111====" + list.toString());

                                                list.addAll(tempBeenList);
                                                LogUtil.e(TAG, "list2222====" + list.toString());
                                                //设置第一个的位置
                                                downRankingIndex = Integer.parseInt(innerList.get(0).getRowNo());
                                                LogUtil.e(TAG, "downRankingIndex====" + downRankingIndex);
                                            } else {
                                                // Nothing lies above the top row, so the sentinel
                                                // makes later pull-downs skip until an initial load
                                                // sets it again.
                                                downRankingIndex = DEFAULT_NUM;
                                                xRecyclerView.setNoMore(false);
                                                ToastAlone.show("没有更多了");
                                                LogUtil.e(TAG, "没有更多了====");
                                            }
                                        }

                                        break;
                                    case 2://上啦加载
                                        // Rows from load-more go after the rows already shown,
                                        // which keeps ranking order.
                                        list.addAll(innerList);
                                        //设置最后一个的位置
                                        if (innerList != null && innerList.size() > 0) {
                                            upRankingIndex = Integer.parseInt(innerList.get(innerList.size() - 1).getRowNo()) + 1;
                                        }

                                        // An empty page turns off load-more until a pull-down
                                        // calls setNoMore(false).
                                        if (innerList.size() <= 0) {
                                            xRecyclerView.setNoMore(true);
                                            ToastAlone.show("没有更多了");
                                        }
                                        break;
                                }

                                // The adapter keeps its own copy, so later changes to list show
                                // only after the next setData call.
                                adapter.setData(list);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            xRecyclerView.refreshComplete();
                            xRecyclerView.loadMoreComplete();
                            ToastAlone.show(R.string.net_error);
                        }

                    }
                });

    }


    /**
     * 展示适配器
     */
    class ComunityListAdapter extends RecyclerView.Adapter<ComunityListAdapter.BaseViewHoder> {
        /**
         * The adapter's own row list, which setData refills; the constructor makes it non-null.
         */
        public ArrayList<ShopRankingBean.DataBean.ListBean> datas = null;

        public ComunityListAdapter() {
            datas = new ArrayList<>();
        }

        @Override
        public BaseViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_comunityranking_itemlayout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHoder holder, int position) {
            // The cast holds because onCreateViewHolder only creates ViewHolder instances.
            final ViewHolder viewHolder = (ViewHolder) holder;
            final ShopRankingBean.DataBean.ListBean item = datas.get(position);
            viewHolder.tv_ranking.setText(item.getRowNo());
            //根据名次的不同来设置背景
            if (currentRanking.equals(item.getRowNo())) {
                setBgColor(viewHolder);
                viewHolder.iv_info.setVisibility(View.INVISIBLE);
            } else {
                setBgWhiteColor(viewHolder);
                viewHolder.iv_info.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_person_name.setText(item.getUsername());
            viewHolder.tv_most_score.setText(item.getScore());
            viewHolder.tv_grade.setText(item.getLevelname());
            viewHolder.tv_count.setText(item.getNum());
            //（来自）(个人信息)
            String companyNameStr = "(来自)" + item.getJobname();
            SpannableStringBuilder ssb = new SpannableStringBuilder(companyNameStr);
            //改变来自的颜色和大小
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F86331")), 0, "(来自)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(0.8f), 0, "(来自)".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.tv_company_name.setText(ssb);

            String timeStr = "00\'00\'\'";
            if (!TextUtils.isEmpty(item.getDuration())) {
                // The duration is divided by 1000 into whole seconds. For example, "125000" gives
                // 125 seconds, shown as 2'5''; seconds are not zero-padded, and a non-numeric
                // value throws NumberFormatException.
                int timeInt = Integer.parseInt(item.getDuration()) / 1000;
                int min = 0, sec = 0;
                if (timeInt > 59) {
                    min = timeInt / 60;
                    sec = timeInt - min * 60;
                } else {
                    sec = timeInt;
                }
                timeStr = min + "\'" + sec + "\'\'";
            }
            viewHolder.tv_time.setText(timeStr);

            //查看消息的点击事件
            viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击的不是自己的信息
                    if (!((ActivityShopRankingList) getActivity()).getUserId_2().equals(item.getUserid())) {
                        sendLetterDialog.setShowDialog(item.getUsername(), item.getJobname(), item.getPortrait(), item.getSex());
                        sendLetterDialog.setSendListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendLetterDialog.dismiss();
                                //进入发送信笺
                                Intent intent = new Intent(FragmentComunityRankingList.this.getContext(), ActivitySendLetter.class);
                                // The sender id comes from getGameUserId, while the own-row check
                                // above uses getUserId_2.
                                intent.putExtra("userId", ((ActivityShopRankingList) getActivity()).getGameUserId());
                                intent.putExtra("destUserId", item.getUserid());
                                intent.putExtra("name", item.getUsername());
                                startActivity(intent);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Both the highlighted and the plain styles set every cell's background and bold state,
         * because holders are recycled; otherwise a highlight would stay on rows reused for other
         * users.
         */
        private void setBgColor(ViewHolder viewHolder) {
            viewHolder.tv_ranking.setBackgroundColor(getResources().getColor(R.color.comunity_ranking_bg));
            viewHolder.tv_ranking.getPaint().setFakeBoldText(true);
            viewHolder.tv_person_name.setBackgroundColor(getResources().getColor(R.color.comunity_ranking_bg));
            viewHolder.tv_person_name.getPaint().setFakeBoldText(true);
            viewHolder.tv_most_score.setBackgroundColor(getResources().getColor(R.color.comunity_ranking_bg));
            viewHolder.tv_most_score.getPaint().setFakeBoldText(true);
            viewHolder.tv_grade.setBackgroundColor(getResources().getColor(R.color.comunity_ranking_bg));
            viewHolder.tv_grade.getPaint().setFakeBoldText(true);
            viewHolder.tv_count.setBackgroundColor(getResources().getColor(R.color.comunity_ranking_bg));
            viewHolder.tv_count.getPaint().setFakeBoldText(true);
            viewHolder.tv_time.setBackgroundColor(getResources().getColor(R.color.comunity_ranking_bg));
            viewHolder.tv_time.getPaint().setFakeBoldText(true);
            viewHolder.tv_company_name.setBackgroundColor(getResources().getColor(R.color.comunity_ranking_bg));
            viewHolder.tv_company_name.getPaint().setFakeBoldText(true);
        }

        /**
         * Resets each cell to a white background and normal weight, the counterpart of setBgColor.
         */
        private void setBgWhiteColor(ViewHolder viewHolder) {
            viewHolder.tv_ranking.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_ranking.getPaint().setFakeBoldText(false);
            viewHolder.tv_person_name.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_person_name.getPaint().setFakeBoldText(false);
            viewHolder.tv_most_score.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_most_score.getPaint().setFakeBoldText(false);
            viewHolder.tv_grade.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_grade.getPaint().setFakeBoldText(false);
            viewHolder.tv_count.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_count.getPaint().setFakeBoldText(false);
            viewHolder.tv_time.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_time.getPaint().setFakeBoldText(false);
            viewHolder.tv_company_name.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_company_name.getPaint().setFakeBoldText(false);
        }


        /**
         * The list is replaced rather than merged: null leaves it empty, and notifyDataSetChanged
         * redraws every row.
         */
        public void setData(List<ShopRankingBean.DataBean.ListBean> datas) {
            this.datas.clear();
            if (datas != null) {
                this.datas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        /**
         * Base holder type for the adapter's generic parameter; only the ViewHolder subclass is
         * created.
         */
        public class BaseViewHoder extends RecyclerView.ViewHolder {

            public BaseViewHoder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 if datas is null; otherwise the size of the list set by setData.
            return datas == null ? 0 : datas.size();
        }

        public class ViewHolder extends BaseViewHoder {

            public LinearLayout ll_content;
            public TextView tv_ranking;
            public TextView tv_time;
            public TextView tv_person_name;
            public TextView tv_most_score;
            public TextView tv_grade;
            public TextView tv_count;
            public ImageView iv_getInto;
            public TextView tv_company_name;
            private ImageView iv_info;

            /**
             * Each view is looked up by id once, when the holder is created, so binding reuses the
             * found views.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_person_name = (TextView) itemView.findViewById(R.id.tv_person_name);
                tv_most_score = (TextView) itemView.findViewById(R.id.tv_most_score);
                tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
                tv_count = (TextView) itemView.findViewById(R.id.tv_count);
                iv_getInto = (ImageView) itemView.findViewById(R.id.iv_getInto);
                tv_company_name = (TextView) itemView.findViewById(R.id.tv_company_name);
                iv_info = (ImageView) itemView.findViewById(R.id.iv_info);
            }
        }
    }

}
