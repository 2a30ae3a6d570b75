/*
 * Collects a phone number and a unit name, stores them in spUtil together with a device id, and
 * submits the quiz answers carried in by the intent. initData reads the device id from
 * TelephonyManager and the "second", "str" and "configid" extras. onSubmitClick validates the
 * form, saves the values and calls subAnswer, which posts the stored values plus those extras.
 * When the reply's result is 1, a score dialog shows the points and a face picked by score; its
 * detail action opens AnswerScoreActivity with the parsed result and closes this screen. When the
 * result is 0, the server's error text is shown. A TextWatcher keeps the unit name at 20
 * characters.
 */
package com.fendetro.zs119.publicbj.activity;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.SubAnswerResult;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.ScoreDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 活动的注册页面
 *
 */
public class AnswerRegisterActivity extends ItotemBaseActivity {
    private static String tag = AnswerRegisterActivity.class.getSimpleName();
    private EditText phone;
    private EditText position_num;
    private String IMEI;
    private String second;
    private String str;
    private String configid;
    private ProgressDialogUtil dialogUtil;
    private ScoreDialog scoreDialog;

    @Override
    protected void initView() {
        // give the view
        setContentView(R.layout.answer_register_page);
        dialogUtil = new ProgressDialogUtil(this);
        scoreDialog = new ScoreDialog(this);
        // init the UI
        phone = (EditText) findViewById(R.id.ph_num);
        position_num = (EditText) findViewById(R.id.position_num);

    }

    @Override
    protected void initData() {
        // getSystemService can return null; IMEI then stays null and onSubmitClick later builds a
        // fallback.
        TelephonyManager localTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (localTelephonyManager != null) {
            IMEI = localTelephonyManager.getDeviceId();
           
        }
        // These three extras are not shown on screen; subAnswer passes them unchanged in the
        // submit request.
        second = getIntent().getStringExtra("second");
        str = getIntent().getStringExtra("str");
        configid = getIntent().getStringExtra("configid");
        LogUtil.i("IMEI", "IMEI="+IMEI);
        LogUtil.i("IMEI", "phone="+spUtil.getRegisterPhone());
       
    }

    @Override
    protected void setListener() {
        /**
         * 单位名称只能输入20个字
         */
        position_num.addTextChangedListener(new TextWatcher() {
            // Set to false while an over-long entry is being trimmed. The text changes made by
            // the trim show the limit toast and move the cursor to the end.
            private boolean isEdit = true;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isEdit) {
                    ToastAlone.show("单位输入不能超过20个字");
                    // 返回光标的位置
                    Editable etext = position_num.getText();
                    // 获取字符串长度
                    int pos = etext.length();
                    Selection.setSelection(etext, pos);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text object handed in before each change; afterTextChanged uses its
                // length to decide whether to trim.
                temp = s;

            }

            // 获取编辑的字符
            private CharSequence temp;

            @Override
            public void afterTextChanged(Editable s) {
                // Trims only when temp is longer than 20. Each pass deletes the character at
                // temp's last index from s and sets the text again, which reruns this watcher
                // while isEdit is false.
                if (temp.length() > 20) {
                    boolean wasEdit = isEdit;
                    isEdit = false;
                    // 删除超过20的那个字符
                    s.delete(temp.length() - 1, temp.length());
                    // 用新生成的字符串
                    position_num.setText(s);
                    // The nested cuts of a paste leave it false until the outermost is done.
                    isEdit = wasEdit;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void onSubmitClick(View view) {
        String phone_str = phone.getText().toString().trim();
        String position_str = position_num.getText().toString().trim();
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // phone, phone rejected by PublicUtil.isCellphone, then empty unit name.
        if (TextUtils.isEmpty(phone_str)) {
            ToastAlone.show("手机号码不能为空");
        } else if (!PublicUtil.isCellphone(phone_str)) {
            ToastAlone.show("手机号码不合法，请重新输入");
        } else if (TextUtils.isEmpty(position_str)) {
            ToastAlone.show("单位名称不能为空");
        } else {
            // With no device id, the phone number followed by the fixed suffix 1015 is used as the
            // devicetoken.
            if (TextUtils.isEmpty(IMEI)) {
                IMEI = phone_str + "1015";
            }
            // These values are saved before subAnswer is called, because subAnswer reads the
            // phone, device id and unit name back from spUtil rather than from the fields.
            spUtil.setRegisterPhone(phone_str);
            spUtil.setRegistPosition(position_str);
            spUtil.setRegisterIMEI(IMEI);
            subAnswer();
        }
    }

    /**
     * 提交问题
     * 
     * @return void
     */
    private void subAnswer() {
        // 发送请求
        Map<String, String> strParams = new HashMap<String, String>();
        strParams.put("phone", spUtil.getRegisterPhone());
        strParams.put("devicetoken", spUtil.getRegisterIMEI());
        LogUtil.i("devlog", "spUtil.getRegisterPosition()---"+spUtil.getRegisterPosition());
        strParams.put("works", spUtil.getRegisterPosition());
        strParams.put("configid", configid);
        strParams.put("str", str);
        strParams.put("second", second);
        strParams.put("key", "0");
        LogUtil.i(tag, UrlUtil.getBetchExamUrl());
        // execute
        OkHttpUtils.post().url(UrlUtil.getBetchExamUrl())
                .params(strParams).tag(this).build().execute(new StringCallback() {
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
                        LogUtil.i("devlog", "AnswerRegisterActivity--"+response);
                        dialogUtil.dismissProgressDialog();
                        // Declared final so the detail listener below can capture it; an empty
                        // reply leaves it unparsed and nothing is shown.
                        final SubAnswerResult bean = new SubAnswerResult();
                        try {
                            if(!TextUtils.isEmpty(response)){
                            JSONObject job = new JSONObject(response);
                            bean.parseJSON(job);

                            if (bean.result == 1) {
                                // The dialog gets the earned and total points; the last two
                                // arguments are passed as zero.
                                scoreDialog.setScoreText(bean.point, bean.totalpoint, 0, 0);
                                // Faces by point: 90 or more gets smile, 80 to 89 gets normal,
                                // below 80 gets sad. For example, 85 fails the first test and
                                // passes the second, so it shows the normal face.
                                if (Integer.parseInt(bean.point) >= 90) {
                                    scoreDialog.setFaceImage(R.drawable.smile_face);
                                } else if (Integer.parseInt(bean.point) > 79
                                        && Integer.parseInt(bean.point) < 90) {
                                    scoreDialog.setFaceImage(R.drawable.normal_face);
                                } else if (Integer.parseInt(bean.point) < 80) {
                                    scoreDialog.setFaceImage(R.drawable.sad_face);
                                }
                                // Choosing details replaces this screen, because goScorePage
                                // finishes this activity after starting the score page.
                                scoreDialog.setDetailListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goScorePage(bean);
                                    }
                                });
                                scoreDialog.show();
                            } else if (bean.result == 0) {
                                ToastAlone.show(bean.errormeg);
                            }
                            }
                        } catch (JSONException e) {
                            LogUtil.i(tag, e.getMessage());
                            e.printStackTrace();
                        }
                    }

                   
                });
    }

    private void goScorePage(SubAnswerResult result) {
        Intent intent = new Intent(this, AnswerScoreActivity.class);
        // The result travels as a Serializable extra, and AnswerScoreActivity reads it back under
        // the same "result" key.
        intent.putExtra("result", result);
        startActivity(intent);
        finish();
    }
}
