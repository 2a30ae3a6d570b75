package com.fendetro.zs119.publicbj;

import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: the shared fields are set on attach, and initView, initData and
 * setListener run once onCreateView has made the view.
 */
public class ItotemBaseFragment extends Fragment {

	protected String TAG;
	protected Activity mContext;
	protected SharedPreferencesUtil spUtil;
	protected ImageLoader imageLoader;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		TAG = getClass().getSimpleName();
		mContext = activity;
		spUtil = SharedPreferencesUtil.getInstance(activity);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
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
}
