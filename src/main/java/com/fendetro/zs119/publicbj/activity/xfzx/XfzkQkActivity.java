/*
 * Shows a pull-to-refresh list of news items for the issue id passed in the intent. getXfzkInfo
 * posts a page request with an offset. Offset 0 (first load or pull-down) replaces the list, and a
 * pull-up uses the adapter's current count as the offset and appends. setNewsData sorts each page
 * and keeps beanDatas in step with the adapter, and item clicks read from beanDatas to open the
 * detail screen by newid.
 */
package com.fendetro.zs119.publicbj.activity.xfzx;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.NewsDetails_NewActivity;
import com.fendetro.zs119.publicbj.adapter.XfzkAdapter;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.IspostionBaseBean;
import com.fendetro.zs119.publicbj.bean.NewsBeanData;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 消防知识-期刊
 * 
 */
public class XfzkQkActivity extends ItotemBaseActivity {
	private TitleLayout xfzk_title;
	private PullToRefreshListView pull_refresh_list;
	private XfzkAdapter adapter;
	private ListView listview;
	/**
	 * Mirror of the adapter's rows, used to look up the clicked item.
	 */
	private ArrayList<NewsBeanData> beanDatas;
	private String mIssue_id="";

	@Override
	protected void initView() {
		setContentView(R.layout.xfzk_qk_layout);
		xfzk_title = (TitleLayout) findViewById(R.id.xfzk_title);
		pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listview = pull_refresh_list.getRefreshableView();
	}

	@Override
	protected void initData() {
		xfzk_title.setTitleName(R.string.xfzk_title);
		xfzk_title.setLeft1Show(true);
		xfzk_title.setLeft1(R.drawable.selector_btn_back);
		beanDatas = new ArrayList<NewsBeanData>();

		mIssue_id=getIntent().getStringExtra("issue_id");
		adapter = new XfzkAdapter(mContext, imageLoader);
		listview.setAdapter(adapter);
		getXfzkInfo(0);
	}

	private void getXfzkInfo(final int start) {
		// A new dialog helper is made for each request, so the dialog shown in onBefore is the
		// same one closed in onAfter.
		final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "4");
		params.put("start", start + "");
		params.put("issue", mIssue_id);
		OkHttpUtils.post().url(UrlUtil.getNewsUrl()).params(params).tag(this)
				.build().execute(new StringCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						dialogUtil.showProgressDialog();
					}

					@Override
					public void onAfter() {
						super.onAfter();
						// onAfter ends the refresh animation whether the request succeeded or
						// failed, so a failed pull does not leave the spinner running.
						pull_refresh_list.onRefreshComplete();
						dialogUtil.dismissProgressDialog();
					}

					@Override
					public void onError(Call call, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						BaseDataBean<IspostionBaseBean> result = null;
						Type cvbType = new TypeToken<BaseDataBean<IspostionBaseBean>>() {
						}.getType();
						try {
							result = gson.fromJson(response, cvbType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						if (null != result && "1".equals(result.getResult())) {// 获取数据正常
							IspostionBaseBean ispostionBaseBean = result
									.getData();
							ArrayList<NewsBeanData> newsBeanDatas = ispostionBaseBean
									.getNews();
							setNewsData(start, newsBeanDatas);
						} else {
							ToastAlone.show(R.string.loading_fail);
						}
					}
				});
	}

	/**
	 * Returns null instead of throwing for ids that are not decimal integers, including null, so
	 * the comparator can put those items last.
	 */
	private static Integer parseId(String id) {
		try {
			return Integer.valueOf(id);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private void setNewsData(int start, ArrayList<NewsBeanData> newBeanDatas) {
		if (newBeanDatas != null) {
			// Sorts by numeric newid, largest first, with non-numeric ids at the end. For ids
			// "12", "x", "30" the order becomes 30, 12, x. Only the incoming page is sorted, and
			// appended pages are not merged into a single order.
			Collections.sort(newBeanDatas, new Comparator<NewsBeanData>() {
				@Override
				public int compare(NewsBeanData lhs, NewsBeanData rhs) {
					Integer l = parseId(lhs.newid);
					Integer r = parseId(rhs.newid);
					if (l != null && r != null) {
						return r.compareTo(l);
					}
					if (l != null) {
						return -1;
					}
					return r != null ? 1 : 0;
				}
			});
			// Offset 0 means a fresh load, so old rows are dropped; otherwise the page is appended
			// both to beanDatas and to the adapter, keeping their indexes aligned.
			if (start == 0) {
				beanDatas.clear();
				beanDatas.addAll(newBeanDatas);
				adapter.setData(newBeanDatas);
			} else {
				beanDatas.addAll(newBeanDatas);
				adapter.addData(newBeanDatas);
			}
		}
	}

	@Override
	protected void setListener() {
		xfzk_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		pull_refresh_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						getXfzkInfo(0);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The next page starts after the rows already shown. With 20 rows loaded,
						// the request asks for start=20.
						getXfzkInfo(adapter.getCount());
					}
				});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (!beanDatas.isEmpty()) {
					// The position is shifted by one to skip the list's first row, so row 1 maps
					// to index 0 of beanDatas.
					NewsBeanData newsBeanData = beanDatas.get(position - 1);
					String newId = newsBeanData.newid;
					Intent intent = new Intent();
					intent.putExtra("newsId", newId);
					intent.setClass(mContext, NewsDetails_NewActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View arg0) {
	}
}
