/*
 * Shows keyword search results for one category in a pull-to-refresh list. The category name and
 * type arrive as intent extras in initData. Submitting the search field, by the keyboard
 * send/enter or the title-bar search icon, stores the trimmed keyword and calls showData, which
 * asks getData for the first page. getData posts type, start offset, keyword and page size, then
 * either shows the empty-result layout or fills the list, replacing rows when start is 0 and
 * appending otherwise. Row data is held twice, in mBkbxDetailBeans for item clicks and in the
 * adapter for display, and each successful load updates both the same way.
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.fendetro.zs119.publicbj.activity.BkbxDetailActivity;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.BkbxFragBean;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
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

/**
 * 搜索界面Activity
 */
public class AqxtGeneralSearchAct extends ItotemBaseActivity {

    /**
     * Page size sent as the "limit" parameter; pull-up paging advances the start offset by the
     * rows already shown, not by this constant.
     */
    private static final int LIMIT_COUNT = 10;
    private TitleLayout title_layout;
    private PullToRefreshListView mBkbx_pull_list;//下拉刷新控件
    private EditText edt_search;//搜索栏
    private ListView mBkbx_listview;//ListView控件
    private RelativeLayout rr_no_thing;//没有数据时的布局
    private DisplayImageOptions options;
    /**
     * Same rows as the adapter holds, kept in step by getData; item clicks read from this list, so
     * a load that updated only one of the two would open the wrong bean.
     */
    private ArrayList<BkbxFragDetailBean> mBkbxDetailBeans;
    BkbxAdapter mBkbxAdapter;
    private ImageView img_dele;//清除按钮
    private String name;//传过来的标题
    private String type;//传过来的type
    /**
     * Last submitted search text; pull-down and pull-up reuse it so paging stays within the same
     * search. It is null until the first submission.
     */
    private String keyword;
    private TextView tv;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.aqxt_general_search_layout);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        title_layout.setLeft1Show(true);
        title_layout.setRight1Show(true);
        title_layout.setRight1(R.drawable.anquan_icon_sousuo);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        mBkbx_pull_list = (PullToRefreshListView) findViewById(R.id.bkbx_pull_list);
        mBkbx_listview = mBkbx_pull_list.getRefreshableView();
        edt_search = (EditText) findViewById(R.id.edt_search);
        rr_no_thing = (RelativeLayout) findViewById(R.id.rr_no_thing);
        // Both result views start hidden; only a response handled in getData makes one of them
        // visible.
        mBkbx_pull_list.setVisibility(View.GONE);
        rr_no_thing.setVisibility(View.GONE);
        img_dele = (ImageView) findViewById(R.id.img_dele);
        tv = (TextView) findViewById(R.id.tv);
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        title_layout.setTitleName(name);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.surprize_list_item_default_img)
                .showImageOnFail(R.drawable.surprize_list_item_default_img)
                .cacheOnDisc().cacheInMemory().build();
        mBkbxDetailBeans = new ArrayList<BkbxFragDetailBean>();
        mBkbxAdapter = new BkbxAdapter();
        mBkbx_listview.setAdapter(mBkbxAdapter);
    }

    @Override
    protected void setListener() {
        mBkbx_pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-down asks again from offset 0, so getData replaces the rows instead of
                // appending.
                getData(type, 0, keyword);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-up uses the number of rows already shown as the next offset, e.g. after two
                // full pages of 10 it asks from start 20.
                getData(type, mBkbxAdapter.getCount(), keyword);
            }
        });

        mBkbx_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The click position counts one row ahead of the bean list, so position - 1 picks
                // the bean; the isEmpty check avoids reading from an empty list.
                if (!mBkbxDetailBeans.isEmpty()) {
                    //点击进去的每一条对象
                    BkbxFragDetailBean bkbxDetailBean = mBkbxDetailBeans.get(position - 1);
                    //判断content是否有数据，如果有则进入详情页面，如果没有，不做任何操作
                    if (!TextUtils.isEmpty(bkbxDetailBean.getContent())) {
                        Intent itent = new Intent();
                        /**
                         * 并将对象传递过去
                         */
                        itent.putExtra("bkbxBean", bkbxDetailBean);
                        itent.setClass(mContext, BkbxDetailActivity.class);
                        mContext.startActivity(itent);
                    }
                }
            }
        });

        //返回按钮的监听
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //右上角搜索按钮的监听事件
        title_layout.setRight1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires the send action on the field so the title-bar icon goes through the same
                // editor listener as the keyboard.
                edt_search.onEditorAction(EditorInfo.IME_ACTION_SEND);
            }
        });

        //搜索栏中清除按钮的监听
        img_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setText("");
            }
        });
        // 设置键盘上回车的监听
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Either the send action id or an enter key event submits; returning true marks it
                // handled, and other actions return false so they pass on.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty field is still submitted, sending an empty keyword.
                    keyword = edt_search.getText().toString().trim();
                    showData(type, keyword);
                    // These run right after the request is queued, before its response, so both
                    // views stay hidden while the new search loads and getData shows the right one
                    // afterwards.
                    rr_no_thing.setVisibility(View.GONE);
                    mBkbx_pull_list.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 获取列表数据
     *
     * @param start
     * @param keyword
     */
    private void getData(String type, final int start, String keyword) {
        // A new progress dialog per request; onBefore shows it, and onAfter hides it and ends the
        // pull-to-refresh animation.
        final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("start", start + "");
        params.put("keyword", keyword);
        params.put("limit", LIMIT_COUNT + "");
        OkHttpUtils.post().url(UrlUtil.getBkbxList()).params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                dialogUtil.showProgressDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dialogUtil.dismissProgressDialog();
                mBkbx_pull_list.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                LogUtil.w("cxm", "Bkbx_Fragment == " + response);
                Gson gson = new Gson();
                BaseDataBean<BkbxFragBean> result = null;
                Type cvbType = new TypeToken<BaseDataBean<BkbxFragBean>>() {
                }.getType();
                try {
                    // Malformed JSON leaves result null, which is then reported as a load failure
                    // just like a "0" result code.
                    result = gson.fromJson(response, cvbType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null || "0".equals(result.getResult())) {
                    ToastAlone.show(R.string.loading_fail);
                } else {
                    //判断count!=0时能刷新数据，否则提示你所搜的关键字没有数据
                    if (result.getData() != null && result.getData().getCount() == 0) {
                        mBkbx_pull_list.setVisibility(View.GONE);
                        rr_no_thing.setVisibility(View.VISIBLE);
                        tv.setText("好抱歉呀！用尽力气也没有找到和“" + keyword + "” 相关的结果。");
                    } else {
                        mBkbx_pull_list.setVisibility(View.VISIBLE);
                        BkbxFragBean bkbxFragBean = result.getData();

                        // Start 0 replaces both row lists with this page; any other start appends
                        // to them.
                        if (start == 0) {
                            if (bkbxFragBean != null && bkbxFragBean.getList() != null) {
                                mBkbxDetailBeans.clear();
                                mBkbxDetailBeans.addAll(bkbxFragBean.getList());
                                mBkbxAdapter.setData(bkbxFragBean.getList());
                            }
                        } else {
                            if (bkbxFragBean != null && bkbxFragBean.getList() != null) {
                                // The server's total count decides whether more rows exist: with a
                                // total of 23 and 23 rows shown, the pull from start 23 only shows
                                // the all-loaded toast. The check runs after the response, so that
                                // last request is still sent.
                                if (mBkbxAdapter.getCount() >= bkbxFragBean.getCount()) {
                                    ToastAlone.show(R.string.loading_all);
                                } else {
                                    mBkbxDetailBeans.addAll(bkbxFragBean.getList());
                                    mBkbxAdapter.addData(bkbxFragBean.getList());
                                }
                            } else {
                                ToastAlone.show(R.string.loading_all);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * 判断是哪一页，然后对应取不同的数据
     *
     * @param type
     * @param keyword  用于接收EditText中输入的关键字
     */
    public void showData(String type, final String keyword) {
        // Stores the type before asking for the first page; getData takes the type as an argument,
        // and later pulls read this field.
        this.type = type;
        getData(type, 0, keyword);
    }

    class BkbxAdapter extends BaseAdapter {

        /**
         * Display copy of the rows; getCount, and so the next pull-up offset, comes from its size.
         */
        private ArrayList<BkbxFragDetailBean> detailBeans = new ArrayList<BkbxFragDetailBean>();

        public BkbxAdapter() {

        }

        /**
         * 设置对象中的数据内容
         *
         * @param beans 对象
         */
        public void setData(ArrayList<BkbxFragDetailBean> beans) {
            // A null list keeps the current rows but still refreshes the view.
            if (beans != null) {
                detailBeans.clear();
                detailBeans.addAll(beans);
            }
            notifyDataSetChanged();
        }

        /**
         * 添加数据（是否是对象）
         *
         * @param beans 对象
         */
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
            // Returns null only when the list is empty, and getView then leaves the row's views as
            // they are.
            if (!detailBeans.isEmpty())
                return detailBeans.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; click handling goes by position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder = null;
            BkbxFragDetailBean detailBean = getItem(position);
            // Recycled rows keep their ViewHolder in the view tag, so inflation and findViewById
            // run only for new rows.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.bkbx_frag_item, null);
                viewHolder = new ViewHolder();
                viewHolder.bkbx_img = (ImageView) view.findViewById(R.id.bkbx_img);
                viewHolder.bkbx_title = (TextView) view.findViewById(R.id.bkbx_title);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (detailBean != null) {
                // The thumbnail uses the options from initData, which show the default image for
                // an empty URI or a failed load and cache on disk and in memory.
                imageLoader.displayImage(detailBean.getPic_thumb(), viewHolder.bkbx_img, options);
                viewHolder.bkbx_title.setText(detailBean.getTitle());
            }
            return view;
        }

        class ViewHolder {
            ImageView bkbx_img;
            TextView bkbx_title;
        }
    }
}
