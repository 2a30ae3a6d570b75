/*
 * Lets the user choose one of five fixed security questions from a spinner and submit an answer.
 * Tapping send captures the selected question text and the trimmed answer, then calls
 * saveUpdateInfo. saveUpdateInfo turns the question into a number from "1" to "5" by its place in
 * arrays and posts the user id, that number and the answer. On success it returns result code 100
 * to the caller and finishes. Otherwise it shows the server message, or the network error toast.
 */
package com.fendetro.zs119.publicbj.activity.own;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BaseBeanLogin;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ModifyPswProActivity extends ItotemBaseActivity {

    private static String TAG = "BackPswActivity";
    private TitleLayout title_layout;
    private Spinner question_spinner;
    private EditText secret_edit, afirm_secret_edit, answer_edit;
    private Button btn_send;
    private String str_secret_edit, str_afirm_secret_edit, str_answer_edit, str_Phone, str_question_spinner;

    private ProgressDialogUtil dialogUtil;
    private BaseBeanLogin baseBeanLogin;
    private String type;
    /**
     * Stays null when the stored user id is null, because initData copies the id only when it is
     * non-null.
     */
    private String userid;
    /**
     * The order is significant: the question at index i is sent as confidentialId i + 1.
     * Reordering this array changes which number the server receives for each question.
     */
    private String[] arrays = {"您母亲的姓名是？", "您父亲的姓名是？", "您配偶的姓名是？", "您的出生地是？", "您的学号(工号)是？"};

    @Override
    protected void initView() {
        setContentView(R.layout.back_psw);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        question_spinner = (Spinner) findViewById(R.id.question_spinner);
        answer_edit = (EditText) findViewById(R.id.answer_edit);
        btn_send = (Button) findViewById(R.id.btn_send);
    }

    @Override
    protected void initData() {
        if (spUtil.getUserId() != null) {
            userid = spUtil.getUserId();
        }
        // The phone number passed in by the caller under the "str_Phone" extra.
        str_Phone = getIntent().getStringExtra("str_Phone");
        dialogUtil = new ProgressDialogUtil(this);
        title_layout.setTitleName("修改密保");
        // The spinner shows the strings of arrays themselves, so its selected item can be matched
        // back to them by equals.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_dropdown_item, arrays);
        question_spinner.setAdapter(arrayAdapter);
    }

    @Override
    protected void setListener() {
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed answer goes out as is; an empty field is sent as an empty string.
                str_answer_edit = answer_edit.getText().toString().trim();
                // Read at tap time, so the question sent is the one on display when send is
                // pressed.
                str_question_spinner = question_spinner.getSelectedItem().toString();
                saveUpdateInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 提交密保问题和答案到服务器
     */
    private void saveUpdateInfo() {
        // Matches the selected text against arrays by position. For example, picking the third
        // question (index 2) sets type to "3".
        if (str_question_spinner.equals(arrays[0])) {
            type = "1";
        } else if (str_question_spinner.equals(arrays[1])) {
            type = "2";
        } else if (str_question_spinner.equals(arrays[2])) {
            type = "3";
        } else if (str_question_spinner.equals(arrays[3])) {
            type = "4";
        } else if (str_question_spinner.equals(arrays[4])) {
            type = "5";
        }

        // The parameters are the user id, the question number as confidentialId, and the answer.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("confidentialId", type);
        params.put("answer", str_answer_edit);

        OkHttpUtils.post()//
                .url(UrlUtil.getupdateConfidentialUrl())//
                .params(params)//
                .tag(this)//
                .build()//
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
                        // Parses the reply as BaseBeanLogin. An empty or malformed body leaves
                        // result null and leads to the network error toast.
                        Gson gson = new Gson();
                        BaseBeanLogin result = null;
                        Type cvbType = new TypeToken<BaseBeanLogin>() {
                        }.getType();
                        try {
                            result = gson.fromJson(response, cvbType);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        // Only result "1" counts as success. Any other parsed result shows the server
                        // message and keeps the screen open; unparseable replies show the error toast.
                        if (result == null) {
                            ToastAlone.show(R.string.net_error);
                        } else if (!"1".equals(result.getResult())) {
                            ToastAlone.show(result.getMsg());
                        } else {
                            LogUtil.i(TAG, response);
                            ToastAlone.show("密保修改成功");
                            Intent dataIntent = new Intent();
                            // Result code 100 with an empty Intent tells the calling activity that
                            // the change succeeded.
                            setResult(100, dataIntent);
                            finish();

                        }
                    }
                });
    }
}
