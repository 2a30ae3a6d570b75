/*
 * Polls a server for push messages in a background Android service and shows them as a system
 * notification. onCreate posts GET_JSON_, which schedules the first GET_JSON ten seconds later.
 * Each GET_JSON fetches messages when a registered phone is stored, then reschedules itself
 * fifteen minutes later, so polling repeats until onDestroy removes the pending GET_JSON. A
 * response is parsed with Gson into infoBean_System, and its list goes to sendNotification, which
 * posts one notification that opens IndexActivity with the list attached.
 */
package com.fendetro.zs119.publicbj.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.InfoBean;
import com.fendetro.zs119.publicbj.bean.InfoBean_System;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PushService extends Service {
	/**
	 * GET_JSON runs one poll and queues the next; GET_JSON_ only delays the first poll.
	 */
	private static final int GET_JSON = 100;
	private static final int GET_JSON_ = 1100;
	private static final String TAG = "PushService";
	private SharedPreferencesUtil spUtil;
	private NotificationManager manager;
	private PendingIntent pendingIntent;
	private static final int TEN_SECOND = 10 * 1000;// 10秒
	/**
	 * The gap between two polls.
	 */
	private static final int FIFTEEN_MINUTE = 15 * 60 * 1000;// 15分钟
	/**
	 * Holds the last successfully parsed response and is overwritten on each poll.
	 */
	private InfoBean_System infoBean_System;



	// handler
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both cases run on the thread the handler was created on, and each case queues the
			// next GET_JSON.
			switch (msg.what) {
			case GET_JSON:
				String phonenum = spUtil.getRegisterPhone();

				// Without a phone the fetch is skipped, but the reschedule below still runs, so
				// the check repeats every fifteen minutes.
				if (phonenum != null && !"".equals(phonenum)) {
					getSystemInfo(0);
				}

				sendEmptyMessageDelayed(GET_JSON, FIFTEEN_MINUTE);

				break;
			case GET_JSON_:
				sendEmptyMessageDelayed(GET_JSON, TEN_SECOND);// 10秒

				break;
			}
		}

	};

	/**
	 * Sends phone, device token, a fixed key of "0" and lastid as the start field; the handler
	 * always passes 0. The result arrives asynchronously in the callback below.
	 */
	private void getSystemInfo(int lastid) {
		Map<String, String> strParams = new HashMap<>();
		strParams.put("phone", spUtil.getRegisterPhone());
		strParams.put("devicetoken", spUtil.getRegisterIMEI());
		strParams.put("key", "0");
		strParams.put("start", lastid + "");
		LogUtil.i(TAG, UrlUtil.getPushMessageUrl());
		PostFormBuilder builder = OkHttpUtils.post()
				.url(UrlUtil.getPushMessageUrl());
		builder.params(strParams).tag(this).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						// Network errors are only logged; the next timed poll is the retry.
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String response) {
						LogUtil.i(TAG + "onSuccess", response);
						Gson gson = new Gson();

						// Any parse or notification exception is swallowed, so a bad response
						// drops only this poll.
						try {
							if (!TextUtils.isEmpty(response)) {
								infoBean_System = gson.fromJson(response,
										InfoBean_System.class);
								if (null != infoBean_System) {
									sendNotification(infoBean_System.getData());
								}
							}
						} catch (Exception e) {
						}

					}
				});

	}

	@Override
	public void onCreate() {
		spUtil = SharedPreferencesUtil.getInstance(getApplicationContext());
		// Starting the chain through GET_JSON_ places the first poll ten seconds after creation
		// rather than immediately.
		mHandler.sendEmptyMessage(GET_JSON_);
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		pendingIntent = null;
		Intent msgIntent = new Intent(PushService.this, IndexActivity.class);
		msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT means the call in sendNotification reuses this
		// PendingIntent and replaces its extras.
		pendingIntent = PendingIntent.getActivity(PushService.this, 0,
				msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		LogUtil.e(TAG + " onCreate");

		super.onCreate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		LogUtil.e(TAG + " onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.e(TAG + " onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.e(TAG + " onBind");
		// Returning null means clients cannot bind; the service only runs when started.
		return null;
	}

	@Override
	public void onDestroy() {
		// Removing GET_JSON breaks the fifteen-minute chain, because each poll is what queues the
		// next.
		mHandler.removeMessages(GET_JSON);
		LogUtil.e(TAG + " onDestroy");
		super.onDestroy();
	}

	private void sendNotification(ArrayList<InfoBean> infoBean) {
		if (infoBean == null || infoBean.isEmpty()) {
			return;
		}
		// Only the first element is checked; an is_send other than 0 suppresses the notification
		// for the whole list.
		if (infoBean.get(0).getIs_send() != 0) {// 判断是否发送
			return;
		}
		Intent msgIntent = new Intent(PushService.this, IndexActivity.class);
		// The whole list travels to IndexActivity, while only the first item's content is shown as
		// the text.
		msgIntent.putExtra("bean", infoBean);
		msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		pendingIntent = PendingIntent.getActivity(PushService.this, 0,
				msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notify2 = new Notification.Builder(PushService.this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("TickerText:您有新短消息，请注意查收！")
				.setContentTitle("法制日报系统消息通知")
				.setContentText(infoBean.get(0).getContent())
				.setContentIntent(pendingIntent).setNumber(1)
				.getNotification();

		// Auto-cancel removes the notification when tapped; the vibration pattern alternates 150
		// ms waits and pulses, and defaults enables only the default sound.
		notify2.flags |= Notification.FLAG_AUTO_CANCEL;
		notify2.vibrate = new long[] { 150, 150, 150, 150, 150, 150 };
		notify2.defaults = Notification.DEFAULT_SOUND;// 声音默认
		// Notification id 0 is fixed, so each new message replaces the previous one instead of
		// stacking.
		manager.notify(0, notify2);
	}
}
