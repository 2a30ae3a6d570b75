/*
 * Shows a paged list of campus articles, each with a thumbnail and a date. showData records the
 * category type and asks for the first page. Pull-down reloads from offset 0, and pull-up asks
 * from the adapter's current count. Both go through getData, which posts type, start and a page
 * size of 10. Each reply replaces or extends two matching row lists: mBkbxDetailBeans, which the
 * click handler reads, and the adapter's own list, which is displayed. They are updated together
 * so a tapped position maps to the row on screen.
 */
package com.fendetro.zs119.publicbj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.BkbxDetailActivity;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.BkbxFragBean;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @名称: SafeSchoolFragment
 * @描述: 安全校园
 */
public class SafeSchoolFragment extends ItotemBaseFragment {

	private ArrayList<BkbxFragDetailBean> mBkbxDetailBeans;
	private PullToRefreshListView mBkbx_pull_list;
	private ListView mBkbx_listview;
	BkbxAdapter mBkbxAdapter;
	private View mRootView;
	/**
	 * All three placeholder states use the same default image, and loaded images are cached on
	 * disk.
	 */
	private DisplayImageOptions options;
	private final static int LIMIT_COUNT = 10;
	/**
	 * Category last passed to showData. Both pull gestures reuse it, so a refresh stays in the
	 * same category.
	 */
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.bkbx_fragment_layout, null);
		return mRootView;
	}

	@Override
	protected void initView() {
		mBkbx_pull_list = (PullToRefreshListView) mRootView.findViewById(R.id.bkbx_pull_list);
		mBkbx_listview = mBkbx_pull_list.getRefreshableView();
	}

	@Override
	protected void initData() {

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.surprize_list_item_default_img)
				.showImageOnFail(R.drawable.surprize_list_item_default_img)
				.showImageOnLoading(R.drawable.surprize_list_item_default_img).cacheOnDisc()
				.build();
		mBkbxDetailBeans = new ArrayList<BkbxFragDetailBean>();
		mBkbxAdapter = new BkbxAdapter();
		mBkbx_listview.setAdapter(mBkbxAdapter);
		// Loads category 0 as soon as the adapter is attached.
		showData(0);
	}

	@Override
	protected void setListener() {
		mBkbx_pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(type, 0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The offset is the number of rows already shown; with 20 rows the request asks
				// for start 20, limit 10.
				getData(type, mBkbxAdapter.getCount());
			}
		});

		mBkbx_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(!mBkbxDetailBeans.isEmpty()){
					// The click position counts a header row placed before the items in the
					// pull-to-refresh list, so one is subtracted to index mBkbxDetailBeans. The
					// isEmpty check skips the lookup when nothing has loaded yet.
					BkbxFragDetailBean bkbxDetailBean = mBkbxDetailBeans.get(position - 1);
					
					// Rows with empty content open nothing.
					if(!TextUtils.isEmpty(bkbxDetailBean.getContent())){
						Intent itent = new Intent();
						itent.putExtra("bkbxBean", bkbxDetailBean);
						itent.setClass(mContext, BkbxDetailActivity.class);
						mContext.startActivity(itent);
					}
				}
			}
		});
	}

	private void getData(int type, final int start) {
		// Each request creates its own dialog helper, and onAfter dismisses that same instance.
		final ProgressDialogUtil diaog = new ProgressDialogUtil(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		params.put("start", start + "");
		params.put("limit", LIMIT_COUNT + "");
		OkHttpUtils.post().url(UrlUtil.getBkbxList()).params(params).tag(this).build()
				.execute(new StringCallback() {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						diaog.showProgressDialog();
					}

					@Override
					public void onAfter() {
						super.onAfter();
						diaog.dismissProgressDialog();
						mBkbx_pull_list.onRefreshComplete();
					}

					@Override
					public void onError(Call call, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String content) {
						LogUtil.v("cxm", "SafeSchool == " + content);
						Gson gson = new Gson();
						BaseDataBean<BkbxFragBean> result = null;
						Type cvbType = new TypeToken<BaseDataBean<BkbxFragBean>>() {
						}.getType();
						try {
							result = (BaseDataBean<BkbxFragBean>) gson.fromJson(content, cvbType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

						// A JSON parse failure leaves result null. Null and a result of "0" both
						// show the loading-fail toast and leave both lists unchanged.
						if (result == null || "0".equals(result.getResult())) {
							ToastAlone.show(R.string.loading_fail);
						} else {
							BkbxFragBean bkbxFragBean = result.getData();
							if (bkbxFragBean != null) {
								ArrayList<BkbxFragDetailBean> bkbxBeanList = bkbxFragBean.getList();
								if (start == 0) {//下拉刷新，数据重新填充
									if (bkbxBeanList != null) {

										// Both lists are refilled together to keep click positions
										// matched to displayed rows. A null page list leaves
										// everything as before.
										mBkbxDetailBeans.clear();
										mBkbxDetailBeans.addAll(bkbxBeanList);
										mBkbxAdapter.setData(bkbxBeanList);
									}
								} else {//上拉刷新，追加数据
									if (bkbxBeanList != null) {

										LogUtil.v("cxm", "adapterCount=" + mBkbxAdapter.getCount() + ",count="
												+ bkbxFragBean.getCount());
										// If the adapter already holds at least the server's
										// total, the page is dropped and the all-loaded toast
										// shows. With a total of 25, a 20-row list appends the new
										// page; a 30-row list does not.
										if (mBkbxAdapter.getCount() >= bkbxFragBean.getCount()) {
											ToastAlone.show(R.string.loading_all);
										} else {
											mBkbxDetailBeans.addAll(bkbxBeanList);
											mBkbxAdapter.addData(bkbxBeanList);
										}
									} else {
										// A null page list on pull-up is treated as the end of the
										// data.
										ToastAlone.show(R.string.loading_all);
									}
								}

							}
						}
					}
				});
	}

	/**
	 * Switching category always restarts at offset 0. The stored type is what later pull gestures
	 * reuse.
	 */
	public void showData(int type) {
		this.type = type;
		getData(type, 0);
	}

	class BkbxAdapter extends BaseAdapter {
		private ArrayList<BkbxFragDetailBean> detailBeans = new ArrayList<BkbxFragDetailBean>();

		public BkbxAdapter() {
		}

		/**
		 * Replaces the rows only for a non-null list, but notifies even for null, so the view
		 * redraws either way.
		 */
		public void setData(ArrayList<BkbxFragDetailBean> beans) {
			if (beans != null) {
				detailBeans.clear();
				detailBeans.addAll(beans);
			}
			notifyDataSetChanged();
		}

		public void addData(ArrayList<BkbxFragDetailBean> beans) {
			if (beans != null) {
				detailBeans.addAll(beans);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return detailBeans.size();
		}

		@Override
		public BkbxFragDetailBean getItem(int position) {
			// Returns null for an empty list, so getView leaves the row unbound.
			return !detailBeans.isEmpty() ? detailBeans.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			BkbxFragDetailBean detailBean = getItem(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.aqxt_item, null);
				viewHolder = new ViewHolder();
				viewHolder.bkbx_img = (ImageView) convertView.findViewById(R.id.bkbx_img);
				viewHolder.bkbx_time = (TextView) convertView.findViewById(R.id.bkbx_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (detailBean != null) {
				// The shared options make empty, failed and still-loading thumbnails show the
				// default image.
				imageLoader.displayImage(detailBean.getPic_thumb(), viewHolder.bkbx_img, options);
				viewHolder.bkbx_time.setText(formTime(detailBean.getCreatetime()));
			}
			return convertView;
		}

		// 秒级时间戳转为日期字符串
		private String formTime(String time) {
			// Appending "000" turns a seconds timestamp into milliseconds before formatting;
			// "1500000000" becomes "1500000000000".
			return PublicUtil.timeStamp2DateFormatString(time + "000", "yyyy年MM月dd日");
		}

		class ViewHolder {
			ImageView bkbx_img;
			TextView bkbx_time;
		}

	}
}
