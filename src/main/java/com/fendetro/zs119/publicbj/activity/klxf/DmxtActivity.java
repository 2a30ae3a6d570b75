/*
 * Shows a news list with an optional featured item above it, filled first from the local cache and
 * then from the server, and reports to analytics how long the screen stays in the foreground.
 * initData splits the cached rows into the featured item (marked "yes") and ordinary rows, shows
 * them through setNewsData, then calls getNews(0). getNews posts the request, caches the first
 * page together with the featured item, and hands the result to setNewsData. setNewsData fills the
 * header, sorts the batch, and replaces or appends rows. Rows are kept both in beanDatas, which
 * clicks read, and in the adapter, and each update changes both.
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.NewsDetails_NewActivity;
import com.fendetro.zs119.publicbj.adapter.XfzsInfoAdapter;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.IspostionBaseBean;
import com.fendetro.zs119.publicbj.bean.NewsBeanData;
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

public class DmxtActivity extends ItotemBaseActivity {
    private static String tag = "动漫学堂DmxtActivity";
    private PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    private DisplayImageOptions options;
    private ArrayList<NewsBeanData> beanDatas;
    private XfzsInfoAdapter adapter;

    private ProgressDialogUtil dialogUtil;
    private String limit = "10";
    private ImageView main_pic;
    private TextView pic_title;
    /**
     * Id of the featured item opened by tapping the header picture; while it is empty the tap does
     * nothing.
     */
    private String picId="";
    private View headerView;
    private RelativeLayout header_layout;
    private TitleLayout law_title;
    /**进入时间(毫秒)*/
    private long start_time;
    /** 退出时间(毫秒) */
    private long end_time;
    @Override
    protected void initView() {
        setContentView(R.layout.lawinfo_layout);
        // Each opening of the screen counts as one analytics event.
        MobclickAgent.onEvent(mContext,"DongManXueTang");
        // start_time is set here and again in onResume, so each onPause reports the time since
        // the last resume.
        start_time=System.currentTimeMillis();
        dialogUtil = new ProgressDialogUtil(this);
        law_title= (TitleLayout) findViewById(R.id.law_title);
        law_title.setVisibility(View.VISIBLE);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        // The header is inflated here but only added to the list in initData.
        headerView= LayoutInflater.from(mContext).inflate(R.layout.layout_header,null);
        pic_title= (TextView) headerView.findViewById(R.id.pic_title);
        main_pic= (ImageView) headerView.findViewById(R.id.main_pic);
        header_layout= (RelativeLayout) headerView.findViewById(R.id.header_layout);
    }

    @Override
    protected void onPause() {
        //获取退出时间
        end_time=System.currentTimeMillis();
        Map<String, String> map_value = new HashMap<String, String>();
        map_value.put("length", "动漫学堂");
        LogUtil.w("cxm","length=="+(int) (end_time - start_time));
        // Reports the time since the last resume as the event value, converted through
        // DateUtil.msTos, with a map that names the screen.
        MobclickAgent.onEventValue(
                mContext, "DongManXueTang", map_value, DateUtil.msTos(end_time-start_time)
        );
        super.onPause();
    }

    @Override
    protected void initData() {
        law_title.setTitleName("动漫学堂");
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.selector_btn_back);
        beanDatas = new ArrayList<>();
        actualListView = mPullRefreshListView.getRefreshableView();
        // Added before setAdapter, which older Android versions require for header views. The
        // header holds the featured picture and its title.
        actualListView.addHeaderView(headerView);
        adapter = new XfzsInfoAdapter(this, imageLoader, spUtil);
        actualListView.setAdapter(adapter);
        // Missing or failed header images show the default picture, cached on disk only.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.big_pic_default).showImageOnFail(R.drawable.big_pic_default).cacheOnDisc().build();

        // Rows cached from an earlier first page are shown at once, before the server answers.
        ArrayList<NewsBeanData> lawInfos = DBUtil.getComicInfos(mContext);
        if (!lawInfos.isEmpty()) {
            ArrayList<NewsBeanData> beansData = new ArrayList<>();
            int size = lawInfos.size();
            LogUtil.i("cxm", "size-------" + size);
            NewsBeanData lotionBeanData = null;
            for (int i = 0; i < size; i++) {
                NewsBeanData beanData = lawInfos.get(i);
                // The cached row flagged "yes" becomes the header. If several rows are flagged the
                // last one wins, and every other row goes into the list.
                if ("yes".equals(beanData.getIsRecommend())) {
                    lotionBeanData = beanData;
                    picId=beanData.getNewid();
                } else {
                    beansData.add(beanData);
                }
            }
            setNewsData(0, lotionBeanData, beansData);
        }
        // Always fetches fresh data, even when the cache supplied rows.
        getNews(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        start_time=System.currentTimeMillis();
        // Pushes beanDatas to the adapter again on each resume, so adapter must already exist from
        // initData.
        adapter.setData(beanDatas);
    }

    @Override
    protected void setListener() {
        law_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        main_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header picture opens details only after a featured item has supplied an id.
                if (!TextUtils.isEmpty(picId)){
                    Intent intent = new Intent();
                    intent.putExtra("newsId", picId);
                    intent.setClass(mContext, NewsDetails_NewActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                getNews(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset is the adapter's row count. There is no end-of-data check, so an
                // empty page simply adds nothing.
                getNews(adapter.getCount());
            }
        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // The first two list positions come before the news rows, and one of them is the
                // header added in initData. Position 2 therefore maps to row 0, and taps on the
                // first two positions do nothing.
                if (!beanDatas.isEmpty() && position >= 2) {
                    LogUtil.i("cxm", "OnitemClick--position=" + position);
                    NewsBeanData newsBeanData = beanDatas.get(position - 2);
                    String newId = newsBeanData.newid;
                    Intent intent = new Intent();
                    intent.putExtra("newsId", newId);
                    intent.setClass(mContext, NewsDetails_NewActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void setNewsData(int start, NewsBeanData isPostion, ArrayList<NewsBeanData> newBeanDatas) {
        // A null featured item hides the header; a non-null one shows it and takes over picId.
        if (isPostion != null) {
            header_layout.setVisibility(View.VISIBLE);
            pic_title.setText(isPostion.getTitle());
            picId=isPostion.getNewid();
            imageLoader.displayImage(isPostion.getPic(), main_pic, options);
        }else {
            header_layout.setVisibility(View.GONE);
        }
        // A null batch leaves the rows unchanged, though the header above has still been updated.
        if (newBeanDatas != null) {
            // Sorts by listorder, highest first, with ties broken by higher newid first. For
            // example, 5 comes before 3, and with equal listorder newid 12 comes before 9. listorder
            // must parse as an integer, or parseInt throws; a newid that does not parse ties. Only
            // the incoming batch is sorted, so appended pages are not merged into earlier ones.
            Collections.sort(newBeanDatas, new Comparator<NewsBeanData>() {
                @Override
                public int compare(NewsBeanData lhs, NewsBeanData rhs) {
                    int i = -1;
                    int lhs_order = Integer.parseInt(lhs.listorder);
                    int rhs_order = Integer.parseInt(rhs.listorder);
                    if (lhs_order > rhs_order) {
                        i = -1;
                    } else if (lhs_order < rhs_order) {
                        i = 1;
                    } else {
                        try {
                            i = Integer.compare(Integer.parseInt(rhs.newid), Integer.parseInt(lhs.newid));
                        } catch (Exception e) {
                            i = 0;
                        }

                    }
                    return i;
                }
            });

            // A start of 0 replaces all rows. Any other offset appends the sorted batch after the
            // existing rows.
            if (start == 0) {
                beanDatas.clear();
                beanDatas.addAll(newBeanDatas);
                adapter.setData(newBeanDatas);
            } else {
                beanDatas.addAll(newBeanDatas);
                adapter.addData(newBeanDatas);
            }
        }
    }

    private void getNews(int start) {
        Map<String, String> strParams = new HashMap<String, String>();
        // Asks for 20 rows from start for the city returned by spUtil.getChoiceCity(), with fixed
        // userid and type values.
        strParams.put("userid", "1");
        strParams.put("type", "3");
        strParams.put("start", start + "");
        strParams.put("limit", "20");
        strParams.put("addr", spUtil.getChoiceCity());
        LogUtil.i(tag, UrlUtil.getNewsUrl());
        OkHttpUtils.post().url(UrlUtil.getNewsUrl()).params(strParams).tag(this).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                dialogUtil.showProgressDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Stops both the pull indicator and the dialog once the request ends.
                mPullRefreshListView.onRefreshComplete();
                dialogUtil.dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                LogUtil.i("cxm", "LawInfo---" + response);
                Gson gson = new Gson();
                BaseDataBean<IspostionBaseBean> result = null;
                Type cvbType = new TypeToken<BaseDataBean<IspostionBaseBean>>() {
                }.getType();
                try {
                    result = gson.fromJson(response, cvbType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only a result of "1" counts as success. Null, malformed JSON or any other value
                // shows the load-failure message.
                if (result != null && "1".equals(result.getResult())) {
                    IspostionBaseBean ispostionBaseBean = result.getData();
                    NewsBeanData recommendData = ispostionBaseBean.getIspostion();
                    if (recommendData != null) {
                        // Flagging the featured item lets initData recognise its cached copy as
                        // the header on the next start.
                        recommendData.setIsRecommend("yes");
                    }
                    ArrayList<NewsBeanData> newsBeanDatas = ispostionBaseBean.getNews();
                    // The empty-data message shows only for a first page whose list is empty but
                    // not null and that has no featured item.
                    if (start == 0 && newsBeanDatas != null && newsBeanDatas.isEmpty() && recommendData == null) {
                        ToastAlone.show("暂无数据");
                    }
                    // Only the first page and its featured item are written to the cache; pages
                    // loaded by pull-up are never stored.
                    if (start == 0) {
                        //第一次刷新
                        DBUtil.addComicInfo(mContext, recommendData);
                        DBUtil.addComicInfos(mContext, newsBeanDatas);
                    }
                    // Passing start through tells setNewsData whether to replace the rows or
                    // append to them.
                    setNewsData(start, recommendData, newsBeanDatas);

                } else {
                    ToastAlone.show(R.string.loading_fail);
                }
            }
        });
    }
}
