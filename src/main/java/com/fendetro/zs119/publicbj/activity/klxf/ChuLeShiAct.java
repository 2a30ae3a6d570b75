/*
 * Shows a pull-to-refresh list of items fetched page by page from the server for one list type,
 * and opens a detail screen when the user taps an item that has content. initData calls
 * showData(7), which stores the type and loads from offset 0. Later pulls reuse that stored type:
 * pulling down reloads from 0, and pulling up requests from the current row count. getData posts
 * the request, and its callback either replaces the rows or appends to them. Rows are held twice,
 * in mBkbxDetailBeans for clicks and in the adapter for display, and each update changes both
 * together so list indexes stay matched.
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
import com.fendetro.zs119.publicbj.listener.OnShowDataListener;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ChuLeShiAct extends ItotemBaseActivity implements OnShowDataListener {
    private TitleLayout title_layout;
    private PullToRefreshListView mBkbx_pull_list;
    private ListView mBkbx_listview;

    private DisplayImageOptions options;
    /**
     * Copy of the rows that the click handler reads by index. It must keep the same order and size
     * as the adapter's own list, so any change has to go to both.
     */
    private ArrayList<BkbxFragDetailBean> mBkbxDetailBeans;
    BkbxAdapter mBkbxAdapter;
    /**
     * Page size sent as limit. Since start is an offset, a pull-up after 20 rows asks for rows 20
     * to 29.
     */
    private static final int LIMIT_COUNT=10;
    /**
     * List type set by showData and read by both pull handlers, so refreshes stay on the type last
     * shown.
     */
    private int type;
    @Override
    protected void initView() {
        setContentView(R.layout.aqxt_general_layout);
        title_layout= (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
            mBkbx_pull_list= (PullToRefreshListView) findViewById(R.id.bkbx_pull_list);
            // The click listener and the adapter attach to the inner ListView, while the refresh
            // listener and onRefreshComplete go through the wrapper.
            mBkbx_listview=mBkbx_pull_list.getRefreshableView();
    }

    @Override
    protected void initData() {
        title_layout.setTitleName("出了事儿看这里");
        // An item with an empty image URL or a failed download shows the default picture, and
        // images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.surprize_list_item_default_img)
                .showImageOnFail(R.drawable.surprize_list_item_default_img)
                .cacheOnDisc()
                .cacheInMemory()
                .build();
        mBkbxDetailBeans=new ArrayList<>();
        mBkbxAdapter=new BkbxAdapter();
        mBkbx_listview.setAdapter(mBkbxAdapter);
        // Runs after the list and adapter are created, because getData's callback writes to both.
        showData(7);
    }

    @Override
    protected void setListener() {
        mBkbx_pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(type, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset is the number of rows shown so far, so each pull-up asks for the page
                // that follows them.
                getData(type, mBkbxAdapter.getCount());
            }
        });
        mBkbx_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mBkbxDetailBeans.isEmpty()) {
                    // The click position runs one ahead of the list index, so position 1 maps to
                    // row 0.
                    BkbxFragDetailBean bkbxDetailBean = mBkbxDetailBeans.get(position - 1);
                    // Tapping a row with empty content does nothing.
                    if (!TextUtils.isEmpty(bkbxDetailBean.getContent())) {
                        Intent itent = new Intent();
                        // The bean travels as an Intent extra, so it must be Serializable or
                        // Parcelable.
                        itent.putExtra("bkbxBean",bkbxDetailBean);
                        itent.setClass(mContext, BkbxDetailActivity.class);
                        mContext.startActivity(itent);
                    }
                }
            }
        });
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * @param type  list type
     * @param start  offset of the first item to load
     */
    private void getData(final int type, final int start){
     // A new dialog helper is made for each request, shown in onBefore and dismissed in onAfter.
     final ProgressDialogUtil diaog=new ProgressDialogUtil(mContext);
        Map<String,String> params=new HashMap<>();
        params.put("type",""+type);
        params.put("start",""+start);
        params.put("limit",""+LIMIT_COUNT);

        OkHttpUtils.post().url(UrlUtil.getBkbxList()).params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                diaog.showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onAfter() {
                super.onAfter();
               diaog.dismissProgressDialog();
                // Without onRefreshComplete the pull indicator would stay in its refreshing state.
                mBkbx_pull_list.onRefreshComplete();
            }

            @Override
            public void onResponse(String content) {
                LogUtil.v("cxm","Bkbx_Fragment == "+content);
                Gson gson = new Gson();
                BaseDataBean<BkbxFragBean> result = null;
                Type cvbType = new TypeToken<BaseDataBean<BkbxFragBean>>() {
                }.getType();
                try {
                    // Malformed JSON is only logged and leaves result null, which the next check
                    // reports as a load failure.
                    result = gson.fromJson(content, cvbType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only a result of "0" counts as failure, so any other value, including a missing
                // one, goes on to read the data.
                if (result == null || "0".equals(result.getResult())) {
                    ToastAlone.show(R.string.loading_fail);
                } else {
                    BkbxFragBean bkbxFragBean = result.getData();
                    // On a reload, a null data object or list leaves the current rows unchanged.
                    if (start == 0) {

                        if (bkbxFragBean != null && bkbxFragBean.getList() != null) {
                            mBkbxDetailBeans.clear();
                            mBkbxDetailBeans.addAll(bkbxFragBean.getList());
                            mBkbxAdapter.setData(bkbxFragBean.getList());
                        }

                    } else {
                        if (bkbxFragBean != null && bkbxFragBean.getList() != null) {

                                // Compares the rows held before this page with the server's total.
                                // For example, with a total of 25 and 20 rows held, the 5 new rows
                                // are appended; the next pull-up finds 25 >= 25 and only shows the
                                // all-loaded message.
                                if (mBkbxAdapter.getCount() >= bkbxFragBean.getCount()) {
                                    ToastAlone.show(R.string.loading_all);
                                } else {
                                    mBkbxDetailBeans.addAll(bkbxFragBean.getList());
                                    mBkbxAdapter.addData(bkbxFragBean.getList());
                                }

                        } else {
                            // A page that carries no list is treated as the end of the data.
                            ToastAlone.show(R.string.loading_all);
                        }
                    }
                }
            }
        });
    }

    class BkbxAdapter extends BaseAdapter{
        private   ArrayList<BkbxFragDetailBean> detailBeans = new ArrayList<>();
        public BkbxAdapter() {
        }
        /**
         * A null list keeps the current rows but still refreshes the view.
         */
        public void setData(ArrayList<BkbxFragDetailBean> beans) {
            if (beans != null) {
                detailBeans.clear();
                detailBeans.addAll(beans);
            }
            notifyDataSetChanged();
        }

        public void addData(ArrayList<BkbxFragDetailBean> beans) {
            if (beans != null) {
                detailBeans.addAll(beans);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return detailBeans.size();
        }

        @Override
        public BkbxFragDetailBean getItem(int position) {
            // Returns null for an empty list, and getView then leaves the row unbound.
            return detailBeans.isEmpty() ? null : detailBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so clicks find their row by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BkbxFragDetailBean detailBean=getItem(position);
            ViewHolder viewHolder = null;
            // A row is inflated only when no recycled view is available, and its child views are
            // kept in a ViewHolder stored as the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bkbx_frag_item, null);
                viewHolder.bkbx_img = (ImageView) convertView.findViewById(R.id.bkbx_img);
                viewHolder.bkbx_title = (TextView) convertView.findViewById(R.id.bkbx_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (detailBean != null){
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
    public void showData(int type) {
       // The type is stored before loading so that later pulls reuse it.
       this.type =type;
        getData(type,0);
    }
}
