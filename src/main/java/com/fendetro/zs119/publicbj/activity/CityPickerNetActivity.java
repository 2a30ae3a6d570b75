/*
 * Combines a province, city and county from the picker with a typed detail location and hands the
 * address back to the caller. On confirm, a non-home caller with a network and a non-empty detail
 * field gets result code 100 with the address in the "addr" extra, and the activity then finishes.
 * A "home" caller, or the cancel button, just finishes with no result set.
 */
package com.fendetro.zs119.publicbj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.citypicker.CityPickerNet;

public class CityPickerNetActivity extends ItotemBaseActivity {
    private CityPickerNet cityPicker;
    private TextView nochoice_btn;
    private TextView enter_btn;
    private TextView cancel_tv;
    private TextView enter_tv;
    private String from;
    private EditText edt_city_custom;

    @Override
    protected void initView() {
        setContentView(R.layout.city_picker_net_layout);
        cityPicker = (CityPickerNet) findViewById(R.id.citypickernet);
        edt_city_custom = (EditText) findViewById(R.id.edt_city_custom);
        nochoice_btn = (TextView) findViewById(R.id.nochoice_btn);
        enter_btn = (TextView) findViewById(R.id.enter_btn);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        enter_tv = (TextView) findViewById(R.id.enter_tv);
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
        if ("home".equals(from)) {

        }
    }

    /**
     * Hides the soft keyboard only when a view has focus and a window token, so neither the focus
     * nor its token is dereferenced while null.
     */
    private void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (manager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void setListener() {
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        enter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                String province = cityPicker.getProvince(); //获取省份
                String city = cityPicker.getCity();  //获取城市
                String couny = cityPicker.getcouny(); //获取区县

                if ("home".equals(from)) {
                    finish();
                } else {
                    if (!PublicUtil.isNetworkAvailable(mContext)) {
                        ToastAlone.show("请检查网络连接！");
                    } else {
                        // Input that is only whitespace counts as empty, and the text put into the
                        // address is trimmed as well.
                        if (TextUtils.isEmpty(edt_city_custom.getText().toString().trim())) {
                            ToastAlone.show("请填写隐患的详细位置信息");
                        } else {
                            Intent dataIntent = new Intent();
                            String temp = "北京市上海市天津市重庆市";
                            // When the province string occurs inside this four-name string, the
                            // city part is left out. Because this is a substring test, any part of
                            // the string also matches. For example, province 北京市, county 朝阳区 and
                            // detail 某路1号 give 北京市朝阳区某路1号.
                            if (temp.contains(province)) {
                                dataIntent.putExtra("addr", province + couny + edt_city_custom.getText().toString().trim());
                            } else {
                                dataIntent.putExtra("addr", province + city + couny + edt_city_custom.getText().toString().trim());
                            }
                            // Code 100 is the only result this activity sets, and only this path
                            // sets it, so callers must check for that value.
                            setResult(100, dataIntent);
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
}
