/*
 * Shows a public ranking list that can grow in both directions. initView builds the title bar,
 * initData adds a header row and starts the first load, and setListener maps pull-to-refresh and
 * load-more to getDataList with types 1 and 2. getDataList posts the request, and its callback
 * merges the returned rows into the activity's list. The callback also moves downRankingIndex (top
 * rank shown) and upRankingIndex (next rank below) and stores rankend and quota. ListAdapter
 * renders a copy of that list, highlights rows within quota and the current user, and adds a
 * footer row when created with showBottom.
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
import com.fendetro.zs119.publicbj.lawguess.entity.ShopRankingBean;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 公众排行榜
 */
public class ActivityPublicRankingList extends ItotemBaseActivity {
    /**
     * Sentinel for downRankingIndex meaning no top row is known, so pull-to-refresh must not
     * request anything above it.
     */
    private static final int DEFAULT_NUM=-100000;
    /**
     * Rank sent as start on load-more: the last loaded rowNo plus one, for example 51 after rows
     * 41..50.
     */
    private int upRankingIndex;
    /**
     * rowNo of the first row in list; pull-to-refresh asks for the ranks just above it.
     */
    private int downRankingIndex;
    /**
     * Set while building a refresh request and read again in its reply, so a refresh with no known
     * top row leaves list untouched.
     */
    private boolean shouldFlush;
    /**
     * rankend and quota come from the latest successful reply; onBindViewHolder reads them to
     * choose each row's marker and background.
     */
    private int rankend;
    private int quota;
    @Bind(R.id.title_layout)
    TitleLayout title_layout;//动态控制显示 后退 标题  右1三个文字

