/*
 * Starts a QR scan and sends the scanned code to the server. Depending on the reply, it shows a
 * message, moves on to ActivityRankingLogin in company mode, or shows a dialog that closes this
 * screen. Control runs from the tv_ercode click to ErCodeScanActivity under REQUEST_ERQCODE, then
 * to onActivityResult, getDataFromNetByErcode and the reply handler. The login screen is started
 * with request code 111, and its RESULT_OK is passed upward by setting the same result here and
 * finishing. fromMain is read in initData and only forwarded.
 */
package com.fendetro.zs119.publicbj.lawguess.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.lawguess.entity.QrCodeEntity;
import com.fendetro.zs119.publicbj.lawguess.view.HintDialog;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxing.ErCodeScanActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ActivityRankingScanPre extends ItotemBaseActivity {
    @Bind(R.id.title_layout)
    TitleLayout title_layout;
    @Bind(R.id.tv_ercode)
    TextView tv_ercode;
    /**
     * Separates the scanner's result from the login screen's, which comes back under 111.
     */
    private static final int REQUEST_ERQCODE = 2;
    private boolean fromMain;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ranking_scan_pre);
        ButterKnife.bind(this);
        title_layout.setTitleName("身份选择");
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
        fromMain = getIntent().getBooleanExtra("fromMain", false);
    }

    /**
     * Posts the code under the QRCode parameter. The progress dialog is shown in onBefore and
     * removed in onAfter, while the reply handler chooses the next step.
     */
    public void getDataFromNetByErcode(String qrCode) {
        Map<String, String> params = new HashMap<>();
        params.put("QRCode", qrCode);
        LogUtil.e(TAG, "通过二维码获取数据：" + UrlUtil.getDataByErcode() + "&QRCode=" + qrCode);

        OkHttpUtils
                .post()
                .url(UrlUtil.getDataByErcode())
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
                        LogUtil.e(TAG, "获取e全局时间：" + response);
                        Gson gson = new Gson();
                        Type cvbType = new TypeToken<QrCodeEntity>() {
                        }.getType();
                        try {
                            // Gson throws JsonSyntaxException for malformed JSON, which is caught
                            // below with only a stack trace. A null result ends the handler
                            // without feedback.
                            QrCodeEntity result = gson.fromJson(response, cvbType);
                            if (result == null) {
                                return;
                            }
                            int resultValue = result.getResult();
                            // A result of 0 shows the server's msg and keeps the screen open for
                            // another scan. Values 1 and 2 are handled below, and any other value
                            // does nothing.
                            if (resultValue == 0) {
                                ToastAlone.show(result.getMsg());
                            } else if (resultValue == 1) {
                                Intent intent = new Intent(mContext, ActivityRankingLogin.class);
                                // The quota, job id, wgid and job name from the reply's data
                                // object go to the login screen with FROM_COMPANY true. That flag
                                // sets this path apart from the public one in
                                // ActivityLoginSelectIdentity.
                                intent.putExtra("PersonCount", result.getData().getQuota());
                                intent.putExtra("jobid", result.getData().getJobid());
                                intent.putExtra("wgid", result.getData().getWgid());
                                intent.putExtra("jobname", result.getData().getJobname());
                                intent.putExtra("FROM_COMPANY", true);
                                intent.putExtra("fromMain", fromMain);
                                startActivityForResult(intent, 111);
                                dialogUtil.dismissProgressDialog();

                            } else if (resultValue == 2) {
                                dialogUtil.dismissProgressDialog();
                                final HintDialog hintDialog = new HintDialog(ActivityRankingScanPre.this);
                                hintDialog.setDialogText("提示", result.getMsg());
                                // Only the dialog's yes button closes this screen; a new dialog is
                                // built for each reply with result 2.
                                hintDialog.setYesListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        hintDialog.dismiss();
                                        finish();
                                    }
                                });
                                hintDialog.show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void setListener() {
        // Opens the scanner with a title extra and waits for its reply under REQUEST_ERQCODE.
        tv_ercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();
                intent1.setClass(mContext, ErCodeScanActivity.class);
                intent1.putExtra("TITLE", "扫描二维码");
                startActivityForResult(intent1, REQUEST_ERQCODE);
            }
        });
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so a cancelled scan or login is ignored and the screen stays
        // as it is.
        if (-1 == resultCode) {
            if (requestCode == REQUEST_ERQCODE) {
                LogUtil.e("TAG", "扫描二维码返回");
                // The scanner returns the decoded text in the result extra. An empty or absent
                // value only shows a toast, and no request is sent.
                String qrcode_result = data.getStringExtra("result");
                LogUtil.e("TAG", "二维码===" + qrcode_result);
                if (TextUtils.isEmpty(qrcode_result)) {
                    ToastAlone.show("二维码信息为空");
                } else {
                    getDataFromNetByErcode(qrcode_result);
                }
            } else if (requestCode == 111) {
                // The login screen finished successfully, so this screen reports RESULT_OK to its
                // caller and closes, continuing the chain that ActivityLoginSelectIdentity also
                // follows.
                setResult(RESULT_OK);
                finish();
            }
        }

    }
}
