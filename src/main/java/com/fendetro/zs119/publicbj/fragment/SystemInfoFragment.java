/*
 * Loads system messages once, when the fragment initialises, and lists them in an
 * InfoSystemAdapter with pulling disabled. getSystemInfo posts the stored user id with type 1 to
 * the same message endpoint PersonInfoFragment uses, showing dialogUtil until the call ends. The
 * body is parsed into infoBean_System. A non-empty list clears the adapter when start is 0 and
 * passes the rows to setDataList. An empty or missing list instead picks a toast based on whether
 * the adapter already shows rows.
 */
package com.fendetro.zs119.publicbj.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.InfoSystemAdapter;
import com.fendetro.zs119.publicbj.fragment.bean.MessageBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 系统消息
 * 
 */
public class SystemInfoFragment extends ItotemBaseFragment {

	private View rootView;

	private PullToRefreshListView system_list;
	private ListView system_listView;

	private ProgressDialogUtil dialogUtil;
	private MessageBean infoBean_System;

	private InfoSystemAdapter infoSystemAdapter;

	private ArrayList<MessageBean.DatalistBean> infoBean;
	private static final String LIMIT = "10";
	private static final String TAG = "SystemInfoFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.info_system_layout, null, false);
		return rootView;
	}

	@Override
	protected void initView() {
		system_list = (PullToRefreshListView) rootView
				.findViewById(R.id.system_list);
		system_listView = system_list.getRefreshableView();
		system_list.setMode(PullToRefreshBase.Mode.DISABLED);

	}

	@Override
	protected void initData() {
		// infoBean_System starts as an empty bean and is overwritten by each parsed reply.
		infoBean_System = new MessageBean();
		infoBean = new ArrayList<MessageBean.DatalistBean>();
		// dialogUtil is created before the request because the request's onBefore shows it.
		dialogUtil = new ProgressDialogUtil(getActivity());
		getSystemInfo(0);
		infoSystemAdapter = new InfoSystemAdapter(getActivity());
		system_listView.setAdapter(infoSystemAdapter);
	}

	@Override
	protected void setListener() {

	}

	/**
	 * 获取系统信息
	 */
	private void getSystemInfo(final int start) {

		Map<String, String> strParams = new HashMap<String, String>();
		strParams.put("userId", spUtil.getTEMP_USER_ID());
		strParams.put("type", "1");// 0是消息1是系统
		LogUtil.i(
				TAG,
				UrlUtil.getMessge() + "userId=" + spUtil.getTEMP_USER_ID()
						+ "type=" + "1");
		OkHttpUtils.post().url(UrlUtil.getMessge()).params(strParams).tag(this)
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
						system_list.onRefreshComplete();
					}

					@Override
					public void onError(Call call, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String response) {
						LogUtil.i(TAG, response);
						Gson gson = new Gson();
						// An empty body is ignored with no toast, and the current rows stay.
						if (!TextUtils.isEmpty(response)) {
							
							// This parse has a JsonSyntaxException handler, like the one in
							// PersonInfoFragment.
							try {
								infoBean_System = gson.fromJson(response,
										MessageBean.class);
							} catch (JsonSyntaxException e) {
								LogUtil.e(TAG, e.getMessage());
								ToastAlone.show(R.string.net_error);
								return;
							}
							infoBean = (ArrayList<MessageBean.DatalistBean>) infoBean_System
									.getDatalist();
							
							if (infoBean != null && !infoBean.isEmpty()) {
								// getSystemInfo is only called with 0, so each load clears the old
								// rows before setDataList adds the new ones.
								if (start == 0) {
									infoSystemAdapter.clearItem();
								}

								infoSystemAdapter.setDataList(infoBean);
							}else {
								// For a null or empty list this compares against 0. Rows already
								// shown give the all-loaded toast, and an empty adapter gives the
								// no-messages toast.
								if(infoSystemAdapter.getCount() > (infoBean == null ? 0 : infoBean.size())){
									ToastAlone.show("数据加载完毕");
								}else{
									ToastAlone.show("暂无消息");
								}
							}
						}

					}

				});

	}
}
