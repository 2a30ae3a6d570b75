/*
 * Collects a player's name and phone number, checks them locally and posts them with the stored
 * user id to the server. initView inflates the layout and binds the views, and initData colours
 * part of the notice text. setListener attaches the confirm handler, which relies on the views
 * already being bound. On a successful reply the name and phone are saved through spUtil, and the
 * screen finishes with RESULT_OK so its caller can react.
 */
package com.fendetro.zs119.publicbj.lawguess.login;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEditPersonalInfo extends ItotemBaseActivity {
    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.phone_edit)
    EditText phone_edit;
    @Bind(R.id.name_edit)
    EditText name_edit;
    @Bind(R.id.tv_tint)
    TextView tv_tint;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_personinfo);
        // Must follow setContentView, because binding looks up views in the inflated layout;
        // otherwise the fields are left unset.
        ButterKnife.bind(this);
        title_layout.setTitleName("个人信息");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
        title_layout.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String tintWord = "请准确如实填写以下信息，否则可能导致获奖后无法领取奖品。" +
                "点击确认后，个人信息将无法再进行修改。";
        SpannableStringBuilder ssb = new SpannableStringBuilder(tintWord);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.color_juhuang));
        // The span starts at the length of the first sentence and ends at the end of the whole
        // text. So only the second sentence, about the info being fixed after confirming, takes
        // the color_juhuang colour, and the first keeps the view's default colour.
        ssb.setSpan(greenSpan, new String("请准确如实填写以下信息，否则可能导致获奖后无法领取奖品。").length(), tintWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tint.setText(ssb);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name present, phone present, phone length. The first
                // failure shows its toast and stops, so only one message appears per tap.
                if (TextUtils.isEmpty(name_edit.getText().toString())) {
                    ToastAlone.show("请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone_edit.getText().toString())) {
                    ToastAlone.show("请填写电话");
                    return;
                }

                // Only the length is tested here: a 10-character entry is rejected, while any 11
                // characters pass.
                if (phone_edit.getText().toString().length() != 11) {
                    ToastAlone.show("请填写正确的电话");
                    return;
                }
                commitDataToNet();
            }
        });
    }


    public void commitDataToNet() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getGameUser_USERID());
        params.put("name", name_edit.getText().toString());
        params.put("phone", phone_edit.getText().toString());
        LogUtil.e(TAG, "进行修改信息：" + UrlUtil.commitPersonInfoToNet() + "&userId=" + spUtil.getGameUser_USERID() + "&name=" + name_edit.getText().toString() +
                "&phone=" + phone_edit.getText().toString());
        // Tagged with this activity; onBefore shows the progress dialog and onAfter hides it
        // around the request.
        OkHttpUtils
                .post()
                .url(UrlUtil.commitPersonInfoToNet())
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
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
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(TAG, "获取提交后的数据：" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt yields 0 when the key is missing or not numeric, so such a
                            // reply is treated like any non-1 result: nothing is saved and the
                            // screen stays open.
                            int result = jsonObject.optInt("result");
                            if (result == 1) {
                                String msg = jsonObject.optString("msg");
                                ToastAlone.show(msg);
                                // Saves the name and phone through spUtil, then reports RESULT_OK
                                // to the launching activity and closes.
                                spUtil.setGameUserPhone(phone_edit.getText().toString());
                                spUtil.setGameUserName(name_edit.getText().toString());
                                setResult(RESULT_OK);
                                dialogUtil.dismissProgressDialog();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
