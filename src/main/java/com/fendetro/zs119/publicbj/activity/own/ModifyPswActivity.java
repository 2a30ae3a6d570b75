/*
 * Lets a signed-in user change their password. Tapping send reads the three entry fields, checks
 * them in a fixed order and stops at the first failure. Only when every check passes does it call
 * saveUpdateInfo, which posts the user id, the old password and the new password to the
 * change-password URL. A progress dialog is shown while the request runs. A reply with result "1"
 * shows the server message and closes the screen, another parsed reply shows its message and keeps
 * the screen open, and a failed request or unreadable body shows the network error toast.
 */
package com.fendetro.zs119.publicbj.activity.own;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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

public class ModifyPswActivity extends ItotemBaseActivity {

    private static String TAG = ModifyPswActivity.class.getSimpleName();
    private TitleLayout title_layout;
    private EditText password_edit, newpassword_edit, enter_newpassword_edit;
    private Button btn_send;
    /**
     * Trimmed copies of the fields, refreshed on each tap of send; saveUpdateInfo reads them, so
     * they must be set before it runs.
     */
    private String str_password_edit, str_newpassword_edit, str_enter_newpassword_edit;

    private ProgressDialogUtil dialogUtil;
    private BaseBeanLogin baseBeanLogin;
    private String type;

    @Override
    protected void initView() {
        setContentView(R.layout.modify_psw);
        title_layout = (TitleLayout) findViewById(R.id.title_layout);
        btn_send = (Button) findViewById(R.id.btn_send);
        password_edit = (EditText) findViewById(R.id.password_edit);
        newpassword_edit = (EditText) findViewById(R.id.newpassword_edit);
        enter_newpassword_edit = (EditText) findViewById(R.id.enter_newpassword_edit);
    }

    @Override
    protected void initData() {
        // The request callbacks in saveUpdateInfo use this dialog, so the request depends on
        // initData having run first.
        dialogUtil = new ProgressDialogUtil(this);
        title_layout.setTitleName("更新密码");
        title_layout.setLeft1Show(true);
        title_layout.setLeft1(R.drawable.selector_btn_back);
    }

    @Override
    protected void setListener() {
        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming drops leading and trailing spaces before the checks and before sending,
                // so "  abc123  " is checked and sent as "abc123".
                str_password_edit = password_edit.getText().toString().trim();
                str_newpassword_edit = newpassword_edit.getText().toString().trim();
                str_enter_newpassword_edit = enter_newpassword_edit.getText().toString().trim();
                // Each check shows one toast and returns. The order is: empty old password, empty
                // new password, empty confirmation, mismatch, then length.
                if (TextUtils.isEmpty(str_password_edit)) {
                    ToastAlone.show("原密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(str_newpassword_edit)) {
                    ToastAlone.show("新密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(str_enter_newpassword_edit)) {
                    ToastAlone.show("确认密码不能为空");
                    return;
                }
                // The comparison is exact and case-sensitive on the trimmed text, so "Abc123" and
                // "abc123" are refused as different.
                if (!str_newpassword_edit.equals(str_enter_newpassword_edit)) {
                    ToastAlone.show("两次输入密码不一致！");
                    return;
                }
                // The 6 to 12 length check runs only after both new entries match, so a mismatch
                // message takes priority. The length comes from the confirm field's trimmed text,
                // e.g. "abcde" is refused and "abcdef" passes.
                if (str_enter_newpassword_edit.length() > 12 || str_enter_newpassword_edit.length() < 6) {
                    Toast.makeText(mContext, "请输入6-12位密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only after all five checks pass.
                saveUpdateInfo();
            }
        });
        // The back icon in the title bar just closes the screen without saving.
        title_layout.setLeft1Listener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ModifyPswActivity.this.finish();
            }
        });

    }

    /**
     * Left empty because every click on this screen goes through the anonymous listeners set in
     * setListener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 提交新密码到服务器
     */
    private void saveUpdateInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", spUtil.getUserId());
        params.put("password", str_password_edit);
        // The confirm field's value is sent as the new password; after the equality check it is
        // the same text as the new-password field.
        params.put("newpassword", str_enter_newpassword_edit);

        // The request is tagged with this activity, and its four callbacks below handle the
        // dialog, errors and the reply.
        OkHttpUtils.post()//
                .url(UrlUtil.getChPassword())//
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
                        // onAfter closes the dialog that onBefore opened, once the request
                        // finishes.
                        dialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastAlone.show(R.string.net_error);
                        // Only the exception message is logged; the user sees the generic network
                        // error string.
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.i("cxm", "modifyPass=" + response);
                        Gson gson = new Gson();
                        BaseBeanLogin result = null;
                        Type cvbType = new TypeToken<BaseBeanLogin>() {
                        }.getType();
                        try {
                            // Gson returns null for an empty body, and a malformed body throws
                            // JsonSyntaxException, which is caught here; either way result stays
                            // null and the last branch below runs.
                            result = gson.fromJson(response, cvbType);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        // Success is the exact string "1", which shows the server message and
                        // closes the screen. Any other parsed value shows the server message and
                        // leaves the fields as typed.
                        if (result != null && "1".equals(result.getResult())) {
                            ToastAlone.show(result.getMsg());
                            finish();
                        } else if (result != null) {
                            ToastAlone.show(result.getMsg());
                        } else {
                            ToastAlone.show(R.string.net_error);
                        }
                    }
                });
    }
}
