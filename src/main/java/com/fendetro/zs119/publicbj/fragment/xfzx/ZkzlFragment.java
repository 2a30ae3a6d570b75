/*
 * Shows a pull-to-refresh list of issues under a header banner for one recommended article, first
 * from the local cache and then by paged POSTs to the issues URL. The recommended article is held
 * in mRecomZlzkBean, which the response handler updates and setNewsData reads on every call to
 * show or hide the header. setNewsData replaces the rows for start 0 and appends them otherwise,
 * keeping beanDatas aligned with the adapter so row taps open the matching issue. Page-one
 * responses are written back to the cache, and analytics log an open event and, on each pause, the
 * time since the last resume.
 */
package com.fendetro.zs119.publicbj.fragment.xfzx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.NewsDetails_NewActivity;
import com.fendetro.zs119.publicbj.activity.xfzx.XfzkQkActivity;
import com.fendetro.zs119.publicbj.adapter.ZlzkAdapter;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.RecommenedZlzkBeanData;
import com.fendetro.zs119.publicbj.bean.ZlzkBeanData;
import com.fendetro.zs119.publicbj.bean.ZlzkFirbean;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.util.DateUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/***
 * 专栏专刊
 *
 */
public class ZkzlFragment extends ItotemBaseFragment {



    private View rootView;
    private TitleLayout law_title;
    private String limit="10";
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Rows in display order; row taps index into it, so it must change together with the adapter.
     */
    private ArrayList<ZlzkBeanData> beanDatas;
    private ZlzkAdapter adapter;
    private ListView actualListView;
    private DisplayImageOptions options;
    private View headerView;
    private ImageView main_pic;
    private ProgressDialogUtil dialogUtil;
    /**
     * Id of the recommended article; a header tap opens it, and while the id is empty the tap does
     * nothing.
     */
    private String picId="";
    private TextView pic_title;
    private RelativeLayout header_layout;
    /**
     * Recommended item for the header. It is loaded from the cache in initData and replaced by
     * every successful page-one response, and by later pages only when they carry one.
     */
    private RecommenedZlzkBeanData mRecomZlzkBean;
    private long start_time;
    private long end_time;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.lawinfo_layout, null,false);
        LogUtil.w("cxm", "ZkzlFragment--onCreateView");
        MobclickAgent.onEvent(mContext,"ZhuanLanZhuanKan");
        // The time reported in onPause is measured from here and reset in onResume, so each pause
        // reports the time since the screen was last resumed.
        start_time=System.currentTimeMillis();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.w("cxm", "ZkzlFragment--onDestroyView");
    }

    @Override
    public void onPause() {
        end_time=System.currentTimeMillis();
        Map<String,String> map_value=new HashMap<>();
        map_value.put("length","专栏专刊");
        // The event value is the milliseconds between the last resume and this pause, passed
        // through DateUtil.msTos.
        MobclickAgent.onEventValue(mContext,"ZhuanLanZhuanKan",map_value, DateUtil.msTos(end_time-start_time));

        super.onPause();
        LogUtil.w("cxm", "ZkzlFragment--onPause");
    }

    @Override
    protected void initView() {
        law_title = (TitleLayout) rootView.findViewById(R.id.law_title);
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_header, null);

        pic_title = (TextView) headerView.findViewById(R.id.pic_title);
        main_pic = (ImageView) headerView.findViewById(R.id.main_pic);
        header_layout = (RelativeLayout) headerView.findViewById(R.id.header_layout);


    }

    @Override
    protected void initData() {
        law_title.setTitleName(getResources().getString(R.string.lawinfo_title_name));
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.selector_btn_back);
        dialogUtil = new ProgressDialogUtil(getActivity());
        beanDatas = new ArrayList<ZlzkBeanData>();
        actualListView = mPullRefreshListView.getRefreshableView();
        // Added before setAdapter, which older ListView versions require for header views.
        actualListView.addHeaderView(headerView);
        adapter = new ZlzkAdapter(mContext, imageLoader,spUtil);
        actualListView.setAdapter(adapter);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.big_pic_default)
                .showImageOnFail(R.drawable.big_pic_default).cacheOnDisc()
                .build();
        ArrayList<ZlzkBeanData> lawInfos = DBUtil.getZlzks(mContext);
        // Read even when the row cache is empty, but the header is drawn only once setNewsData
        // runs, either just below or after the first response.
        mRecomZlzkBean=DBUtil.getRecommendZlzk(mContext);
        if (!lawInfos.isEmpty()) {
            ArrayList<ZlzkBeanData> beansData = new ArrayList<ZlzkBeanData>();
            int size = lawInfos.size();
            LogUtil.i("cxm", "size-------" + size);
            // Copies the cached rows into a new list, which setNewsData then sorts in place.
            for (int i = 0; i < size; i++) {
                ZlzkBeanData beanData = lawInfos.get(i);
                beansData.add(beanData);
            }
            setNewsData(0, beansData);


        }
        // Requested even when the cache filled the list; the page-one answer replaces the cached
        // rows.
        getNews(0);
    }

    @Override
    public void onResume() {
        LogUtil.v("cxm", "SnywFrag------Onresume");
        super.onResume();
        start_time=System.currentTimeMillis();
        // Hands the accumulated rows back to the adapter on each resume.
        adapter.setData(beanDatas);

    }

    @Override
    protected void setListener() {
        main_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(picId)){
                    Intent intent=new Intent();
                    intent.putExtra("newsId",picId);
                    // The article id goes with an extra type of "1", which the row path below does
                    // not send.
                    intent.putExtra("type","1");
                    intent.setClass(mContext, NewsDetails_NewActivity.class);
                    mContext.startActivity(intent);

                }

            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                getNews(0);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page starts at the adapter's row count, for example 12 once 12 rows are
                // loaded.
                getNews(adapter.getCount());

            }

        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if(!beanDatas.isEmpty()){
                    // skip the two list headers; ignore taps on headers and footer
                    int index = position - 2;
                    if (index < 0 || index >= beanDatas.size()) {
                        return;
                    }
                    ZlzkBeanData newsBeanData =beanDatas.get(index);
                    Intent intent3 = new Intent();
                    // Rows open the issue screen by issue_id, while the header opens a single
                    // article.
                    intent3.putExtra("issue_id",newsBeanData.getIssue_id());
                    intent3.setClass(mContext, XfzkQkActivity.class);
                    mContext.startActivity(intent3);
                }

            }
        });

    }
        /*
                * set data and display
                */
        private void setNewsData(int start, ArrayList<ZlzkBeanData> newBeanDatas) {
            // The header follows the field, not a parameter, so every call on any page redraws it
            // or hides it from the current recommended article.
            if (mRecomZlzkBean != null) {
                header_layout.setVisibility(View.VISIBLE);
                pic_title.setText(mRecomZlzkBean.getTitle());
                picId = mRecomZlzkBean.getNew_id();
                imageLoader.displayImage(mRecomZlzkBean.getNew_pic(), main_pic, options);
            } else {
                header_layout.setVisibility(View.GONE);
            }
            if (newBeanDatas != null) {
                // Sorts in place by issue_id descending, for example 31, 30, 28. A pair with an
                // issue_id that does not parse as an int compares as equal.
                Collections.sort(newBeanDatas, new Comparator<ZlzkBeanData>() {


                    @Override
                    public int compare(ZlzkBeanData lhs, ZlzkBeanData rhs) {
                        try {
                            return Integer.compare(Integer.parseInt(rhs.getIssue_id()), Integer.parseInt(lhs.getIssue_id()));
                        } catch (NumberFormatException e) {
                            return 0;
                        }
                    }
                });
                // Page one replaces the rows and later pages append, keeping tap indexes aligned
                // with beanDatas.
                if (start == 0) {
                    beanDatas.clear();
                    beanDatas.addAll(newBeanDatas);

                    // The adapter is passed the sorted incoming list, while beanDatas holds its
                    // own copy of the rows.
                    adapter.setData(newBeanDatas);
                } else {
                    beanDatas.addAll(newBeanDatas);
                    adapter.addData(newBeanDatas);
                }
            }


        }

    private void getNews(int start) {
        Map<String,String> strParams=new HashMap<>();

        // Only the offset and the city chosen in spUtil are sent; this request carries no limit
        // parameter.
        strParams.put("start",""+start);
        strParams.put("addr", spUtil.getChoiceCity());
        // Tagging the request with this fragment lets it be cancelled by tag through OkHttpUtils.
        OkHttpUtils.post().url(UrlUtil.getIssues()).params(strParams).tag(this).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                dialogUtil.showProgressDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // onAfter runs after success or error, so the refresh spinner and the progress
                // dialog are cleared on both paths.
                mPullRefreshListView.onRefreshComplete();
                dialogUtil.dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG,e.getMessage());

            }

            @Override
            public void onResponse(String response) {
                LogUtil.i("cxm", "zlzk---" + response);
                Gson gson = new Gson();
                BaseDataBean<ZlzkFirbean> result = null;
                Type cvbType = new TypeToken<BaseDataBean<ZlzkFirbean>>() {
                }.getType();
                try {
                    // A malformed body leaves result null, which leads to the loading-failure
                    // toast.
                    result = gson.fromJson(response, cvbType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only a result of "1" counts as success; the code field is not checked here.
                if (result != null&&"1".equals(result.getResult())) {
                    ZlzkFirbean ispostionBaseBean = result.getData();
                    // Overwritten on page one; a later page replaces it only when it carries a
                    // recommended item.
                    if (start == 0 || ispostionBaseBean.getNews() != null) {
                        mRecomZlzkBean=ispostionBaseBean.getNews();
                    }
                    ArrayList<ZlzkBeanData> newsBeanDatas = ispostionBaseBean.getIssue();
                    if (start == 0) {
                        // The no-data toast appears only when page one has an empty, non-null list
                        // and no recommended article.
                        if (newsBeanDatas != null && newsBeanDatas.isEmpty()) {
                            if (mRecomZlzkBean == null) {
                                ToastAlone.show("暂无数据");
                            }
                        }
                    }
                    // write to local db
                    if (start == 0) {
                        // Only page one is cached; the recommended article is written even when it
                        // is null.
                        DBUtil.addRecommenedZlzk(mContext,mRecomZlzkBean);
                        DBUtil.addZlzks(mContext, newsBeanDatas);
                    }
                    // Runs after the field update above, so the header reflects this response's
                    // recommended article when it has one.
                    setNewsData(start, newsBeanDatas);
                }else{
                    ToastAlone.show(R.string.loading_fail);
                }
            }
        });
    }
}
