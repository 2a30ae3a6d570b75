/*
 * Shows a ranked list for the user's department, filled from one POST to the department rank
 * endpoint. initData sets the title, starts getData and attaches the adapter. getData parses the
 * reply into a new bean list, and that list becomes both the adapter's data and the lookup used by
 * item clicks. The reply also fills a deadline line and, when the logged-in user appears in the
 * ranking, a line with that user's position. Tapping a row opens that member's details for a
 * result, and a matching result reloads everything through initData.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.BranchRankAdapter;
import com.fendetro.zs119.publicbj.bean.BranchRankBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.sina.weibo.sdk.log.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题-分队集团-连队排名榜
 * 
 */
public class BranchRankActivity2 extends ItotemBaseActivity implements View.OnClickListener {

    private TitleLayout                        title_layout;   //标题栏
    private ListView                           branch_rank_list;          //list列表
    /**
     * Shows the logged-in user's 1-based position, and is set only when that user's id is found in
     * the rank array.
     */
    private TextView                           highest_rank;
    private TextView over_time;
    private BranchRankAdapter                  mAdapter;
    private String myRank;                           //我的排名
    private String end;                           //截止时间
    /**
     * Recreated on every getData call, so item clicks index into the list from the latest request.
     */
    private ArrayList<BranchRankBean> branchList;                        //存放连队排名数据
    private ProgressDialogUtil dialogUtil;
    //***********************************初始化部分********************************************************
    @Override
    protected void initView() {
        setContentView(R.layout.branch_rank);
        dialogUtil = new ProgressDialogUtil(this);
        title_layout = (TitleLayout)findViewById(R.id.title_layout);
        branch_rank_list = (ListView)findViewById(R.id.branch_rank_list);
        highest_rank = (TextView)findViewById(R.id.highest_rank);
        over_time = (TextView)findViewById(R.id.over_time);
    }

    @Override
    protected void initData() {
        title_layout.setTitleName("排行榜（"+spUtil.getDeptName()+"）");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.back_selector);
        title_layout.setRight1Show(true);
        title_layout.setRight1(R.drawable.doubt);
        getData();
        mAdapter = new BranchRankAdapter(this);
        branch_rank_list.setAdapter(mAdapter);
    }

    private void getData() {
        // A fresh list per call keeps a reload from appending to the previous results.
        branchList = new ArrayList<BranchRankBean>();
        Map<String, String> params = new HashMap<>();
        // Account type "0" sends the stored user id; every other account type sends the fixed id
        // "1".
        if("0".equals(spUtil.getAcountType())) {
            params.put("userId", spUtil.getUserId() + "");
        }else {
            params.put("userId", "1");
        }
        OkHttpUtils.post().url(UrlUtil.getDeptRank())
                .params(params).tag(this).build().execute(new StringCallback() {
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
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG,e.getMessage());
            }

            @Override
            public void onResponse(String json) {
                //str数据来源这里
                Log.i("callback",json);
                try {
                    // A null or empty reply skips parsing, so the adapter receives the new empty
                    // list.
                    if(json != null && !"".equals(json)){
                        JSONObject obj = new JSONObject(json);
                        // Only a result of "1" is parsed; any other value shows a network-error
                        // toast and leaves the list empty.
                        if("1".equals(obj.getString("result"))) {
                            JSONObject object = obj.getJSONObject("data");
                            myRank = object.getString("myRank");
                            end = object.getString("end");

                            //截至时间
                            DateFormat formatter = new SimpleDateFormat("M月dd日HH时mm分");
                            Calendar calendar = Calendar.getInstance();
                            // end is in seconds, and multiplying by 1000 gives the milliseconds
                            // Calendar expects; for example "1500" becomes 1500000 ms.
                            calendar.setTimeInMillis(Long.parseLong(end) * 1000);
                            over_time.setText("截止日期：" + formatter.format(calendar.getTime()));

                            JSONArray beans = object.getJSONArray("rank");
                            for (int i = 0; i < beans.length(); i++) {
                                JSONObject bean = beans.getJSONObject(i);

                                // The rank is the array position plus one: a match at index 0
                                // shows 第1名, and a match at index 4 shows 第5名.
                                if(SharedPreferencesUtil.getInstance(BranchRankActivity2.this).getUserId().equals(bean.getString("userId"))) {
                                    highest_rank.setText("你当前排名：第" + (i + 1) + "名");
                                }

                                BranchRankBean branchRankBean = new BranchRankBean();
                                branchRankBean.setUserId(bean.getString("userId"));
                                branchRankBean.setPoint(bean.getString("point"));
                                branchRankBean.setAvatar(bean.getString("avatar"));
                                branchRankBean.setUsername(bean.getString("username"));
                                branchList.add(branchRankBean);
                            }
                        }else {
                            ToastAlone.show("网络错误！");
                        }
                    }
                    // Reached on every path except a JSONException, which skips this update and
                    // leaves the adapter's previous data in place.
                    mAdapter.setData(branchList);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                dialogUtil.dismissProgressDialog();
            }
        });
    }

//***********************************初始化部分结束********************************************************

    @Override
    protected void setListener() {
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BranchRankActivity2.this.finish();
            }
        });

        title_layout.setRight1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FriendRankHelpActivity.class));
            }
        });

        //list点击跳转事件
        branch_rank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BranchRankActivity2.this, RankUserInfoActivity.class);
                // userId is passed as an int, so a non-numeric id throws NumberFormatException
                // here.
                intent.putExtra("userId", Integer.parseInt(branchList.get(position).getUserId()));
                startActivityForResult(intent, 1);
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 21 for request 1 reruns initData, which fetches the data again and
        // attaches a new adapter.
        if (requestCode == 1 && resultCode == 21) {
            initData();
        }
    }
}
