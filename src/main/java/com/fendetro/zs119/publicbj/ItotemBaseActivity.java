package com.fendetro.zs119.publicbj;

import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Base of the app's screens: sets the shared fields, then runs initView, initData and setListener
 * in that order.
 */
public class ItotemBaseActivity extends FragmentActivity implements OnClickListener {

	protected String TAG;
	protected Activity mContext;
	protected SharedPreferencesUtil spUtil;
	protected ImageLoader imageLoader;
	protected ProgressDialogUtil dialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = getClass().getSimpleName();
		mContext = this;
		spUtil = SharedPreferencesUtil.getInstance(this);
		imageLoader = ImageLoader.getInstance();
		dialogUtil = new ProgressDialogUtil(this);
		// Screens marked with xUtils' @ContentView / @ViewInject / @OnClick get their views here.
		ViewUtils.inject(this);
		initView();
		initData();
		setListener();
	}

	protected void initView() {
	}

	protected void initData() {
	}

	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** Whether this app's process is the one in the foreground. */
	public boolean isAppOnForeground() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		if (am.getRunningAppProcesses() == null) {
			return false;
		}
		for (RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.processName.equals(getPackageName())
					&& info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
