/*
 * Screen that fetches the prize winners for one match type and shows each winner's name and masked
 * phone number. initView reads the type from the intent, sets the matching header text and
 * attaches the adapter. initData then makes one POST request, and a successful reply replaces the
 * adapter's data. The list has no paging or pull-to-refresh, so this single request is all it ever
 * loads.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.entity.FinalRankingBean;
import com.fendetro.zs119.publicbj.lawguess.entity.WinnerListEntity;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/*
中奖名单的页面
 */
public class ActivityWinnersList extends ItotemBaseActivity {

    @Bind(R.id.title_layout)
    TitleLayout title_layout;

    @Bind(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * Created in initView and filled only from the network callback; it starts empty, so the list
     * shows just the header until a reply arrives.
     */
    private ComunityListAdapter adapter;
    private FinalRankingBean.DataBean.MyrankBean myrankBean;

    /**
     * Selects which winners list is requested and which header text is shown; it defaults to 3
     * when the intent carries no MatchType extra.
     */
    private int matchType;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_winners_list);
        ButterKnife.bind(this);
        title_layout.setTitleName("中奖名单");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        matchType = getIntent().getIntExtra("MatchType", 3);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        // Inflating against the content view with attachToRoot false gives the header layout
        // params from that parent without adding it there; the XRecyclerView takes it as a header
        // instead.
        View rvHeader = LayoutInflater.from(this).inflate(R.layout.winnerlist_headerlayout, (ViewGroup) findViewById(android.R.id.content), false);
        TextView tv_head_title = (TextView) rvHeader.findViewById(R.id.tv_head_title);
        // Only types 3 and 4 get a title; for any other type the header keeps whatever text its
        // layout defines.
        if(matchType==3) {
            tv_head_title.setText("朝阳区第一届“蒙牛杯”消防安全知识竞赛荣誉奖中奖名单:");
        }else if(matchType==4){
            tv_head_title.setText("朝阳区第一届“蒙牛杯”消防安全知识竞赛娱乐奖中奖名单:");
        }
        xRecyclerView.addHeaderView(rvHeader);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ComunityListAdapter();
        xRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getLottoryList();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    /*
    获取中奖名单
     */
    private void getLottoryList() {
        Map<String, String> params = new HashMap<>();
        // The type is sent as its decimal string, so 3 becomes "3".
        params.put("type", matchType + "");
        LogUtil.e(TAG, "获取中奖名单的数据：" + UrlUtil.getLottoryList() + "&type=" + matchType);
        OkHttpUtils.post().url(UrlUtil.getLottoryList()).params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                dialogUtil.showProgressDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the progress dialog that onBefore opened.
                dialogUtil.dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed request leaves the list empty, and nothing retries it.
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                LogUtil.e(TAG, "获取总决赛的数据结果：" + response);
                Gson gson = new Gson();
                Type type = new TypeToken<WinnerListEntity>() {
                }.getType();
                try {
                    WinnerListEntity result = gson.fromJson(response, type);
                    // A null parse or a result other than 1 leaves the current list as it was; the
                    // cast requires the returned list to be an ArrayList at runtime.
                    if (result != null && result.getResult() == 1) {
                        adapter.setData((ArrayList<WinnerListEntity.DataBean>) result.getData());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adapter over a private copy of the winner entries; setData is the only way entries get in.
     */
    class ComunityListAdapter extends RecyclerView.Adapter<ComunityListAdapter.BaseViewHoder> {

        private ArrayList<WinnerListEntity.DataBean> datas = new ArrayList<>();

        @Override
        public BaseViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_winnerlist_itemlayout, parent, false);
            // Every holder is a ViewHolder, which is what lets onBindViewHolder cast its argument
            // without a type check.
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHoder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_name.setText("获奖者：" + datas.get(position).getName());
            // A null or empty phone skips the masking and shows the fixed placeholder number.
            if(!TextUtils.isEmpty(datas.get(position).getPhone())) {
                try {
                    // Keeps the first 3 and the 8th to 11th characters: "13812345678" becomes
                    // "138****5678". A value shorter than 11 characters throws, and the catch
                    // shows the fixed masked text instead.
                    viewHolder.tv_phone.setText("电话：" + datas.get(position).getPhone().substring(0, 3) + "****" + datas.get(position).getPhone().substring(7, 11));
                }catch (Exception e){
                    e.printStackTrace();
                    viewHolder.tv_phone.setText("电话：130****0000");
                }
            }else{
                viewHolder.tv_phone.setText("电话：130****0000");
            }

        }

        public void setData(ArrayList<WinnerListEntity.DataBean> datas) {
            // Clearing before copying makes each call a full replacement; a null list leaves the
            // adapter empty, and notifyDataSetChanged redraws all rows.
            this.datas.clear();
            if (datas != null) {
                this.datas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Base holder type named in the adapter's generic parameter; ViewHolder adds the two text
         * views.
         */
        public class BaseViewHoder extends RecyclerView.ViewHolder {

            public BaseViewHoder(View itemView) {
                super(itemView);
            }
        }

        public class ViewHolder extends BaseViewHoder {
            private TextView tv_name, tv_phone;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            }
        }


    }
}
