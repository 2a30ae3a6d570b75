/*
 * Shows a pull-to-refresh list of news rows under a header banner for one recommended item, fed
 * first from the local database cache and then by paged POSTs to the news URL. initData replays
 * the cached rows and then requests page one. Pull-down requests page one again, and pull-up
 * requests the page starting at the adapter's count. Each successful response goes through
 * setNewsData, which fills the header and replaces (start 0) or extends both beanDatas and the
 * adapter, so row taps resolve against beanDatas. Only page-one responses are cached, and
 * analytics log an open event and, on each pause, the time since the last resume.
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
import com.fendetro.zs119.publicbj.adapter.LawInfomationAdapter;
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

/***
 * 消防新闻
 *
 */
public class SnywFragment extends ItotemBaseFragment {

    private View rootView;
    private TitleLayout law_title;
    /**
     * Page size, sent as the limit parameter with every request.
     */
    private String limit = "10";
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Rows shown below the header in display order; row taps index into it, so it must grow and
     * shrink together with the adapter.
     */
    private ArrayList<NewsBeanData> beanDatas;
    private LawInfomationAdapter adapter;
    private ListView actualListView;
    private DisplayImageOptions options;
    private View headerView;
    private ImageView main_pic;
    private ProgressDialogUtil dialogUtil;
    /**
     * News id opened when the header image is tapped; while empty, the tap does nothing.
     */
    private String picId = "";
    private TextView pic_title;
    private RelativeLayout header_layout;
    private long start_time;
    private long end_time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view becomes the fragment's root, and initView
        // looks up its children.
        rootView = inflater.inflate(R.layout.lawinfo_layout, null, false);
        LogUtil.w("cxm", "SnywFragment---onCreateView");
        MobclickAgent.onEvent(mContext,"WaiFuXiaoFang");
        // The viewing time reported in onPause is measured from here and reset in onResume, so each
        // pause reports the time since the screen was last resumed.
        start_time=System.currentTimeMillis();
        return rootView;

    }

    @Override
    protected void initView() {
        law_title = (TitleLayout) rootView.findViewById(R.id.law_title);
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // The header is inflated separately because it is added to the list as a header view in
        // initData rather than being part of the fragment layout.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_header, null);

        pic_title = (TextView) headerView.findViewById(R.id.pic_title);
        main_pic = (ImageView) headerView.findViewById(R.id.main_pic);
        header_layout = (RelativeLayout) headerView.findViewById(R.id.header_layout);


    }

    @Override
    protected void initData() {
        dialogUtil = new ProgressDialogUtil(getActivity());

        beanDatas = new ArrayList<NewsBeanData>();
        actualListView = mPullRefreshListView.getRefreshableView();
        // Added before setAdapter, which older ListView versions require for header views.
        actualListView.addHeaderView(headerView);
        adapter = new LawInfomationAdapter(mContext, imageLoader, spUtil);
        actualListView.setAdapter(adapter);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.big_pic_default)
                .showImageOnFail(R.drawable.big_pic_default).cacheOnDisc()
                .build();
        // Cached rows from an earlier page-one response; the recommended one was marked with
        // isRecommend "yes" in onResponse, which is how it is told apart here. If several are
        // marked, the last one in the loop wins.
        ArrayList<NewsBeanData> lawInfos = DBUtil.getWaifuNews(mContext);
        if (!lawInfos.isEmpty()) {
            ArrayList<NewsBeanData> beansData = new ArrayList<NewsBeanData>();
            NewsBeanData isRecommend = null;
            int size = lawInfos.size();
            LogUtil.i("cxm", "size-------" + size);
            for (int i = 0; i < size; i++) {
                NewsBeanData beanData = lawInfos.get(i);
                if(TextUtils.equals("yes",beanData.getIsRecommend())){
                    isRecommend=beanData;
                    picId=beanData.getNewid();

                }else{
                    beansData.add(beanData);
                }

            }
            // Start 0 makes setNewsData replace the rows, as a fresh page one would.
            setNewsData(0, isRecommend, beansData);


        }
        // Requested even when the cache filled the list, so cached rows show only until the
        // network answer replaces them.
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
    public void onPause() {
        end_time=System.currentTimeMillis();
        Map<String,String> map_value=new HashMap<>();
        map_value.put("length","外阜消防");
        // The event value is the milliseconds between the last resume and this pause, passed
        // through DateUtil.msTos.
        MobclickAgent.onEventValue(mContext,"WaiFuXiaoFang",map_value, DateUtil.msTos(end_time-start_time));

        super.onPause();
        LogUtil.w("cxm","SnywFragment---onPause");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.w("cxm", "SnywFragment---onDestroyView");
    }

    @Override
    protected void setListener() {
        main_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picId stays empty until a recommended item has been shown, so taps on an empty
                // header are ignored.
                if (!TextUtils.isEmpty(picId)) {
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
                String label = DateUtils.formatDateTime(
                        mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down always reloads from offset 0, which replaces the rows in setNewsData.
                getNews(0);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page starts at the number of rows the adapter holds, for example 20
                // after two full pages of 10.
                getNews(adapter.getCount());

            }

        });
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (!beanDatas.isEmpty()) {
                    LogUtil.i("cxm", "OnitemClick--position=" + position);
                    // skip the two list headers; ignore taps on headers and footer
                    int index = position - 2;
                    if (index < 0 || index >= beanDatas.size()) {
                        return;
                    }
                    NewsBeanData newsBeanData = beanDatas.get(index);
                    String newId = newsBeanData.newid;
                    Intent intent = new Intent();
                    intent.putExtra("newsId", newId);
                    intent.setClass(mContext, NewsDetails_NewActivity.class);
                    mContext.startActivity(intent);
                }


            }
        });

    }

    /*
                         * set data and display
                         */
    private void setNewsData(int start, NewsBeanData isPostion, ArrayList<NewsBeanData> newBeanDatas) {
        // On page one with no recommended item the header is hidden, and picId keeps its previous value.
        if (isPostion != null) {
            header_layout.setVisibility(View.VISIBLE);
            pic_title.setText(isPostion.getTitle());
            // picId comes from the same item whose title and image are shown, so a header tap
            // opens the item the user sees.
            picId = isPostion.getNewid();
            imageLoader.displayImage(isPostion.getPic(), main_pic, options);
        } else if (start == 0) {
            header_layout.setVisibility(View.GONE);

        }
        if (newBeanDatas!=null) {
            // Sorts the incoming list in place: higher listorder first, and for equal listorder,
            // higher newid first. For example, listorder 5 comes before 3, and two rows with
            // listorder 3 and newid 40 and 38 come out as 40, then 38.
            Collections.sort(newBeanDatas, new Comparator<NewsBeanData>() {


                @Override
                public int compare(NewsBeanData lhs, NewsBeanData rhs) {

                    // The initial -1 is what remains when lhs_order > rhs_order, putting lhs
                    // first; a value that fails to parse makes the pair compare as equal.
                    int i = -1;
                    try {
                        int lhs_order = Integer.parseInt(lhs.listorder);
                        int rhs_order = Integer.parseInt(rhs.listorder);
                        if (lhs_order <= rhs_order) {
                            if (lhs_order < rhs_order) {
                                i = 1;
                            } else {
                                i = Integer.compare(Integer.parseInt(rhs.newid), Integer.parseInt(lhs.newid));
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        i = 0;
                    }
                    return i; //降序
                }
            });
            // Page one replaces the rows, and later pages append, so beanDatas and the adapter
            // grow together and tap indexes stay aligned.
            if (start == 0) {
                beanDatas.clear();
                beanDatas.addAll(newBeanDatas);

                // The adapter is passed the sorted incoming list, not beanDatas, which holds its
                // own copy of the same rows.
                adapter.setData(newBeanDatas);
            } else {
                beanDatas.addAll(newBeanDatas);
                adapter.addData(newBeanDatas);
            }
        }

    }

    private void getNews(int start) {
        Map<String, String> params = new HashMap<String, String>();
        // userid and type are constant for this screen; start and limit select the page, and addr
        // is the city read from spUtil.
        params.put("userid", "1");
        params.put("type", "2");
        params.put("start", "" + start);
        params.put("limit", "" + limit);
        params.put("addr", spUtil.getChoiceCity());
        // Tagging the request with this fragment lets it be cancelled by tag through OkHttpUtils.
        OkHttpUtils.post().url(UrlUtil.getNewsUrl()).params(params).tag(this).build().execute(new StringCallback() {
                                                                                                  @Override
                                                                                                  public void onBefore(Request request) {
                                                                                                      super.onBefore(request);
                                                                                                      dialogUtil.showProgressDialog();

                                                                                                  }

                                                                                                  @Override
                                                                                                  public void onAfter() {
                                                                                                      super.onAfter();
                                                                                                      // onAfter runs after success or error, so the
                                                                                                      // refresh spinner and the progress dialog are
                                                                                                      // cleared on both paths.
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
                                                                                                          // A malformed body leaves result null, which falls
                                                                                                          // through to the loading-failure toast.
                                                                                                          result = gson.fromJson(response, cvbType);
                                                                                                      } catch (JsonSyntaxException e) {
                                                                                                          e.printStackTrace();
                                                                                                      }
                                                                                                      if (result != null) {
                                                                                                          // Success needs a result other than "0" and a code
                                                                                                          // of "200"; any other combination shows the
                                                                                                          // loading-failure toast.
                                                                                                          if (!"0".equals(result.getResult())) {
                                                                                                              if ("200".equals(result.getCode())) {
                                                                                                                  IspostionBaseBean ispostionBaseBean = result.getData();
                                                                                                                  NewsBeanData recommendData = ispostionBaseBean.getIspostion();
                                                                                                                  if(recommendData!=null) {
                                                                                                                      // Marking it is how initData separates it from
                                                                                                                      // ordinary rows when the cache is read back.
                                                                                                                      recommendData.setIsRecommend("yes");
                                                                                                                  }
                                                                                                                  ArrayList<NewsBeanData> newsBeanDatas = ispostionBaseBean.getNews();


                                                                                                                  // The no-data toast appears only when page one has
                                                                                                                  // an empty, non-null list and no recommended item; a
                                                                                                                  // null list shows nothing.
                                                                                                                  if (start == 0) {
                                                                                                                      if (newsBeanDatas != null && newsBeanDatas.isEmpty()) {
                                                                                                                          if (recommendData == null) {
                                                                                                                              ToastAlone.show("暂无数据");
                                                                                                                          }
                                                                                                                      }
                                                                                                                  }
                                                                                                                  // write to local db
                                                                                                                  if (start == 0) {
                                                                                                                      // Only page one is cached, so the next start of the
                                                                                                                      // screen replays the first page.
                                                                                                                      DBUtil.addWaifuNew(mContext, recommendData);

                                                                                                                      DBUtil.addWaifuNews(mContext, newsBeanDatas);

                                                                                                                  }
                                                                                                                  // Later pages pass their own recommended item too;
                                                                                                                  // if it is null, the header keeps its current
                                                                                                                  // content.
                                                                                                                  setNewsData(start, recommendData, newsBeanDatas);
                                                                                                              }else{
                                                                                                                  ToastAlone.show(R.string.loading_fail);
                                                                                                              }
                                                                                                          }else{
                                                                                                              ToastAlone.show(R.string.loading_fail);
                                                                                                          }
                                                                                                      }else{
                                                                                                          ToastAlone.show(R.string.loading_fail);
                                                                                                      }
                                                                                                  }
                                                                                              }

                );


    }
}
