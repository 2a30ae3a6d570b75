/*
 * Shows a paged list of articles for the type code passed in the intent, loaded by a form POST and
 * parsed with Gson. initData reads the title and type, builds the adapter and loads the first page
 * through showData. Pull-down reloads from start 0, and pull-up asks for the rows after the ones
 * already shown. Two lists are kept in step: mBkbxDetailBeans serves row clicks and the adapter's
 * own copy drives the display. Tapping a row that has content opens its detail screen, and the
 * right title button opens a search screen for the same type.
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.fendetro.zs119.publicbj.activity.BkbxDetailActivity;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.BkbxFragBean;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 怕出事看这里   和 出事看这里
 * 
 */
public class AqxtGeneralAct extends ItotemBaseActivity {
    private final String TAG = "AqxtGeneralAct";
    /**
     * Holds its own copy of the rows; getData updates it together with mBkbxDetailBeans.
     */
    BkbxAdapter mBkbxAdapter;
    // json解析给下面的数据
    private ArrayList<BkbxFragDetailBean> mBkbxDetailBeans;
    //LIMIT_COUNT每页取10条
    private static final int LIMIT_COUNT = 10;
    private PullToRefreshListView mBkbx_pull_list;
    private ListView mBkbx_listview;
    //imageLoader显示图片图片默认设置
    private DisplayImageOptions options;
    //界面组件
    private TitleLayout title_layout;
    private String name, type;

