/*
 * Entry screen of the SOS feature, holding two fragments, "basichome" and "119home", in the
 * onekeysos_home container. On create it records an analytics event and sets up the title and
 * fragments. It then asks the server, for the stored user id, whether 119 dialing applies. A
 * result and isDial both "1" show the 119 fragment; an error, an empty or "null" body, a parse
 * failure or any other value falls back to turnBasicHome. Time on screen is measured from each
 * resume and reported on each pause. onCreate also configures a static location client, which is
 * not started here.
 */
package com.fendetro.zs119.publicbj.activity.onekeysos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.fragment.onekeysos.OneKeySOS119HomeFragment;
import com.fendetro.zs119.publicbj.fragment.onekeysos.OneKeySOSBasicHomeFragment;
import com.fendetro.zs119.publicbj.util.DateUtil;
import com.fendetro.zs119.publicbj.util.FragmentChangeManager;
import com.fendetro.zs119.publicbj.util.LianXiRenUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class OneKeySOSHomeActivity extends FragmentActivity{
	
	private final String TAG = "OneKeySOSHomeActivity";
	
	/**
	 * Static so other classes can reach the client created in obtainLocation; each onCreate
	 * replaces it.
	 */
	public static LocationClient mLocationClient;
	
	private TitleLayout law_title;
	
	private FragmentChangeManager manager;
	/** true：重新跳转至设置界面 **/
	private boolean isShow = false;
	
	/**
	 * True from onCreate until the first onRestart, so onResume ignores isShow on the initial
	 * resume.
	 */
	private boolean isFrist = false;
	private SharedPreferencesUtil spUtil;
	
	//umeng统计长度和页面---使用长度
	private long start_time;
	private long end_time;
	
	private ProgressDialogUtil dialogUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yjqj_home_layout);
		MobclickAgent.onEvent(this,"JinRuSOS");
		start_time = System.currentTimeMillis();
		spUtil = SharedPreferencesUtil.getInstance(this);
		dialogUtil = new ProgressDialogUtil(this);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		isFrist = true;
		initData();
		setListener();
		obtainLocation();
	}
	
	@Override
	public void onPause() {
		end_time = System.currentTimeMillis();
		Map<String, String> map_value = new HashMap<String,String>();
		map_value.put("length", "我的SOS");
		// The elapsed time runs from the last resume. For example, 90000 ms
		// elapsed is passed through DateUtil.msTos before reporting.
		MobclickAgent.onEventValue(this, "JinRuSOS", map_value,DateUtil.msTos(end_time-start_time));
		super.onPause();
		LogUtil.w("cxm", "ZkzlFragment--onPause");
	}
	
	public void initData() {
		law_title.setTitleName("我的SOS");
		law_title.setLeft1Show(false);
		law_title.setLeft1(R.drawable.selector_btn_back);
		
		manager = new FragmentChangeManager(this, R.id.onekeysos_home);
		manager.addFragment("basichome", OneKeySOSBasicHomeFragment.class, null);
		manager.addFragment("119home", OneKeySOS119HomeFragment.class, null);
		// The request is sent only after both fragments are registered, because its callbacks
		// switch between them.
		getData();
	}
	
	protected void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void obtainLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Scan span is in milliseconds: 1800000 ms is one location request every 30 minutes.
		option.setScanSpan(1800000);
		mLocationClient = new LocationClient(this);
		mLocationClient.setLocOption(option);
		// The registered listener has an empty body, so location results are received but ignored.
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation poiLocation) {
			}
		});
	}
	
	@Override
	protected void onResume() {
		// Runs when coming back from the settings screen opened by turnBasicHome: onRestart has
		// cleared isFrist, and isShow triggers a one-time switch to the basic fragment.
		if (!isFrist) {
			if (isShow) {
				law_title.setLeft1Show(true);
				manager.onFragmentChanged("basichome");
				isShow = false;
			}
		}
		super.onResume();
		// Restarts the timer that onPause reports.
		start_time = System.currentTimeMillis();
	}
	
	@Override
	protected void onRestart() {
		isFrist = false;
		super.onRestart();
	}
	
	private void turnBasicHome() {
		// When LianXiRenUtil.checkEmp returns true, the settings screen is opened first and the
		// fragment switch is deferred until this activity resumes.
		if (LianXiRenUtil.checkEmp(spUtil)) {
			Intent mIntent = new Intent(this, OneKeySOSSettingActivity.class);
			startActivity(mIntent);
			// Picked up in onResume after the user returns from settings.
			isShow = true;
		} else {
			isShow = false;
			law_title.setLeft1Show(true);
			manager.onFragmentChanged("basichome");
		}
	}
	
	private void turn119Home() {
		law_title.setLeft1Show(true);
		manager.onFragmentChanged("119home");
	}
	
	
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		// Appending "" turns the stored user id into the string form field.
		params.put("userId", spUtil.getUserId() + "");
		OkHttpUtils.post().url(UrlUtil.getIsCall119()).params(params).tag(this)
				.build().execute(new StringCallback() {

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
						LogUtil.e(TAG, e.getMessage());
						// The dialog is also dismissed in onAfter.
						dialogUtil.dismissProgressDialog();
						turnBasicHome();
					}

					@Override
					public void onResponse(String content) {
						dialogUtil.dismissProgressDialog();
						// A literal "null" body is treated the same as an empty one.
						if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
							try {
								JSONObject obj = new JSONObject(content);
								// getString throws if a key is missing, which the catch below
								// turns into the basic fragment.
								String result = obj.getString("result");
								if ("1".equals(result)) {
									String isDial = obj.getString("isDial");
									if ("1".equals(isDial)) {
										turn119Home();
										return;
									} 
								}
								// Reached when result or isDial is anything other than "1", e.g.
								// result "1" with isDial "0" shows the basic fragment.
								turnBasicHome();
							} catch (Exception e) {
								e.printStackTrace();
								turnBasicHome();
							}
						} else {
							turnBasicHome();
						}
					}
				});
	}
}
