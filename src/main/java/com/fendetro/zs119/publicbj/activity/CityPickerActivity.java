/*
 * Lets the user pick a province and city, saves the choice through spUtil, and posts the picked
 * address and the device ID to a counting endpoint. The "from" extra decides how the activity
 * exits: for "home" it just finishes, and for any other caller it opens IndexActivity first. The
 * upload needs READ_PHONE_STATE, so getDid runs only after that permission is confirmed, either in
 * the click handler or in onRequestPermissionsResult. leavePicker repeats the click handler's exit
 * logic for that later callback.
 */
package com.fendetro.zs119.publicbj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.citypicker.CityPicker;
import com.fendetro.zs119.publicbj.util.PermissionUtils;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CityPickerActivity extends ItotemBaseActivity {
    private CityPicker cityPicker;
    private TextView nochoice_btn;
    private TextView enter_btn;
    /**
     * Value of the "from" extra. Only the exact string "home" counts, so a missing extra (null)
     * behaves like any other non-home caller.
     */
    private String from;

    @Override
    protected void initView() {
        setContentView(R.layout.city_picker_layout);
        cityPicker = (CityPicker) findViewById(R.id.citypicker);
        nochoice_btn = (TextView) findViewById(R.id.nochoice_btn);
        enter_btn = (TextView) findViewById(R.id.enter_btn);
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
        // Outside the home entry, a stored choice flag of "true" means a city was chosen on an
        // earlier run, so the picker is skipped and IndexActivity opens at once.
        if (!"home".equals(from)) {
            if ("true".equals(spUtil.getCityChoice())) {
                Intent intent = new Intent(mContext, IndexActivity.class);
                mContext.startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void setListener() {
        nochoice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spUtil.setCityChoice("true");
                spUtil.setChoiceCity("北京");
                if ("home".equals(from)) {
                    finish();
                } else {
                    Intent intent = new Intent(mContext, IndexActivity.class);
                    mContext.startActivity(intent);
                    finish();
                }

            }
        });

        enter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the network and permission checks, so later non-home
                // launches skip the picker even if those checks stop this click.
                spUtil.setCityChoice("true");
                String province = cityPicker.getProvince(); //获取省份
                cityPicker.getCity();  //获取城市
                // Only the province is stored as the chosen city. UploadCountCapacity reads both
                // province and city from the picker again when it builds the address.
                spUtil.setChoiceCity(province);
                if ("home".equals(from)) {
                    if (!PublicUtil.isNetworkAvailable(mContext)) {
                        ToastAlone.show("请检查网络连接！");
                    } else {
                        LogUtil.v(TAG, "申请读取手机状态权限");
                        // When the check returns false, this handler does nothing more and the
                        // activity stays open. Code 16 is the request code that
                        // onRequestPermissionsResult handles.
                        if (PermissionUtils.checkPermission(CityPickerActivity.this, "android.permission.READ_PHONE_STATE", 16)) {
                            LogUtil.v(TAG, "读取手机状态权限通过");
                            // getDid reads the picker and queues the request before finish runs,
                            // so the response arrives after the screen has closed and is only
                            // logged.
                            getDid();
                            finish();
                        }
                    }
                } else {
                    if (!PublicUtil.isNetworkAvailable(mContext)) {
                        ToastAlone.show("请检查网络连接！");
                    } else {
                        LogUtil.v(TAG, "申请读取手机状态权限");
                        if (PermissionUtils.checkPermission(
                                CityPickerActivity.this,
                                "android.permission.READ_PHONE_STATE",
                                16)) {
                            LogUtil.v(TAG, "读取手机状态权限通过");
                            getDid();
                            Intent intent = new Intent(mContext, IndexActivity.class);
                            mContext.startActivity(intent);
                            finish();
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 16, the phone-state check from the confirm button, is handled. Other
        // codes reach default and do nothing.
        switch (requestCode) {
            //读取手机状态权限
            case 16:
                // On denial a non-cancellable dialog points to the app's settings page. 取消
                // closes it and leaves the picker, and no upload happens.
                if (PermissionUtils.verifyPermissions(grantResults, permissions, null)) {
                    Logger.d("读取手机状态权限被允许");
                    getDid();
                    // This callback runs after the click handler has already returned, so
                    // leavePicker applies the same home/non-home exit here.
                    leavePicker();
                } else {
                    Logger.e("定位权限被拒绝了");
                    String tips = "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启\"获取手机信息\"权限，以正常使用功能";
                    new AlertDialog.Builder(this).setTitle("权限申请")
                            .setMessage(tips)
                            .setPositiveButton("去设置", (DialogInterface dialogInterface, int i) -> {
                                PermissionUtils.showInstalledAppDetails(CityPickerActivity.this, "com.fendetro.zs119.publicbj");
                            })
                            .setNegativeButton("取消", (DialogInterface dialogInterface, int i) -> {
                                leavePicker();
                            })
                            .setCancelable(false)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    private void leavePicker() {
        if (!"home".equals(from)) {
            Intent intent = new Intent(mContext, IndexActivity.class);
            mContext.startActivity(intent);
        }
        finish();
    }

    private void getDid() {
        // Reached only after the phone-state permission is confirmed, either by the check in the
        // click handler or by a grant reported to onRequestPermissionsResult.
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(getBaseContext().TELEPHONY_SERVICE);
        String mDid = tm.getDeviceId();
        LogUtil.i("cxm", "device_id=" + mDid);
        UploadCountCapacity(mDid);
    }

    protected void UploadCountCapacity(String mDid) {
        String device_id = mDid;
        // A null or empty ID is sent as an empty string, so the devicetoken parameter is always
        // present.
        if (TextUtils.isEmpty(mDid)) {
            device_id = "";
        }
        Map<String, String> params = new HashMap<>();
        // Province and city are joined with no separator; for example, province 河北省 and city 石家庄市
        // give 河北省石家庄市.
        params.put("address", cityPicker.getProvince() + cityPicker.getCity()); //省份+城市
        params.put("devicetoken", device_id);

        PostFormBuilder post = OkHttpUtils.post();
        post.url(UrlUtil.CountCapacity());
        // The request is tagged with this activity, and both outcomes are only logged; no UI
        // reacts to success or failure.
        post.params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("cxm", "result========" + response);
                    }
                });

    }
}
