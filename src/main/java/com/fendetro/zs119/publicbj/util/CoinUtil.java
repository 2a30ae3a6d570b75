/*
 * Keeps a per-user log of coin events in SharedPreferences as a JSON array of CoinBean and uploads
 * it to the server. init must run first, because every other method uses the static spUtil it
 * sets. saveCoinLog appends an event and starts an upload, and updateCoinLog either sends the
 * whole log or, when the log is empty, only asks for coin info. On result "1" the upload stores
 * today's counts and trims the entries it sent. initDayMaxCoin clears the per-day counters when
 * the date changes.
 */
package com.fendetro.zs119.publicbj.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendetro.zs119.publicbj.FendetroApplication;
import com.fendetro.zs119.publicbj.bean.CoinBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class CoinUtil {

    /**
     * Set only by init and never reset.
     */
    private static SharedPreferencesUtil spUtil;

    public static void init(Context mContext) {
        // Later calls keep the first instance, whatever context they pass.
        if(spUtil==null){
            spUtil=SharedPreferencesUtil.getInstance(mContext);
        }
    }

    public static void saveCoinLog(String event_id) {
        CoinBean bean = new CoinBean();
        bean.setEvent_id(event_id);
        bean.setUserid(spUtil.getUserId());
        // Converts milliseconds to whole seconds as text, e.g. 12345 ms becomes "12".
        bean.setCoin_time((new Date().getTime() / 1000) + "");
        bean.setAppid(FendetroApplication.mAppVersion);
        //首先先把保存到本地
        String coin_logs = spUtil.getCoinLog(spUtil.getUserId());
        Gson gson = new Gson();
        List<CoinBean> beans = null;
        try {
            beans = gson.fromJson(coin_logs, new TypeToken<List<CoinBean>>() {
            }.getType());
            // A missing or empty stored log parses to null and is replaced by an empty list before
            // appending.
            if (beans == null) {
                beans = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        beans.add(bean);
        String log = gson.toJson(beans);
        // The log is written under the current user id even when it is empty, but the upload only
        // starts when the id is present.
        spUtil.setCoinLog(log, spUtil.getUserId());
        //然后直接触发上传
        if (!TextUtils.isEmpty(spUtil.getUserId())) {
            updateCoinLog(null);
        }
    }

    /**
     * Returns an empty list when nothing is stored and null when the stored text fails to parse.
     */
    public static List<CoinBean> getCoinLog(String userid) {
        List<CoinBean> beans = null;
        try {
            Gson gson = new Gson();
            beans = gson.fromJson(spUtil.getCoinLog(userid), new TypeToken<List<CoinBean>>() {
            }.getType());
            if (beans == null) {
                beans = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    public static void cleanCoinLog() {
        spUtil.setCoinLog("", spUtil.getUserId());
    }

    public static void updateCoinLog(final CoinCallBack callback) {
        Map<String, String> strParams = new HashMap<String, String>();
        // Records how many entries were sent, so events saved while the request is in flight are
        // not trimmed with the sent ones.
        final int sentCount;
        // With an empty log, the request only asks for the user's coin info; with a log, the full
        // JSON text is sent.
        if (TextUtils.isEmpty(spUtil.getCoinLog(spUtil.getUserId()))) {
            strParams.put("userId", spUtil.getUserId());
            strParams.put("get_coin_info", "1");
            sentCount = 0;
        } else {
            strParams.put("coin_log", spUtil.getCoinLog(spUtil.getUserId()));
            List<CoinBean> sent = getCoinLog(spUtil.getUserId());
            sentCount = sent == null ? 0 : sent.size();
        }

        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(UrlUtil.getUploadCoinLog());
        builder.params(strParams)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onResponse(String json) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            String result = obj.getString("result");
                            // Only result "1" stores today's counts and removes the sent events
                            // from the log. Any other result keeps the log for the next upload.
                            if ("1".equals(result)) {
                                JSONObject data = obj.getJSONObject("data");
                                spUtil.setEarnCoinNum(data.getInt("today_getcoin"), spUtil.getUserId());
                                spUtil.setSpendCoinNum(data.getInt("today_xhcoin"), spUtil.getUserId());
                                spUtil.setSNSNum(spUtil.getUserId(), data.getInt("sns"));
                                List<CoinBean> remaining = getCoinLog(spUtil.getUserId());
                                // Keeps only entries added after the send. For example, with 3
                                // sent and 5 stored now, entries at index 3 and 4 remain;
                                // otherwise the log is cleared.
                                if (remaining != null && remaining.size() > sentCount) {
                                    spUtil.setCoinLog(new Gson().toJson(remaining.subList(sentCount, remaining.size())), spUtil.getUserId());
                                } else {
                                    cleanCoinLog();
                                }
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else if (callback != null) {
                                callback.onFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFail();
                            }
                        }
                    }
                });
    }

    /**
     * Compares today's yyyy-MM-dd in the device zone with the stored date. On a change it clears
     * the current user's per-day counts and then stores the new date, so a second call on the same
     * day does nothing.
     */
    public static void initDayMaxCoin() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(new Date());
        if (!dateStr.equals(spUtil.getCoinDate())) {
            spUtil.clearPerDayCoin(spUtil.getUserId());
            spUtil.setCoinDate(dateStr);
        }
    }


    /**
     * onSuccess is called only after the counts are saved and the log is trimmed.
     */
    public interface CoinCallBack {
        public void onSuccess();

        public void onFail();
    }
}