    @Bind(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private ListAdapter adapter;

    /**
     * All rows shown, in rank order, owned by the activity; the adapter only receives copies
     * through setData.
     */
    private ArrayList<ShopRankingBean.DataBean.ListBean> list = new ArrayList<>();

    /**
     * Starts with no top row known and the next-page start at 0.
     */
    public ActivityPublicRankingList() {
        upRankingIndex=0;
        downRankingIndex=DEFAULT_NUM;
        shouldFlush=true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_public_ranking);
        ButterKnife.bind(this);
        title_layout.setTitleName("公众排行榜");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Listener(v -> finish());
        title_layout.setTvRight1Show(true);
        title_layout.setTvRight1("排名规则");
        title_layout.setTvRight1Size(13);
        // Opens the in-app page activity with a page address and a title passed as intent extras.
        title_layout.setTvRight1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityPageInfo.class);
                intent.putExtra("WEB_URL","http://pic.quiz-site.example/quiz_webpage/quiz_gzpmgz.html");
                intent.putExtra("TITLE","排名规则");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this); //垂直滚动的
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // The header is inflated against the content view only for layout params (attach false)
        // and sits above the rows inside the recycler.
        View rvHeader = LayoutInflater.from(this).inflate(R.layout.fragment_shopranking_headerlayout, (ViewGroup) findViewById(android.R.id.content), false);
        xRecyclerView.addHeaderView(rvHeader);

        // Type 0 is the initial load; it is the only reply that creates the adapter.
        getDataList(0);

    }

    @Override
    protected void setListener() {
        super.setListener();
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears any earlier end-of-list state so load-more works again after a refresh.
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
     * type 0 is the initial load, 1 fetches ranks above the current top, and 2 fetches ranks below
     * the current bottom. The same fixed params are sent each time, and only start and count vary.
     * The reply is handled asynchronously in onResponse, which reads the same type to decide how
     * to merge.
     */
    private void getDataList(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("wgId", "0");
        params.put("userId", spUtil.getGameUser_USERID());
        params.put("jobId", "0");
        switch (type) {
            // The initial load sends no start or count.
            case 0:
                LogUtil.e(TAG, "获取公众排名赛的数据：" + UrlUtil.getRankingList() + "&type=3" + "&wgId=0" + "&userId=" + spUtil.getGameUser_USERID() + "&jobId=0");
                break;
            case 1:
                //起始位置判断
                if(downRankingIndex==DEFAULT_NUM){
                    LogUtil.e(TAG,"不需要做刷新");
                    shouldFlush=false;
                }else{
                    shouldFlush=true;
                    // Near the top, the request starts at rank 1 and asks only for the rows above
                    // the current top. For example, downRankingIndex 7 gives count 6, meaning
                    // ranks 1..6.
                    if(downRankingIndex<11){//如果数据不足10条
                        int count=(downRankingIndex-1);
                        params.put("count",(count)+"");
                        params.put("start","1");
                        LogUtil.e(TAG, "获取社区的数据1111：" + UrlUtil.getRankingList() + "&type=3" + "&wgId=0" + "&userId=" + spUtil.getGameUser_USERID() + "&jobId=0"+"&start=1"+"&count="+count);
                    }else{
                        // Otherwise it asks from ten ranks higher, for example top row 41 gives
                        // start 31, with no count sent.
                        int start=downRankingIndex-10;
                        params.put("start",start+"");
                        LogUtil.e(TAG, "获取社区的数据111111111：" + UrlUtil.getRankingList() + "&type=3" + "&wgId=0" + "&userId=" + spUtil.getGameUser_USERID() + "&jobId=0"+"&start="+start);
                    }
                    break;
                }
                break;
            case 2:
                // Continues below the loaded rows from the rank after the last one.
                params.put("start",upRankingIndex+"");
                LogUtil.e(TAG, "获取公众排名赛的数据：" + UrlUtil.getRankingList() + "&type=3" + "&wgId=0" + "&userId=" + spUtil.getGameUser_USERID() + "&jobId=0"+"&start="+upRankingIndex);
                break;
        }

        // The request is tagged with this activity, and a progress dialog is shown from onBefore
        // until onAfter.
        OkHttpUtils.post()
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
                        // Ends both the refresh and load-more animations, because either gesture
                        // may have started this request.
                        xRecyclerView.refreshComplete();
                        xRecyclerView.loadMoreComplete();
                        ToastAlone.show(R.string.net_error);
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(TAG, "获取店内排名赛的数据结果：" + response);
                        Gson gson = new Gson();
                        Type cvbType = new TypeToken<ShopRankingBean>() {
                        }.getType();
                        try {
                            ShopRankingBean shopRankingBean = gson.fromJson(response, cvbType);
                            // Both animations are ended, whatever the request type or result.
                            xRecyclerView.refreshComplete();
                            xRecyclerView.loadMoreComplete();
                            // Any other result leaves list, indices and adapter unchanged, so only
                            // the animations are ended.
                            if (shopRankingBean.getResult() == 1) {//正常
                                rankend = shopRankingBean.getRankend();
                                quota = shopRankingBean.getQuota();
                                ArrayList<ShopRankingBean.DataBean.ListBean> innerList = (ArrayList<ShopRankingBean.DataBean.ListBean>) shopRankingBean.getData().getList();

                                switch (type) {
                                    case 0:

                                        // Only the initial load creates the adapter: rankend 1 as
                                        // final, any other value as temporary. Later replies call
                                        // setData on it.
                                        if (rankend != 1) {
                                            LogUtil.e(TAG, "当前的rankend====0");
                                            adapter = new ListAdapter(false);
                                            xRecyclerView.setAdapter(adapter);
                                        } else if (rankend == 1) {
                                            LogUtil.e(TAG, "当前的rankend====1");
                                            adapter = new ListAdapter(true);
                                            xRecyclerView.setAdapter(adapter);
                                        }

                                        boolean shouldShowNoData = false;
                                        // Only an empty first load shows the no-data view; later
                                        // empty pages are handled by their own branches.
                                        if (type == 0 && innerList.size() <= 0) {//第一次获取结果为空
                                            shouldShowNoData = true;
                                        }
                                        xRecyclerView.setNoData(shouldShowNoData);

                                        list.addAll(innerList);

                                        int myrank = shopRankingBean.getMyrank();
                                        if (innerList != null && innerList.size() > 0) {
                                            // Records the span loaded. For example, rows 41..50
                                            // set downRankingIndex 41 and upRankingIndex 51. An
                                            // empty page sets the sentinel, so refresh does
                                            // nothing until a row is known.
                                            downRankingIndex = Integer.parseInt(innerList.get(0).getRowNo());
                                            upRankingIndex = Integer.parseInt(innerList.get(innerList.size() - 1).getRowNo()) + 1;
                                        }else{
                                            downRankingIndex = DEFAULT_NUM;
                                        }
                                        break;
                                    case 1:
                                        if(shouldFlush){
                                            LogUtil.e(TAG,"获取结果后执行下拉刷新的添加数据======");
                                            LogUtil.e(TAG,"innerlist===="+innerList.toString());
                                            if (innerList != null && innerList.size() > 0) {
                                                // Prepends the new rows: the old rows are copied
                                                // aside, list is refilled with the new rows, and the
                                                // old rows are appended. For example, 31..40 merged
                                                // before 41..50 give 31..50.
                                                ArrayList<ShopRankingBean.DataBean.ListBean> tempBeenList = new ArrayList<>();
                                                tempBeenList.addAll(list);
                                                LogUtil.e(TAG,"tempBeenList===="+tempBeenList.toString());
                                                list.clear();
                                                list.addAll(innerList);
                                                LogUtil.e(TAG,"list11111===="+list.toString());
                                                list.addAll(tempBeenList);
                                                LogUtil.e(TAG,"list2222===="+list.toString());
                                                // The new first row becomes the top, so the next
                                                // refresh asks above rank 31 in the example.
                                                int currentTop = Integer.parseInt(innerList.get(0).getRowNo());
                                                downRankingIndex = currentTop;
                                                LogUtil.e(TAG,"downRankingIndex===="+downRankingIndex);
                                            }else{
                                                // Nothing above the top: the sentinel makes later
                                                // refreshes skip merging, while load-more stays
                                                // enabled.
                                                downRankingIndex=DEFAULT_NUM;
                                                xRecyclerView.setNoMore(false);
                                                ToastAlone.show("没有更多了");
                                                LogUtil.e(TAG,"没有更多了====");
                                            }
                                        }
                                        break;
                                    case 2:
                                        // Appends below the current rows; the next load-more start
                                        // moves to the new last rowNo plus one.
                                        list.addAll(innerList);
                                        if (innerList != null && innerList.size() > 0) {
                                            upRankingIndex = Integer.parseInt(innerList.get(innerList.size() - 1).getRowNo()) + 1;
                                        }
                                        if (innerList.size() <= 0) {
                                            // An empty page marks the list as ended, so no further
                                            // load-more fires until a refresh clears it.
                                            xRecyclerView.setNoMore(true);
                                            ToastAlone.show("没有更多了");
                                        }
                                        break;
                                }

                                // Hands a copy of the merged list to the adapter after every
                                // successful reply, whatever the type, so the display always
                                // matches list.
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
     * Renders ranking rows from its own copy of the data. When showBottom is set, it adds one
     * footer after them that announces the end of the qualifying round and the final's start time.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.BaseViewHoder> {
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_FOOTER = 1;

        /**
         * Replaced wholesale by setData; never null once constructed.
         */
        public ArrayList<ShopRankingBean.DataBean.ListBean> datas = null;
        /**
         * Fixed at construction, so the footer only exists if the initial reply had rankend 1.
         */
        private boolean showBottom = false;//是否显示底部栏

        private int currentType = TYPE_NORMAL;

        public ListAdapter(boolean showBottom) {
            datas = new ArrayList<ShopRankingBean.DataBean.ListBean>();
            this.showBottom = showBottom;
        }

        @Override
        public BaseViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHoder hoder = null;
            View view = null;
            if (viewType == TYPE_NORMAL) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shopranking_itemlayout, parent, false);
                hoder = new ViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shopranking_footeronelayout, parent, false);
                hoder = new ViewHolderFooter(view);
            }
            return hoder;
        }

        @Override
        public void onBindViewHolder(BaseViewHoder holder, int position) {
            LogUtil.e(TAG, "position====" + position);
            if (getItemViewType(position) == TYPE_NORMAL) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Only positions below datas.size() reach here, so the footer position is never
                // read from datas.
                ShopRankingBean.DataBean.ListBean item = datas.get(position);

                String rowNo = item.getRowNo();
                viewHolder.tv_ranking.setText(rowNo);
                int rowNum = Integer.parseInt(rowNo);
                //是临时还是固定进阶功能
                if (rankend == 0) { //临时进阶
                    if (rowNum <= quota) {
                        viewHolder.iv_getInto.setVisibility(View.VISIBLE);
                        viewHolder.iv_getInto.setImageResource(R.drawable.icon_tempary_into);
                        setBgColor(viewHolder);
                    } else {
                        viewHolder.iv_getInto.setVisibility(View.GONE);
                        setBgWhiteColor(viewHolder);
                    }
                } else if (rankend == 1) {//固定进阶
                    if (rowNum <= quota) {
                        viewHolder.iv_getInto.setVisibility(View.VISIBLE);
                        viewHolder.iv_getInto.setImageResource(R.drawable.icon_getinto);
                        setBgColor(viewHolder);
                    } else {
                        viewHolder.iv_getInto.setVisibility(View.GONE);
                        setBgWhiteColor(viewHolder);
                    }
                }
                //设置本人特殊显示
                if (spUtil.getTEMP_USER_ID().equals(item.getUserid())) {
                    setPersonBgColor(viewHolder);
                }

                viewHolder.tv_person_name.setText(item.getUsername());
                viewHolder.tv_most_score.setText(item.getScore());
                viewHolder.tv_grade.setText(item.getLevelname());
                viewHolder.tv_count.setText(item.getNum());
                // Duration is in milliseconds, and the default is shown when it is empty.
                String timeStr = "00'00''";
                if(!TextUtils.isEmpty(item.getDuration())){
                    // Milliseconds are truncated to whole seconds and then split into minutes and
                    // seconds without zero padding. For example, 125000 gives 125 s, shown as
                    // 2'5''.
                    int timeInt = Integer.parseInt(item.getDuration())/1000;
                    int min=0;
                    int sec=0;
                    // At 59 s or less the minutes stay 0, for example 42000 shows 0'42''.
                    if (timeInt>59){
                        min=timeInt/60;
                        sec=timeInt-min*60;
                    }else {
                        sec=timeInt;
                    }
                    timeStr = min+"'"+sec+"''";
                }
                viewHolder.tv_time.setText(timeStr);
                viewHolder.ll_content.setOnClickListener(view -> {

                });

            } else if (getItemViewType(position) == TYPE_FOOTER) {
                ViewHolderFooter viewHolderFooter = (ViewHolderFooter) holder;
                viewHolderFooter.ll_footer_content.setVisibility(View.VISIBLE);
                viewHolderFooter.tv_footer_title.setText("排位赛已结束！");
                // The stored final-match time is in seconds; with no stored time, the footer keeps
                // the layout's default text.
                String finalMatchTime = spUtil.getOpen_Final_Match_TIME();
                if (!TextUtils.isEmpty(finalMatchTime)) {
                    // Multiplied by 1000 because Date takes milliseconds since the epoch.
                    long timeLong = Long.parseLong(finalMatchTime) * 1000;
                    Date d = new Date(timeLong);
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
                    viewHolderFooter.tv_footer_content.setText("　　总决赛将于" + sf.format(d) + "准时开始，请入围选手做好准备，关注系统发送的通知，根据系统提示，按时参加总决赛！");
                }
            }
        }

        /**
         * Current-user style: special background and fake-bold text on every cell of the row.
         */
        private void setPersonBgColor(ViewHolder viewHolder) {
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
        }

        /**
         * Within-quota style: highlight background with bold turned off, so a recycled user row
         * loses its bold.
         */
        private void setBgColor(ViewHolder viewHolder) {
            viewHolder.tv_ranking.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
            viewHolder.tv_ranking.getPaint().setFakeBoldText(false);

            viewHolder.tv_person_name.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
            viewHolder.tv_person_name.getPaint().setFakeBoldText(false);

            viewHolder.tv_most_score.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
            viewHolder.tv_most_score.getPaint().setFakeBoldText(false);

            viewHolder.tv_grade.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
            viewHolder.tv_grade.getPaint().setFakeBoldText(false);

            viewHolder.tv_count.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
            viewHolder.tv_count.getPaint().setFakeBoldText(false);

            viewHolder.tv_time.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
            viewHolder.tv_time.getPaint().setFakeBoldText(false);
        }

        /**
         * Below-quota style: white background and normal weight, which also resets recycled
         * highlighted rows.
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
        }

        /**
         * Copies the given rows rather than keeping the caller's list, so later changes to the
         * activity's list show only after another setData call. A null argument leaves the adapter
         * empty.
         */
        public void setData(List<ShopRankingBean.DataBean.ListBean> datas) {
            this.datas.clear();
            if (datas != null) {
                this.datas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        /**
         * With showBottom, the position equal to datas.size() is the footer and every lower
         * position is a normal row; without it, every position is normal.
         */
        @Override
        public int getItemViewType(int position) {
            if (showBottom) {
                if (position < datas.size()) {
                    currentType = TYPE_NORMAL;
                } else if (position == datas.size()) {
                    currentType = TYPE_FOOTER;
                    LogUtil.e(TAG, "设置===footer");
                }
            } else {
                currentType = TYPE_NORMAL;
            }
            return currentType;
        }

        @Override
        public int getItemCount() {
            // The footer adds one position: 20 rows with showBottom give 21 items, the last being
            // the footer.
            return showBottom ? (datas == null ? 1 : datas.size() + 1) : (datas == null ? 0 : datas.size());

        }

        /**
         * Common parent so one adapter type can hold both row and footer holders.
         */
        public class BaseViewHoder extends RecyclerView.ViewHolder {

            public BaseViewHoder(View itemView) {
                super(itemView);
            }

        }

        /**
         * Looks up the cell views of one ranking row once, so binding only sets their contents.
         */
        public class ViewHolder extends BaseViewHoder {
            public LinearLayout ll_content;
            public TextView tv_ranking;
            public TextView tv_time;
            public TextView tv_person_name;
            public TextView tv_most_score;
            public TextView tv_grade;
            public TextView tv_count;
            public ImageView iv_getInto;

            public ViewHolder(View itemView) {//fragment_shopranking_itemlayout
                super(itemView);
                ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
                tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_person_name = (TextView) itemView.findViewById(R.id.tv_person_name);
                tv_most_score = (TextView) itemView.findViewById(R.id.tv_most_score);
                tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
                tv_count = (TextView) itemView.findViewById(R.id.tv_count);
                iv_getInto = (ImageView) itemView.findViewById(R.id.iv_getInto);
            }

        }

        /**
         * Holds the footer's container, title and message views.
         */
        public class ViewHolderFooter extends BaseViewHoder {
            public LinearLayout ll_footer_content;
            public TextView tv_footer_content;
            public TextView tv_footer_title;

            public ViewHolderFooter(View itemView) {//fragment_shopranking_footeronelayout
                super(itemView);
                ll_footer_content = (LinearLayout) itemView.findViewById(R.id.ll_footer_content);
                tv_footer_content = (TextView) itemView.findViewById(R.id.tv_footer_content);
                tv_footer_title = (TextView) itemView.findViewById(R.id.tv_footer_title);
            }

        }

    }
}
