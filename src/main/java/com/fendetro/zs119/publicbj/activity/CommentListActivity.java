/*
 * Loads the comments of one news item, identified by the "newId" extra, from the server into a
 * pull-to-refresh list, one page at a time. getCommentList posts the row offset along with the
 * stored registration phone and device token. A start of 0 replaces the adapter's rows, and a
 * larger start appends to them. onResume, pull-down and pull-up all go through this method, so
 * returning from EditDiscussActivity reloads from the first page.
 */
package com.fendetro.zs119.publicbj.activity;

import android.content.Intent;
import android.view.View;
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
import com.fendetro.zs119.publicbj.adapter.CommentAdapter;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.CommentListBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class CommentListActivity extends ItotemBaseActivity {
    private String newId;
    private TitleLayout comment_title;
    private PullToRefreshListView comment_pull_list;
    /**
     * Inner ListView of comment_pull_list. The adapter and divider height are set on it, not on
     * the wrapper.
     */
    private ListView comment_listview;
    private CommentAdapter commentAdapter;
    private TextView comment_textview_discuss;

    private ProgressDialogUtil progress;

    @Override
    protected void initView() {
        setContentView(R.layout.comment_list_layout);
        comment_title = (TitleLayout) findViewById(R.id.comment_title);
        comment_pull_list = (PullToRefreshListView) findViewById(R.id.comment_pull_list);
        comment_textview_discuss = (TextView) findViewById(R.id.comment_textview_discuss);
    }

    @Override
    protected void initData() {
        comment_title.setTitleName("跟帖");
        comment_title.setLeft1Show(true);
        comment_title.setLeft1(R.drawable.selector_btn_back);

        commentAdapter = new CommentAdapter(mContext);

        newId = getIntent().getStringExtra("newId");

        progress = new ProgressDialogUtil(mContext);

        comment_listview = comment_pull_list.getRefreshableView();
        comment_listview.setDividerHeight(0);
        comment_listview.setAdapter(commentAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from offset 0 every time the screen becomes visible, including after a comment
        // is written in EditDiscussActivity.
        getCommentList(0);
    }

    /**
     * start is the row offset sent to the server. In onResponse it also decides whether the
     * returned rows replace the list or extend it.
     */
    private void getCommentList(final int start) {
        Map<String, String> strParams = new HashMap<>();
        strParams.put("key", "0");
        strParams.put("phone", spUtil.getRegisterPhone());
        strParams.put("devicetoken", spUtil.getRegisterIMEI());
        strParams.put("newId", newId);
        strParams.put("start", "" + start);
        strParams.put("type", "2");

        PostFormBuilder post = OkHttpUtils.post();
        post.url(UrlUtil.getCommentListUrl());
        post.params(strParams).tag(this).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                progress.showProgressDialog();
            }

            // The progress dialog is shown in onBefore and closed here together with the
            // pull-to-refresh spinner, so neither stays up once the request completes.
            @Override
            public void onAfter() {
                super.onAfter();
                progress.dismissProgressDialog();
                comment_pull_list.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastAlone.show(R.string.net_error);
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String content) {
                LogUtil.i("cxm", "CommentList---" + content);
                Gson gson = new Gson();
                BaseDataBean<CommentListBean> result = null;

                Type cvbType = new TypeToken<BaseDataBean<CommentListBean>>() {
                }.getType();
                try {
                    // Malformed JSON is caught and leaves result null, which is then reported as a
                    // load failure.
                    result = gson.fromJson(content, cvbType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // A result field of "0" is treated as a failure, just like an unparsable body.
                if (result == null || "0".equals(result.getResult())) {
                    ToastAlone.show(R.string.loading_fail);
                    return;
                }

                if (start == 0) {
                    commentAdapter.setData(result.getData().getList());
                } else {
                    // Stop check for paging. With 20 rows shown and a reported total of 20, the
                    // toast says everything is loaded and nothing is added. With a total of 35,
                    // the new page is appended.
                    int total = result.getData().getTotal();
                    if (total <= commentAdapter.getCount()) {
                        ToastAlone.show("数据已全部加载");
                    } else {
                        commentAdapter.addData(result.getData().getList());
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {
        comment_textview_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent();
                inte.setClass(mContext, EditDiscussActivity.class);
                inte.putExtra("newId", newId);
                inte.putExtra("fromNews", true);
                mContext.startActivity(inte);
            }
        });

        comment_pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCommentList(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current row count becomes the next offset, so after 20 rows the request asks
                // for start 20.
                getCommentList(commentAdapter.getCount());
            }
        });

        comment_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
