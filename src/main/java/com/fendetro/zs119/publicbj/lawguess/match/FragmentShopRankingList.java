/*
 * Shows a ranking list inside a shop that pages by row number in both directions. init_Data loads
 * the first page, and the pull-down and pull-up gestures call getDataList with types 1 and 2. Each
 * type posts the same request with different start/count params, merges the parsed rows into the
 * fragment's list and passes that list to ListAdapter. Between calls the fragment keeps the first
 * loaded row number for pull-down and the next row number for pull-up. It also keeps rankend and
 * quota from the latest response, which the adapter reads when it binds rows. The host activity
 * must be ActivityShopRankingList, because its getters supply the request ids.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.BaseFragment;
import com.fendetro.zs119.publicbj.lawguess.entity.ShopRankingBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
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

public class FragmentShopRankingList extends BaseFragment {

    @Bind(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private ListAdapter adapter;
    /**
     * Row number the next pull-up request starts from: the last loaded rowNo plus one. For
     * example, loaded rows 21–30 give 31.
     */
    private int upRankingIndex = 0;
    /**
     * rowNo of the first loaded row, which pull-down requests count back from. Equal to
     * DEFAULT_NUM, it means no rows lie above and a refresh merges nothing.
     */
    private int downRankingIndex = -100000;// 避免为0
    private static final int DEFAULT_NUM = -100000;
    protected ProgressDialogUtil dialogUtil;
    /**
     * Set by getDataList for type 1 and read when the response arrives. It is false when the
     * request went out with downRankingIndex at DEFAULT_NUM, so the returned rows are not
     * prepended.
     */
    private boolean shouldFlush = true;
    /**
     * Every row loaded so far, in display order. The adapter receives it through setData after
     * each response with result 1.
     */
    private ArrayList<ShopRankingBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * rankend and quota come from the latest response with result 1, and ListAdapter reads them
     * while binding rows.
     */
    private int rankend;
    private int quota;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_shopranking_layout;
    }

    @Override
    protected void init_View() {
        dialogUtil =  new ProgressDialogUtil(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // Inflated against the activity's content view so its layout params resolve, but not
        // attached there, because addHeaderView places it inside the list.
        View rvHeader = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shopranking_headerlayout, (ViewGroup) getActivity().findViewById(android.R.id.content),false);//注意获取child常用方式
        xRecyclerView.addHeaderView(rvHeader);
    }

    @Override
    protected void init_Data() {
        super.init_Data();
        // Type 0 is the first load: it sends no start or count, and it is the only response that
        // creates the adapter.
        getDataList(0);
    }

    @Override
    protected void set_listener() {
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the no-more state that an empty pull-up set, so loading more works again
                // after a refresh.
                xRecyclerView.setNoMore(false);
                // 刷新请求
                getDataList(1);
            }

            @Override
            public void onLoadMore() {
                // 上拉加载更多
                getDataList(2);
            }
        });
    }

    /**
     * type 0 is the first load, 1 fetches rows above the first loaded one, 2 fetches rows below
     * the last one. Params are built first, then the same POST runs for every type.
     */
    private void getDataList(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        // These casts throw ClassCastException if the fragment is hosted by any other activity.
        params.put("wgId", ((ActivityShopRankingList) getActivity()).getWgId());
        params.put("userId", ((ActivityShopRankingList) getActivity()).getUserId_2());
        params.put("jobId", ((ActivityShopRankingList) getActivity()).getJobId());
        switch (type) {
            case 0:
                LogUtil.e(TAG, "获取店内排名赛的数据：" + UrlUtil.getRankingList() + "&type=" + 1 + "&wgId=" + ((ActivityShopRankingList) getActivity()).getWgId() + "&userId=" + ((ActivityShopRankingList) getActivity()).getUserId_2()+"&jobId="+((ActivityShopRankingList) getActivity()).getJobId());
                break;
            case 1:
                // 刷新请求
                if (downRankingIndex == DEFAULT_NUM) {
                    LogUtil.e(TAG, "不需要做刷新");
                    // No rows lie above the first one. The request is still sent, but its rows are
                    // not merged.
                    shouldFlush = false;
                } else {
                    shouldFlush = true;
                    // Near the top, rows are asked for from 1 up to just before the first loaded
                    // one: downRankingIndex 6 gives start 1 and count 5.
                    if (downRankingIndex < 11) {
                        int count = downRankingIndex - 1;
                        params.put("count", count + "");
                        params.put("start", "1");
                        LogUtil.e(TAG, "获取社区的数据1111：" + UrlUtil.getRankingList() + "&type=" + 1 + "&wgId=" + ((ActivityShopRankingList) getActivity()).getWgId() + "&userId=" + ((ActivityShopRankingList) getActivity()).getUserId_2()+"&jobId="+((ActivityShopRankingList) getActivity()).getJobId() + "&start=" + 1 + "&count=" + count);
                    } else {
                        // Further down, the request starts ten rows above the first loaded row and
                        // sends no count: downRankingIndex 25 gives start 15.
                        int start = downRankingIndex - 10;
                        params.put("start", start + "");
                        LogUtil.e(TAG, "获取社区的数据111111111：" + UrlUtil.getRankingList() + "&type=" + 1 + "&wgId=" + ((ActivityShopRankingList) getActivity()).getWgId() + "&userId=" + ((ActivityShopRankingList) getActivity()).getUserId_2()+"&jobId="+((ActivityShopRankingList) getActivity()).getJobId() + "&start=" + start);

                    }
                }
                break;
            case 2:
                // Continues right after the last loaded row.
                params.put("start", upRankingIndex + "");
                LogUtil.e(TAG, "获取店内排名赛的数据：" + UrlUtil.getRankingList() + "&type=" + 1 + "&wgId=" + ((ActivityShopRankingList) getActivity()).getWgId() + "&userId=" + ((ActivityShopRankingList) getActivity()).getUserId_2()+"&jobId="+((ActivityShopRankingList) getActivity()).getJobId() + "&start=" + upRankingIndex);
                // 上拉加载更多
                break;
        }




        // Tagged with this fragment, the key OkHttpUtils uses to cancel requests by tag. The
        // progress dialog shows before each request and is dismissed in onAfter.
        OkHttpUtils.post().url(UrlUtil.getRankingList())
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
                // Stops both indicators, since either gesture may have started the request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {

                        LogUtil.e(TAG, "获取店内排名赛的数据结果：" + response);
                        Gson gson = new Gson();
                        // The whole response is parsed into ShopRankingBean through a TypeToken.
                        Type type1 = new TypeToken<ShopRankingBean>() {
                        }.getType();// 转换成javabean
                        ShopRankingBean rankingBean = null;
                        try {
                            rankingBean = gson.fromJson(response, type1);
                // Both calls run whichever gesture started the request and whatever the result, so
                // neither indicator stays spinning.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                            // Only result 1 is handled. Any other result leaves the list as it is.
                            if (rankingBean.getResult() == 1) {
                                // Stored before the adapter is built or refreshed, so rows bound
                                // afterwards use this response's values.
                                rankend = rankingBean.getRankend();
                                quota = rankingBean.getQuota();

                                // Gson builds List fields as ArrayList by default, which this cast
                                // relies on.
                                ArrayList<ShopRankingBean.DataBean.ListBean> innerList = (ArrayList<ShopRankingBean.DataBean.ListBean>) rankingBean.getData().getList();
                                switch (type) {
                                    case 0:
                                        // rankend 1 builds an adapter with the extra footer row,
                                        // and any other value builds one without it. Only the
                                        // first load creates the adapter, so later responses keep
                                        // this footer choice.
                                        if (rankend != 1) {
                                            LogUtil.e(TAG, "当前的rankend====" + 0);
                                            adapter = new ListAdapter(false);
                                            xRecyclerView.setAdapter(adapter);
                                        } else if (rankend == 1) {
                                            LogUtil.e(TAG, "当前的rankend====" + 1);
                                            adapter = new ListAdapter(true);
                                            xRecyclerView.setAdapter(adapter);

                                        }

                                        // type is always 0 in this branch, so only an empty first
                                        // page shows the empty state.
                                        xRecyclerView.setNoData(type == 0 && innerList.size() <= 0);
                                        list.addAll(innerList);

                                        rankingBean.getMyrank();
                                        // 初始化上拉刷新和上拉加载的index
                                        if (innerList != null && innerList.size() > 0) {
                                            // Both paging indexes are seeded from this page's row
                                            // numbers: rows 21–30 give downRankingIndex 21 and
                                            // upRankingIndex 31.
                                            downRankingIndex = Integer.parseInt(innerList.get(0).getRowNo());
                                            int endIndex = innerList.size() - 1;
                                            upRankingIndex = Integer.parseInt(innerList.get(endIndex).getRowNo()) + 1;
                                        } else {
                                            // The same value as DEFAULT_NUM, so a later refresh
                                            // merges nothing.
                                            downRankingIndex = -100000;
                                        }
                                        break;
                                    case 1:
                                        // Rows are merged only when the request carried start or
                                        // count. Otherwise the response is ignored here.
                                        if (shouldFlush) {

                                            LogUtil.e(TAG, "获取结果后执行下拉刷新的添加数据======");
                                            LogUtil.e(TAG, "innerlist====" + innerList.toString());
                                            if (innerList != null && innerList.size() > 0) {
                                                // Prepends the new rows. The old rows are copied
                                                // aside, then the list is rebuilt with the new rows
                                                // first and the old rows after them. For example,
                                                // new rows 15–24 go before the held rows 25–30.
                                                ArrayList<ShopRankingBean.DataBean.ListBean> tempBeenList = new ArrayList<ShopRankingBean.DataBean.ListBean>();
                                                tempBeenList.addAll(list);
                                                LogUtil.e(TAG, "tempBeenList====" + tempBeenList.toString());
                                                list.clear();
                                                list.addAll(innerList);
                                                LogUtil.e(TAG, "list11111====" + list.toString());
                                                list.addAll(tempBeenList);
                                                LogUtil.e(TAG, "list2222====" + list.toString());
                                                // Moves the pull-down base to the new first row, so
                                                // the next refresh asks further up.
                                                downRankingIndex = Integer.parseInt(innerList.get(0).getRowNo());
                                                LogUtil.e(TAG, "downRankingIndex====" + downRankingIndex);
                                            } else {
                                                // Nothing came back from above, so later refreshes
                                                // merge nothing.
                                                downRankingIndex = DEFAULT_NUM;
                                                xRecyclerView.setNoMore(false);
                                                ToastAlone.show("没有更多了");
                                                LogUtil.e(TAG, "没有更多了====");
                                            }
                                        }
                                        break;
                                    case 2:
                                        // Appends below the current rows. upRankingIndex moves
                                        // only when rows arrived.
                                        list.addAll(innerList);
                                        if (innerList != null && innerList.size() > 0) {
                                            int endIndex = innerList.size() - 1;
                                            upRankingIndex = Integer.parseInt(innerList.get(endIndex).getRowNo()) + 1;
                                        }

                                        // An empty page stops further pull-ups until a refresh
                                        // clears the no-more state.
                                        if (innerList.size() <= 0) {
                                            xRecyclerView.setNoMore(true);
                                            ToastAlone.show("没有更多了");
                                        }
                                        break;
                                }
                    // Runs after every successful response once the adapter exists, pushing the
                    // whole accumulated list again.
                    if (adapter != null) {
                        adapter.setData(list);
                    }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // Malformed JSON skips every list update. The indicators are still
                            // stopped and an error toast is shown.
                            xRecyclerView.refreshComplete();
                            xRecyclerView.loadMoreComplete();
                            ToastAlone.show(R.string.net_error);
                        }
                    }
                });
    }
    /**
     * Binds the ranking rows and, when built with showFooter, one footer row after them that
     * announces the end of the ranking match and the final match time. It keeps its own copy of
     * the rows and reads the fragment's rankend and quota while binding.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.BaseViewHoder> {

        /**
         * Filled only through setData, which replaces its contents each time.
         */
        public ArrayList<ShopRankingBean.DataBean.ListBean> datas = null;
        private boolean showBottom = false;
        //  定义行类型
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_FOOTER = 1;
        /**
         * The last type getItemViewType returned. It is kept between calls and returned unchanged
         * when a position matches neither case.
         */
        private int currentType = TYPE_NORMAL;

        public ListAdapter(boolean showFooter) {
            //  初始化数据
            datas = new ArrayList<>();
            this.showBottom = showFooter;
        }

        @Override
        public BaseViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            //  根据不同类型返回不同的ViewHolder
            BaseViewHoder hoder = null;
            // Any other view type leaves the holder null.
            if (viewType == TYPE_NORMAL) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shopranking_itemlayout, parent, false);
                hoder = new ViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shopranking_footeronelayout, parent, false);
                hoder = new ViewHolderFooter(view);
            }
            return hoder;
        }

        @Override
        public void onBindViewHolder(final BaseViewHoder holder, int position) {
            LogUtil.e(TAG, "position====" + position);
            // Highlighting depends on rankend: 0 marks rows within quota as temporary qualifiers
            // and 1 marks them as final qualifiers. Rows beyond quota lose the icon and get white
            // cells; with quota 8, rowNo 8 is highlighted and 9 is white. Any other rankend
            // changes neither the icon nor the colours.
            if (getItemViewType(position) == TYPE_NORMAL) {
                ViewHolder viewHolder = (ViewHolder) holder;
                ShopRankingBean.DataBean.ListBean bean = datas.get(position);
                String rowNo = bean.getRowNo();
                viewHolder.tv_ranking.setText(rowNo);
                // rowNo must be a numeric string, because parseInt throws NumberFormatException
                // otherwise.
                int rowNum = Integer.parseInt(rowNo);
                if (rankend == 0) {
                    if (rowNum <= quota) {
                        viewHolder.iv_getInto.setVisibility(View.VISIBLE);
                        viewHolder.iv_getInto.setImageResource(R.drawable.icon_tempary_into);//临时入围
                        setBgColor(viewHolder);
                    } else {
                        viewHolder.iv_getInto.setVisibility(View.GONE);
                        setBgWhiteColor(viewHolder);
                    }
                } else if (rankend == 1) {
                    if (rowNum <= quota) {
                        viewHolder.iv_getInto.setVisibility(View.VISIBLE);
                        viewHolder.iv_getInto.setImageResource(R.drawable.icon_getinto);//入围
                        setBgColor(viewHolder);
                    } else {
                        viewHolder.iv_getInto.setVisibility(View.GONE);
                        setBgWhiteColor(viewHolder);
                    }
                }
                viewHolder.tv_person_name.setText(bean.getUsername());
                viewHolder.tv_most_score.setText(bean.getScore());
                viewHolder.tv_grade.setText(bean.getLevelname());
                viewHolder.tv_count.setText(bean.getNum());
                // Shown when no duration is given.
                String time= "00'00''";
                if (!TextUtils.isEmpty(bean.getDuration())){
                    // The duration is in milliseconds. It is cut to whole seconds and split into
                    // minutes and seconds without zero padding: 125000 gives 125 s, shown as
                    // 2'5''. 45000 gives 0'45''.
                    int result = Integer.parseInt(bean.getDuration()) / 1000;
                    int min=0;
                    int seconds=0;
                    if (result > 59) {
                        min = result / 60;
                        seconds = result - min * 60;
                    } else {
                        seconds = result;
                    }
                    time=min+"'"+seconds+"''";
                }
                viewHolder.tv_time.setText(time);
                viewHolder.ll_content.setOnClickListener(v -> {

                });
            } else if (getItemViewType(position) == TYPE_FOOTER) {
                ViewHolderFooter viewHolderFooter = (ViewHolderFooter) holder;
                viewHolderFooter.ll_footer_content.setVisibility(View.VISIBLE);
                viewHolderFooter.tv_footer_title.setText("排位赛已结束！");
                // finalMatchTime is read as epoch seconds and multiplied into milliseconds for
                // Date. When it is empty, the layout's own body text stays.
                String finalMatchTime =  ((ActivityShopRankingList) getActivity()).getFinalMatchTime();
                if (!TextUtils.isEmpty(finalMatchTime)){
                    long l = Long.parseLong(finalMatchTime) * 1000;
                    Date d=new Date(l);
                    SimpleDateFormat sf=   new  SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
                    viewHolderFooter.tv_footer_content.setText("　　总决赛将于"+sf.format(d)+"准时开始，请入围选手做好准备，关注系统发送的通知，根据系统提示，按时参加总决赛！");
                }

            }
        }

        /**
         * Both colour helpers set all six cells, so a recycled holder never keeps the other
         * state's background.
         */
        private void setBgColor(ViewHolder viewHolder) {
            viewHolder.tv_ranking.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
            viewHolder.tv_person_name.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
            viewHolder.tv_most_score.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
            viewHolder.tv_grade.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
            viewHolder.tv_count.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
            viewHolder.tv_time.setBackgroundColor(getResources().getColor(R.color.ranking_bg));
        }

        private void setBgWhiteColor(ViewHolder viewHolder) {
            viewHolder.tv_ranking.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_person_name.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_most_score.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_grade.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_count.setBackgroundColor(getResources().getColor(R.color.color_white));
            viewHolder.tv_time.setBackgroundColor(getResources().getColor(R.color.color_white));
        }

        /**
         * Copies the rows into this adapter's own list, so later changes to the fragment's list
         * appear only after the next setData. A null argument empties the list.
         */
        public void setData(List<ShopRankingBean.DataBean.ListBean> datas) {
            this.datas.clear();
            if (datas != null) {
                this.datas.addAll(datas);
            }
            notifyDataSetChanged();//通知RecyclerView刷新视图

        }

        @Override
        public int getItemViewType(int position) {
            // With a footer, the position just past the last row is the footer. Without one, every
            // position is a normal row.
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
            // Adds one slot for the footer when showBottom is set. datas is assigned in the
            // constructor, so the null branches only cover the count.
            return showBottom ? datas == null ? 1 : datas.size() + 1 : datas == null ? 0 : datas.size();
        }

        /**
         * A common holder type, so onCreateViewHolder can return either row kind.
         */
        public class BaseViewHoder extends RecyclerView.ViewHolder {
            public BaseViewHoder(View itemView) {
                super(itemView);
            }
        }


        public class ViewHolder extends BaseViewHoder {

            public LinearLayout ll_content;
            public TextView tv_ranking;
            public TextView tv_person_name;
            public TextView tv_most_score;
            public TextView tv_grade;
            public TextView tv_count;
            public TextView tv_time;
            public ImageView iv_getInto;

            /**
             * Looks up each cell once, so every later bind of this holder reuses them.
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

            }
        }

        public class ViewHolderFooter extends BaseViewHoder {
            public LinearLayout ll_footer_content;
            public TextView tv_footer_content;
            public TextView tv_footer_title;
            /**
             * Finds the footer's container, title and body text views.
             */
            public ViewHolderFooter(View itemView) {
                super(itemView);
                ll_footer_content = (LinearLayout) itemView.findViewById(R.id.ll_footer_content);
                tv_footer_content = (TextView) itemView.findViewById(R.id.tv_footer_content);
                tv_footer_title=(TextView)itemView.findViewById(R.id.tv_footer_title);
            }
        }
    }

}
