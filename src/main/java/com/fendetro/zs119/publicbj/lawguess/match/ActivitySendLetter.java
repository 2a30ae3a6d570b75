/*
 * Screen for writing an in-site message to another user and posting it to the server. initView
 * lays out the page and binds the views, initData reads the sender id, recipient id and display
 * name from the launching intent, and setListener wires the send button. Sending first checks that
 * the text is not empty, then posts userId, destUserId and content as form parameters. A progress
 * dialog shows while the request runs, and the screen closes only when the server answers with
 * result 1.
 */
package com.fendetro.zs119.publicbj.lawguess.match;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 发送站内信的发送
 */
public class ActivitySendLetter extends ItotemBaseActivity {

    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    @Bind(R.id.tv_send)
    TextView tv_send;
    @Bind(R.id.ed_edit)
    EditText ed_edit;
    @Bind(R.id.tv_time)
    TextView tv_time;

    /**
     * Sender id, recipient id and the recipient's name, all taken from the launch intent; any of
     * them is null if the caller did not supply it.
     */
    private String userId;
    private String destUserId;
    private String name;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_send_letter);
        ButterKnife.bind(this);
        title_layout.setTitleName("发送站内信");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        // The back icon and the right-hand text button both only close the screen, discarding
        // whatever was typed.
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_layout.setTvRight1Show(true);
        title_layout.setTvRight1("取消");
        title_layout.setTvRight1Size(12.0f);
        title_layout.setTvRight1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Writes into tv_time, so it depends on initView having already run ButterKnife.bind; a
        // missing name extra shows up as the text null in the prompt.
        userId = getIntent().getStringExtra("userId");
        destUserId = getIntent().getStringExtra("destUserId");
        name = getIntent().getStringExtra("name");
        tv_time.setText("发送站内信给"+name+":");
    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty rejects only zero-length text, so a message made only of spaces is still
                // sent.
                if (TextUtils.isEmpty(ed_edit.getText().toString())) {
                    ToastAlone.show("请填写内容");
                    return;
                }
                sendLetterToOther();
            }
        });

    }

    /*
    给其他人发送消息
     */
    private void sendLetterToOther() {
        Map<String, String > params = new HashMap<>();
        params.put("userId", userId);
        params.put("destUserId", destUserId);
        params.put("content", ed_edit.getText().toString());
        // The log shows the request in query-string form for reading, while the call below sends
        // the same values as POST form fields.
        LogUtil.e(TAG, "发送消息：" + UrlUtil.sendLetterToOther() + "&userId=" + userId + "&destUserId=" + destUserId +
                "&content=" + ed_edit.getText().toString());
        OkHttpUtils.post().url(UrlUtil.sendLetterToOther()).params(params).tag(this).build().execute(new StringCallback() {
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
                LogUtil.e(TAG, e.getMessage());
                dialogUtil.dismissProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                LogUtil.e(TAG, "获取提交后的数据：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other result value leaves the screen open without a message; a body that
                    // is not JSON makes the JSONObject constructor throw, and the catch shows the
                    // network-error toast instead.
                    if (jsonObject.optInt("result") == 1) {
                        String msg = jsonObject.optString("msg");
                        ToastAlone.show(msg);
                        dialogUtil.dismissProgressDialog();
                        finish();
                    }
                } catch (Exception e) {
                    ToastAlone.show(R.string.net_error);
                    e.printStackTrace();
                }
            }
        });
    }
}
