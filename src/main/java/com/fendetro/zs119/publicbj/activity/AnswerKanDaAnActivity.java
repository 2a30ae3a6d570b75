/*
 * Shows the answers for one finished quiz attempt. initView inflates the layout and finds the
 * title bar, time label and list. initData needs those views: it fills the title, formats the
 * "dati_time" extra into the time label, reads the "resultid" extra and calls wenxi. wenxi posts
 * that id to the review URL with a progress dialog shown around the request. On success it parses
 * the JSON reply with Gson and hands the data list to the adapter that backs the list view. The
 * back arrow in the title finishes the activity.
 */
package com.fendetro.zs119.publicbj.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.AnswerKanDaAnAdapter;
import com.fendetro.zs119.publicbj.bean.ReviewBean;
import com.fendetro.zs119.publicbj.bean.ReviewBeanData;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class AnswerKanDaAnActivity extends ItotemBaseActivity {
    private static String tag = AnswerKanDaAnActivity.class.getSimpleName();
    private TitleLayout kanDaAn_title;
    private TextView answer_time;
    private ProgressDialogUtil dialogUtil;
    private AnswerKanDaAnAdapter mAdapter;
    private ListView pai_hang_list;
    private String resultid;

    @Override
    protected void initView() {
        // give the view
        setContentView(R.layout.answer_kandaan_layout);
        // init the UI,dialog
        dialogUtil = new ProgressDialogUtil(this);
        kanDaAn_title = (TitleLayout) findViewById(R.id.kan_da_an_title);
        answer_time = (TextView) findViewById(R.id.answer_time);
        pai_hang_list = (ListView) findViewById(R.id.pai_hang_list);
    }

    @Override
    protected void initData() {
        // The extra is a timestamp string that PublicUtil turns into text of the form
        // year-month-day hour:minute for the time label.
        String time = PublicUtil.TimeStamp2Date(getIntent().getStringExtra("dati_time"), "yyyy-MM-dd HH:mm");
        // text UI
        kanDaAn_title.setTitleName(getResources().getString(R.string.kan_da_an_title_name));
        kanDaAn_title.setTitleColor(getResources().getColor(R.color.color_white));
        kanDaAn_title.setLeft1Show(true);
        kanDaAn_title.setLeft1(R.drawable.selector_btn_back);
        kanDaAn_title.setRight1Show(false);
        answer_time.setText(time);
        // The adapter starts empty here and gets rows only when the review reply arrives in wenxi.
        mAdapter = new AnswerKanDaAnAdapter(this);
        // Read before wenxi runs, because wenxi sends it; it is null when the extra is absent.
        resultid = getIntent().getStringExtra("resultid");
        wenxi();
    }

    @Override
    protected void setListener() {
        // |init the listener
        kanDaAn_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);

            }
        });
        kanDaAn_title.setRight1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void onBackClick(View view) {
        finish();
    }

    public void onDaTiClick(View view) {
        // RESULT_OK is set before finishing, so an activity that started this one with
        // startActivityForResult receives it in onActivityResult.
        setResult(RESULT_OK);
        finish();
    }
    
    /**
     * 
     * 复习题
     * @return void
     */
    private void wenxi() {
        //发送请求
        Map<String, String> params = new HashMap<String, String>();
        LogUtil.v("devlog","resultid="+resultid);
        // Concatenating with an empty string means a null resultid is sent as the text null
        // instead of a null value.
        params.put("resultid", "" + resultid);
        OkHttpUtils.post()
                .url(UrlUtil.getReviewExamUrl()).params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // onBefore and onAfter bracket the request, so the dialog stays up exactly
                        // while it runs, on success and on error alike.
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
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        //保存看答案JSON数据
                        LogUtil.msg2File("", "KanDaAn.txt", response, LogUtil.ShowStatic.SAVE);
                        LogUtil.i("devlog","kandaan="+response);
                        ReviewBean bean = new ReviewBean();
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            // Gson maps the JSON fields onto ReviewBean; the empty bean created
                            // above remains only when the reply is empty.
                            bean = gson.fromJson(response, ReviewBean.class);
                            ArrayList<ReviewBeanData> mData = new ArrayList<ReviewBeanData>();
                            mData = bean.getData();
                            // A reply with no data list leaves the list view without an adapter,
                            // so nothing is shown.
                            if (mData != null) {
                                mAdapter.addData(mData);
                                pai_hang_list.setAdapter(mAdapter);
                            }
                        }
                        // onAfter also dismisses the dialog, so this call and that one both run
                        // after a successful reply.
                        dialogUtil.dismissProgressDialog();
                    }
                });
    }

}
