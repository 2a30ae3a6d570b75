/*
 * Sends the stored star progress JSON of the registered phone to the save-star endpoint and
 * reports the outcome through UploadQuestionCallBack. With no registered phone it calls onNoUser
 * and sends nothing. Otherwise the reply's "result" decides: "1" means success and "500" passes
 * the parsed reply to onSingleLogin. Any other value, an empty reply, a parse error or a network
 * error ends in onFail. A null callback is allowed, since every call checks it first.
 */
package com.fendetro.zs119.publicbj.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.itotem.android.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：答题完一个小关提交数据
 */
public class UploadQuestionUtil {

    /**
     * 上传数据
     * @param mContext
     * @param callback
     */
    public static void uploadQuestion(Context mContext, final UploadQuestionCallBack callback) {
        final SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(mContext);
        if(TextUtils.isEmpty(sp.getRegisterPhone())){
            if (callback!=null){
                callback.onNoUser();
            }
        }else{
            Map<String,String> strParams = new HashMap<>();
            // The JSON is read from storage at this point, so a save made through SaveResultUtil
            // must happen before this call to be included in the upload.
            strParams.put("str", sp.getMyanswerStateJson(sp.getRegisterPhone()));
            strParams.put("phone",sp.getRegisterPhone());
            strParams.put("singlelogin", sp.getSingleLogin());
            strParams.put("param","");
            // Logs the parameters in query-string form for reading only; the request itself is a
            // form POST.
            Log.e("TAG","答题完这个小关===="+UrlUtil.getSaveStarInfo()+"&str="+sp.getMyanswerStateJson(sp.getRegisterPhone())+
                    "&phone="+sp.getRegisterPhone()+"&singlelogin="+sp.getSingleLogin()+"&param=");


            OkHttpUtils
                    .post()
                    .url(UrlUtil.getSaveStarInfo())
                    .params(strParams)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            if (callback!=null){
                                callback.onFail();
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("TAG","竞技之路的数据提交==="+response);
                            try {
                                if (response!=null&&!"".equals(response)){
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws if "result" is missing, which leads to the
                                    // catch and reports onFail.
                                    if ("1".equals(jsonObject.getString("result"))){
                                        if (callback!=null){
                                            callback.onSucc();
                                        }
                                    }else if("500".equals(jsonObject.getString("result"))){
                                        if (callback!=null){
                                            // Receives the whole parsed reply so the caller can
                                            // read any further fields.
                                            callback.onSingleLogin(jsonObject);
                                        }
                                    }else{
                                        if (callback!=null){
                                            callback.onFail();
                                        }
                                    }

                                }else{
                                    if (callback!=null){
                                        callback.onFail();
                                    }
                                }

                            } catch (JSONException e) {
                                if (callback!=null){
                                    callback.onFail();
                                }
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Each path through uploadQuestion calls one of these.
     */
    public interface UploadQuestionCallBack{
        void onSucc();
        void onFail();
        void onNoUser();
        void onSingleLogin(JSONObject jsonObject);
    }
}
