/*
 * Background service that uploads the user's locally stored coin and checkpoint progress. The
 * first start launches one polling thread, which keeps running until onDestroy sets destroyed. On
 * each pass where the network is up, the user is logged in and the storage flag is set, it reads
 * the saved StarInfoBean JSON. It then turns each checkpoint into a levelN JSON parameter and
 * posts them to the checkgold URL. On success the service calls JJZLUtil.RequestMyanswerState with
 * the preferences; on error the flag is restored so a later pass retries.
 */
package com.fendetro.zs119.publicbj.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.bean.CheckPointBean;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.util.JJZLUtil;
import com.fendetro.zs119.publicbj.util.NetUtils;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NetLocalCoinNumSerice extends Service{

	/**
	 * Makes repeated startService calls start only one polling thread. It is never reset, so the
	 * thread is created once per service instance.
	 */
	private boolean threadFlag=false;
	/**
	 * Volatile because onDestroy writes it on one thread and the polling thread reads it on
	 * another.
	 */
	private volatile boolean destroyed=false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		destroyed=true;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(!threadFlag){
			threadFlag=true;
			new Thread(){
				@Override
				public void run() {
					//轮询
					final SharedPreferencesUtil spUtil=SharedPreferencesUtil.getInstance(getApplicationContext());
					// The loop runs until the service is destroyed. Each pass, three seconds apart, re-checks network, login and the storage
					// flag.
					while(!destroyed){
						android.os.SystemClock.sleep(3000);
						// Checked again after the sleep, so a pass does not start work once
						// onDestroy has run during the three-second wait.
						if(!destroyed && NetUtils.isNetworkConnected(getApplicationContext())){
							//先判断是否登录
							if(spUtil.getIsLogin()){
								//	判断是否有存储星币的标志位
								if(spUtil.getUserStorageStatus()){
									Gson gson=new Gson();
									// The saved progress JSON is keyed by the registered phone
									// number.
									StarInfoBean starInfoBean=gson.fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), new TypeToken<StarInfoBean>(){}.getType());
									List<CheckPointBean> cpList=starInfoBean.getCheckpoint_str();
									//向服务器请求，存储此刻手机里面存储的星币数
									final Map<String, String> strParams = new HashMap<String, String>();
									strParams.put("userId", spUtil.getUserId());
									strParams.put("gold", "");
									for(int i=0;i<cpList.size();i++){
										CheckPointBean cp=cpList.get(i);
										JSONObject levelJsonObj = new JSONObject();  
										try {
											levelJsonObj.put("checkpoint1", cp.getCheckpointInt1());
											levelJsonObj.put("checkpoint2", cp.getCheckpointInt2());
											levelJsonObj.put("checkpoint3", cp.getCheckpointInt3());
											levelJsonObj.put("checkpoint4", cp.getCheckpointInt4());
											levelJsonObj.put("checkpoint5", cp.getCheckpointInt5());
											levelJsonObj.put("checkpoint6", cp.getCheckpointInt6());
											// Keys are numbered from 1: the first checkpoint
											// becomes level1 and the third becomes level3. A
											// JSONException skips only that level.
											strParams.put("level"+(i+1), levelJsonObj.toString());
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									
									// The flag is cleared before sending, so the next pass three
									// seconds later does not resend while this request is in
									// flight. onError sets it back to 1 so the upload is tried
									// again.
									spUtil.addUserStorageStatus(0);
									OkHttpUtils.post().url(UrlUtil.checkgold()).params(strParams).tag(this).build()
									.execute(new StringCallback() {

												@Override
												public void onError(Call call, Exception e) {
													spUtil.addUserStorageStatus(1);
													LogUtil.e("NetLocalCoinNumSerice", e.getMessage());
												}
												@Override
												public void onResponse(String response) {
													// Any response counts as success whatever its
													// content, and the storage flag stays cleared.
													JJZLUtil.RequestMyanswerState(spUtil);
												}
											});
								}
							}
						}
					}
					
				};
				
			}.start();
		}

		
		// Returns whatever restart mode the Service superclass gives.
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	
}
