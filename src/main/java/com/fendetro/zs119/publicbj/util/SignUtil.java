/*
 * Builds request signatures from name/value pairs and requests an SMS verification code. Both sign
 * methods sort the given list by name in place, join only the values in that order and append KEY.
 * signParams then lowercases and MD5-hashes the result, while signParamsNoMd5 returns the raw
 * string. getMessage checks the phone number, makes a four-digit code, stores it through setYZM
 * and posts it to the message endpoint, reporting the outcome by toast.
 */
package com.fendetro.zs119.publicbj.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.bean.MyBasicNameValuePair;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUtil {
    private static final String TAG = "SignUtil";
    
    private static final String KEY = "YOUR_SIGN_KEY";
    
    public static String signParams(List<MyBasicNameValuePair> params){
        String sign = "";
        // A null list yields an empty string, while an empty list still signs KEY alone.
        if(params!=null){
            //排序
            if(params.size()>0) {
                // Sorting changes the caller's own list. Names are used only for ordering and are
                // not in the signed string; e.g. pairs b=2 and a=1 sign "12" followed by KEY.
                Collections.sort(params, new Comparator<MyBasicNameValuePair>() {
                    @Override
                    public int compare(MyBasicNameValuePair lhs, MyBasicNameValuePair rhs) {
                        return (lhs.getName()).compareTo(rhs.getName());
                    }
                });
            }
            
            //拼接
            StringBuilder sb = new StringBuilder();
            for(MyBasicNameValuePair pair : params){
                sb.append(pair.getValue());
            }
            // Lowercasing happens after KEY is appended, so the key's letters are lowercased too
            // before hashing.
            sb.append(KEY);
            //md5
            sign = Md5Util.getMD5Str(sb.toString().toLowerCase());
        }
        return sign;
    }
    
    //这里没有做MD5
    public static String signParamsNoMd5(List<MyBasicNameValuePair> params){
        String sign = "";
        if(params!=null){
            //排序
            if(params.size()>0) {
                Collections.sort(params, new Comparator<MyBasicNameValuePair>() {
                    @Override
                    public int compare(MyBasicNameValuePair lhs, MyBasicNameValuePair rhs) {
                        return (lhs.getName()).compareTo(rhs.getName());
                    }
                });
            }
            
            //拼接
            StringBuilder sb = new StringBuilder();
            for(MyBasicNameValuePair pair : params){
                sb.append(pair.getValue());
            }
            sb.append(KEY);
            // Unlike signParams, the string is not lowercased here.
            sign = sb.toString();
        }
        return sign;
    }

    public static void getMessage(final Context mContext, String phoneNum) {
        // Only emptiness and a trimmed length of exactly 11 are checked, not the characters
        // themselves.
        if(TextUtils.isEmpty(phoneNum.trim())){
            ToastAlone.show("手机号码不能为空");
        }else if(phoneNum.trim().length()!=11){
            ToastAlone.show("手机号码格式不正确");
        }else{
            final SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(mContext);
            Map<String,String> params = new HashMap<>();

            // nextInt(9000) yields 0..8999, so the code is 1000..9999 and always has four digits.
            int yzm = new SecureRandom().nextInt(9000) + 1000;
            //封装参数
            params.put("phone", phoneNum.trim());
            params.put("msg_content", yzm+"");
            // The code is saved before the request is sent and stays saved even if sending fails,
            // so later input can be compared against it.
            sp.setYZM(yzm+"");
            //发送请求
            OkHttpUtils
                    .post()
                    .url(UrlUtil.getMessage())   //请求的url
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // Network errors are only logged, and no toast is shown.
                            LogUtil.e(TAG, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("callback", response);
                            try {
                                if (response != null && !"".equals(response)) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws when "msg" is absent, and the catch below
                                    // turns that into the failure toast; an empty response shows
                                    // nothing.
                                    String value = jsonObject.getString("msg");
                                    if ("0#1".equals(value)) {
                                        //验证码发送成功
                                        ToastAlone.show("验证码已发出");
                                    } else {
                                        ToastAlone.show("验证码发送失败");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastAlone.show("验证码发送失败");
                            }
                        }
                    });
        }
    }

}
