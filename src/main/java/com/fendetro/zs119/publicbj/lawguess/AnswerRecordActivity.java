/*
 * Shows the user's answer record as a list filled by AnswerRecordAdapter, plus a text line with
 * this week's rank. initData sets up the title and an empty adapter, then getRecord posts the
 * registered phone number. On reply it parses a RecordBean, hands its data to the adapter and
 * writes the rank line. A progress dialog is shown while the request runs.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.AnswerRecordAdapter;
import com.fendetro.zs119.publicbj.bean.RecordBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerRecordActivity extends ItotemBaseActivity {

    private TitleLayout law_title;
    private TextView currentRank;
    private ListView pai_hang_list;
    private ProgressDialogUtil dialogUtil;
    private AnswerRecordAdapter mAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.answer_record_layout);
        dialogUtil = new ProgressDialogUtil(this);
        law_title = (TitleLayout) findViewById(R.id.law_title);
        currentRank = (TextView) findViewById(R.id.record_paiming);
        pai_hang_list = (ListView) findViewById(R.id.pai_hang_list);
    }

    @Override
    protected void initData() {
        law_title.setTitleName(getResources().getString(R.string.ji_lu_title_name));
        law_title.setLeft1Show(true);
        law_title.setLeft1(R.drawable.back_selector);
        law_title.setTitleColor(getResources().getColor(R.color.color_ping_tai_hui));

        mAdapter = new AnswerRecordAdapter(AnswerRecordActivity.this);
        pai_hang_list.setAdapter(mAdapter);
        getRecord();
    }

    @Override
    protected void setListener() {
        law_title.setLeft1Listener(new View.OnClickListener() {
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
     * 获取法治记录
     */
    private void getRecord() {
        Map<String, String> params = new HashMap<String, String>();
        // Identifies the user by the phone number held by the inherited spUtil rather than by an
        // id.
        params.put("phone", spUtil.getRegisterPhone());
        OkHttpUtils.post().url(UrlUtil.getExamLogUrl()).params(params).tag(this)
                .build().execute(new StringCallback() {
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
                // On error the rank line and the list are left as they were.
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // Created before parsing so the rank line is still written when the body is empty
                // or not valid JSON; in that case the list keeps its current data.
                RecordBean bean = new RecordBean();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject job = new JSONObject(response);
                        bean.parseJSON(job);
                        // Reached only if parseJSON did not throw.
                        mAdapter.setData(bean.data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // There are three cases. A userrank of "0" means no score this week. Any other
                // non-empty value, such as "12", shows province followed by the rank in small red
                // text. An empty value shows province followed by the no-score text.
                if (!TextUtils.isEmpty(bean.userrank)) {
                    if ("0".equals(bean.userrank)) {
                        currentRank.setText("您本周没有成绩");
                    } else {
                        currentRank.setText(Html.fromHtml("<font  color='#000000' >" + bean.province + "本周个人排行：</font><font color='#FB4120' ><small>第" + bean.userrank + "名</small></font>"));
                    }
                } else {
                    currentRank.setText(Html.fromHtml("<font color='#000000' >" + bean.province + "您本周没有成绩</font>"));
                }
                // onAfter also dismisses the dialog.
                dialogUtil.dismissProgressDialog();
            }
        });
    }
}