    /**
     * Must run before initData, which uses title_layout and mBkbx_listview.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.aqxt_general_layout);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setLeft1Show(true);
        title_layout.setRight1Show(true);
        title_layout.setRight1(R.drawable.anquan_icon_sousuo);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        mBkbx_pull_list = (PullToRefreshListView) findViewById(R.id.bkbx_pull_list);
        mBkbx_listview = mBkbx_pull_list.getRefreshableView();
    }

    @Override
    protected void initData() {
        // Both extras are set by the launching screen: "name" becomes the title and "type" is sent
        // as the request type.
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        title_layout.setTitleName(name);
        // The default item image appears when a thumbnail URL is empty or fails to load, and
        // loaded images are cached on disk and in memory.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.surprize_list_item_default_img)
                .showImageOnFail(R.drawable.surprize_list_item_default_img)
                .cacheOnDisc()
                .cacheInMemory()
                .build();
        mBkbxDetailBeans = new ArrayList<BkbxFragDetailBean>();
        mBkbxAdapter = new BkbxAdapter();
        mBkbx_listview.setAdapter(mBkbxAdapter);
        showData(type);
    }

    @Override
    protected void setListener() {
        mBkbx_pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Start 0 means the response replaces every row.
                getData(type, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page starts at the number of rows already shown; for example, with 10
                // rows it asks for start 10 and limit 10.
                getData(type, mBkbxAdapter.getCount());
            }
        });
        mBkbx_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks before any data has loaded do nothing.
                if (mBkbxDetailBeans.isEmpty()) {
                    return;
                }
                // One is subtracted from the list position, so position 1 maps to bean index 0.
                BkbxFragDetailBean bkbxDetailBean = mBkbxDetailBeans.get(position - 1);
                // Rows with empty content open nothing.
                if(!TextUtils.isEmpty(bkbxDetailBean.getContent())) {
                    Intent itent = new Intent();
                    // The bean goes into the intent as an extra, so BkbxFragDetailBean must be
                    // serializable or parcelable for this call to compile.
                    itent.putExtra("bkbxBean", bkbxDetailBean);
                    itent.setClass(mContext, BkbxDetailActivity.class);
                    mContext.startActivity(itent);
                }
            }
        });

        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_layout.setRight1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // The search title is this screen's title with "的搜索" added, and the type is the
                // same.
                i.putExtra("name", name+"的搜索");
                i.putExtra("type", type);
                i.setClass(mContext, AqxtGeneralSearchAct.class);
                mContext.startActivity(i);
            }
        });

    }

    /**
     * Each call sends type, start and LIMIT_COUNT as form fields to the list URL and creates its
     * own progress dialog, which the callback shows and hides.
     */
    private void getData(String type,final int start) {
        final  ProgressDialogUtil dialogUtil=new ProgressDialogUtil(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("start", start + "");
        params.put("limit", LIMIT_COUNT + "");
        PostFormBuilder builder = OkHttpUtils.post().url(UrlUtil.getBkbxList());
        builder.params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                dialogUtil.showProgressDialog();
            }
            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the pull-to-refresh indicator and closes this call's dialog.
                mBkbx_pull_list.onRefreshComplete();
                dialogUtil.dismissProgressDialog();
            }
            @Override
            public void onError(Call call, Exception e) {
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG, e.getMessage());

            }
            @Override
            public void onResponse(String response) {
                LogUtil.v("cxm", "Bkbx_Fragment == " + response);
                Gson gson = new Gson();
                BaseDataBean<BkbxFragBean> result = null;
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // BkbxFragBean inside BaseDataBean.
                Type cvbType = new TypeToken<BaseDataBean<BkbxFragBean>>() {
                }.getType();//Type Data数据类型
                try {
                    // Malformed JSON leaves result null, and the check below then shows the
                    // failure message.
                    result = gson.fromJson(response, cvbType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A result string of "0" is treated as a failed load, the same as a parse failure.
                if (result == null || "0".equals(result.getResult())) {
                    ToastAlone.show(R.string.loading_fail);
                } else {
                    BkbxFragBean bkbxFragBean = result.getData();
                    // When data or its list is null on a reload, the old rows stay on screen.
                    if(start==0){
                        if(bkbxFragBean!=null && bkbxFragBean.getList()!=null) {
                            mBkbxDetailBeans.clear();
                            mBkbxDetailBeans.addAll(bkbxFragBean.getList());
                            mBkbxAdapter.setData(bkbxFragBean.getList());
                        }
                    }else {
                        if(bkbxFragBean!=null && bkbxFragBean.getList()!=null) {
                            // Example: with 20 rows shown and a server count of 20, nothing is
                            // added and an end-of-list message shows; with 10 shown and a count of
                            // 25, the page is added.
                            if(mBkbxAdapter.getCount()>=bkbxFragBean.getCount()){
                                ToastAlone.show(R.string.loading_all);
                            }else {
                                // Both lists get the same page so that click positions keep
                                // matching the displayed rows.
                                mBkbxDetailBeans.addAll(bkbxFragBean.getList());
                                mBkbxAdapter.addData(bkbxFragBean.getList());
                            }
                        }else {
                            // A missing data object or list on pull-up is treated as the end of
                            // the list.
                            ToastAlone.show(R.string.loading_all);
                        }
                    }
                }
            }
        });
    }
    /**
     * @param type 界面上点击的哪种类型
     */
    public void showData(String type) {
        // Stores the type so that later pull refreshes and the search button use it.
        this.type = type;
        getData(type, 0);
    }

    class BkbxAdapter extends BaseAdapter {
        private ArrayList<BkbxFragDetailBean> detailBeans;

        public BkbxAdapter() {
            detailBeans = new ArrayList<BkbxFragDetailBean>();
        }

        /**
         * A null list leaves the rows as they are but still refreshes the view.
         */
        public void setData(ArrayList<BkbxFragDetailBean> detailBeans) {
            if (detailBeans != null) {
                this.detailBeans.clear();
                this.detailBeans.addAll(detailBeans);
            }
            this.notifyDataSetChanged();
        }

        public void addData(ArrayList<BkbxFragDetailBean> detailBeans) {
            if (detailBeans != null) {
                this.detailBeans.addAll(detailBeans);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return detailBeans.size();
        }

        @Override
        public BkbxFragDetailBean getItem(int position) {
            // Returns null only when there are no rows; getView then leaves the row views
            // unfilled.
            return detailBeans.isEmpty() ? null : detailBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BkbxFragDetailBean detailBean = getItem(position);
            ViewHolder viewHolder = null;
            // A new row view is inflated only when none is recycled; recycled views reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bkbx_frag_item, null);
                viewHolder = new ViewHolder();
                viewHolder.bkbx_img = (ImageView) convertView.findViewById(R.id.bkbx_img);
                viewHolder.bkbx_title = (TextView) convertView.findViewById(R.id.bkbx_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (detailBean != null) {
                // The thumbnail loads with the options set in initData, so an empty or failing URL
                // shows the default image.
                imageLoader.displayImage(detailBean.getPic_thumb(), viewHolder.bkbx_img, options);
                viewHolder.bkbx_title.setText(detailBean.getTitle());
            }
            return convertView;
        }

        class ViewHolder {
            ImageView bkbx_img;
            TextView bkbx_title;
        }
    }

    @Override
    public void onClick(View v) {

    }

}
