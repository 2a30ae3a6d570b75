/*
 * Shows a paged list of items fetched from the server by type, with three radio buttons choosing
 * type 8, 9 or 10. initView binds the views, and initData sets up the title bar, the image options
 * and the adapter, then requests the first page. setListener wires tab switching, pull-down
 * refresh, pull-up paging and item clicks, and all of them go through getSafeData. getSafeData
 * posts type, start and limit, then either replaces the adapter's list (start 0) or appends to it.
 * The shared mType field decides which replies are still wanted: a reply for a type other than the
 * selected one is dropped.
 */
package com.fendetro.zs119.publicbj.moduleQyxfpx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class XfpxSafeClassroomActivity extends ItotemBaseActivity {
    private TitleLayout school_title;
    private RadioGroup safe_radiogroup;
    private RadioButton left_btn, middle_btn, right_btn;
    private PullToRefreshListView content_pull_list;
    private ListView content_list;
    private SafeAdapter mSafeAdapter;
    /**
     * List type currently shown and sent as the "type" request parameter; set to 8 in initData and
     * changed only by the radio group listener.
     */
    private int mType;
    /**
     * Image display settings shared by every row; built once in initData, before the adapter can
     * draw anything.
     */
    private DisplayImageOptions options;
    /**
     * Page size sent as "limit"; pull-up paging also uses the adapter's count as the next "start"
     * offset.
     */
    private static final int LIMIT_COUNT = 10;

    @Override
    protected void initView() {
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.color_juhuang));
        }
        setContentView(R.layout.qyxfpx_activity_safeschool);
        school_title = (TitleLayout) findViewById(R.id.school_title);
        safe_radiogroup = (RadioGroup) findViewById(R.id.safe_radiogroup);
        left_btn = (RadioButton) findViewById(R.id.left_btn);
        middle_btn = (RadioButton) findViewById(R.id.middle_btn);
        right_btn = (RadioButton) findViewById(R.id.right_btn);

        content_pull_list = (PullToRefreshListView) findViewById(R.id.content_pull_list);
        // The inner ListView gets the adapter and click listener, while refresh callbacks are
        // registered on the PullToRefreshListView wrapper.
        content_list = content_pull_list.getRefreshableView();
    }

    @Override
    protected void initData() {
        school_title.setTitleName("知识库");
        school_title.setLeft1Show(true);
        school_title.setLeft1(R.drawable.selector_btn_back);
        school_title.setTitleBg(R.color.color_title);
        mType = 8;
        // 获取ImageLoader的配置对象
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.imgbg).showImageOnFail(R.drawable.imgbg).showImageOnLoading(R.drawable.imgbg).cacheOnDisc().build();

        mSafeAdapter = new SafeAdapter();
        content_list.setAdapter(mSafeAdapter);
        // Start offset 0 makes the reply replace the (still empty) adapter list.
        getSafeData(mType, 0);
    }

    @Override
    protected void setListener() {
        school_title.setLeft1Listener(v -> finish());

        safe_radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            // All three buttons go back to white first, so only the newly checked one is left red.
            resetBtnTextColor();
            switch (checkedId) {
                case R.id.left_btn:
                    left_btn.setTextColor(Color.RED);
                    mType = 8;
                    break;
                case R.id.middle_btn:
                    middle_btn.setTextColor(Color.RED);
                    mType = 9;
                    break;
                case R.id.right_btn:
                    right_btn.setTextColor(Color.RED);
                    mType = 10;
                    break;
            }
            // Clearing before the request keeps the previous type's rows from showing under the
            // new tab while the new page loads.
            mSafeAdapter.setData(new ArrayList<BkbxFragDetailBean>());
            getSafeData(mType, 0);
        });

        content_pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads the first page, which replaces the whole list.
                getSafeData(mType, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The offset is the number of rows already held, e.g. 20 rows loaded asks for
                // start=20, limit=10.
                getSafeData(mType, mSafeAdapter.getCount());
            }
        });

        content_list.setOnItemClickListener((parent, view, position, id) -> {
            // position includes the pull-to-refresh header
            BkbxFragDetailBean bkbxDetailBean = mSafeAdapter.getItem(position - 1);
            // Rows without content text do not open the detail screen; the whole bean is passed as
            // an extra along with a flag marking where it came from.
            if (bkbxDetailBean != null && !TextUtils.isEmpty(bkbxDetailBean.getContent())) {
                Intent itent = new Intent();
                itent.putExtra("isFromSafeRoom", true);
                itent.putExtra("bkbxBean", bkbxDetailBean);
                itent.setClass(mContext, AqxtDetailActivity1.class);
                mContext.startActivity(itent);
            }
        });
    }

    private void getSafeData(int type, int start) {
        // Each request gets its own dialog instance, which onBefore shows and onAfter dismisses.
        final ProgressDialogUtil diaog = new ProgressDialogUtil(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("start", start + "");
        params.put("limit", LIMIT_COUNT + "");
        LogUtil.v(TAG, "获取店铺消防课堂：" + UrlUtil.getBkbxList() + "&type=" + type + "&start=" + start + "&limit=" + LIMIT_COUNT);
        OkHttpUtils.post()
                .url(UrlUtil.getBkbxList())
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        diaog.showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Only logs and toasts; the list keeps whatever rows it already had.
                        LogUtil.e(TAG, "获取数据失败:" + e.getMessage());
                        ToastAlone.show(R.string.net_error);
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty body changes nothing; the dialog and refresh indicator are
                        // still cleared in onAfter.
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            BaseDataBean<BkbxFragBean> result = null;
                            Type cvbType = new TypeToken<BaseDataBean<BkbxFragBean>>() {
                            }.getType();
                            try {
                                result = gson.fromJson(response, cvbType);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // A body that fails to parse leaves result null and is treated like a
                            // server result of "0", showing the load-failure toast.
                            String resultIsSucess = result != null ? result.getResult() : "0";
                            if ("0".equals(resultIsSucess)) {
                                ToastAlone.show(R.string.loading_fail);
                            } else if (type == mType) {
                                BkbxFragBean bkbxFragBean = result.getData();
                                if (bkbxFragBean != null) {
                                    ArrayList<BkbxFragDetailBean> bkbxBeanList = bkbxFragBean.getList();
                                    // Offset 0 means a first page or a pull-down refresh, so the
                                    // list is replaced rather than appended.
                                    if (start == 0) {
                                        if (bkbxFragBean != null) {
                                            mSafeAdapter.setData(bkbxBeanList);
                                        }
                                    } else {
                                        if (bkbxBeanList != null) {
                                            LogUtil.v("cxm","adapterCount=" + mSafeAdapter.getCount() + ",count=" + bkbxFragBean.getCount());
                                            // Compares rows held with the server's total count,
                                            // e.g. total 25: with 20 held the new rows are
                                            // appended, with 25 held only the "all loaded" toast
                                            // appears.
                                            if(mSafeAdapter.getCount()>=bkbxFragBean.getCount()){
                                                ToastAlone.show(R.string.loading_all);
                                            }else {
                                                mSafeAdapter.addData(bkbxBeanList);
                                            }
                                        } else {
                                            ToastAlone.show(R.string.loading_all);
                                        }
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        diaog.dismissProgressDialog();
                        // Ends the pull-to-refresh animation started by either pull direction.
                        content_pull_list.onRefreshComplete();
                    }
                });
    }

    /**
     * 恢复默认文字颜色
     */
    private void resetBtnTextColor() {
        left_btn.setTextColor(Color.WHITE);
        middle_btn.setTextColor(Color.WHITE);
        right_btn.setTextColor(Color.WHITE);
    }

    /**
     * List adapter holding the rows for the current type; the activity fills it through setData
     * and addData from getSafeData.
     */
    class SafeAdapter extends BaseAdapter {
        /**
         * The adapter copies incoming beans into this list it owns instead of keeping the caller's
         * list.
         */
        private ArrayList<BkbxFragDetailBean> detailBeans = new ArrayList<BkbxFragDetailBean>();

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

        /**
         * Appends after the existing rows, so row order follows the order the pages were requested
         * in.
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
            // Returns null only when the list is empty; on a non-empty list the position is passed
            // straight to ArrayList.get.
            return !detailBeans.isEmpty() ? detailBeans.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            BkbxFragDetailBean detailBean = getItem(position);
            // Inflates a row and caches its two child views in a tag holder, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.qyxfpx_safeschool_item, null);
                viewHolder = new ViewHolder();
                viewHolder.safe_img = (ImageView) convertView.findViewById(R.id.safe_img);
                viewHolder.title_text = (TextView) convertView.findViewById(R.id.title_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A null bean leaves the recycled row's old image and title in place.
            if (detailBean != null) {
                // Loads the thumbnail through the shared image loader, with options supplying the
                // placeholder and disk caching.
                imageLoader.displayImage(detailBean.getPic_thumb(), viewHolder.safe_img, options);
                viewHolder.title_text.setText(detailBean.getTitle());
            }
            return convertView;
        }

        class ViewHolder {
            ImageView safe_img;
            TextView title_text;
        }
    }

}
