/*
 * Shows one category of items in a pull-to-refresh list and loads pages of LIMIT_COUNT from the
 * server. showData records the category and loads the first page once the adapter exists; initData
 * handles a category chosen before that. Pulling down reloads from start 0 and replaces the list,
 * while pulling up requests from the current item count and appends. Tapping an item with content
 * opens its detail screen. Each request shows a progress dialog and ends the refresh animation
 * when it finishes.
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
 * @名称: BkbxFragment
 * @描述: 边看边学的一个分类
 */
public class BkbxFragment extends ItotemBaseFragment {

	private PullToRefreshListView mBkbx_pull_list;
	private ListView mBkbx_listview;
	private BkbxAdapter mBkbxAdapter;
	private View mRootView;
	private DisplayImageOptions options;
	/**
	 * Page size, sent as limit with every request.
	 */
	private final static int LIMIT_COUNT = 10;
	/**
	 * Category id; 0 means none chosen yet, and initData then skips loading.
	 */
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; initView later finds its views in this root.
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.bkbx_fragment_layout, null);
		return mRootView;
	}

	@Override
	protected void initView() {
		mBkbx_pull_list = (PullToRefreshListView) mRootView.findViewById(R.id.bkbx_pull_list);
		// The inner ListView receives the adapter and the item clicks.
		mBkbx_listview = mBkbx_pull_list.getRefreshableView();
	}

	@Override
	protected void initData() {
		// Empty or failing image URLs fall back to the default picture, and images are cached in
		// memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.surprize_list_item_default_img)
				.showImageOnFail(R.drawable.surprize_list_item_default_img)
				.cacheOnDisc().cacheInMemory().build();
		mBkbxAdapter = new BkbxAdapter();
		mBkbx_listview.setAdapter(mBkbxAdapter);
		// 分类在界面建好之前已选定时，现在加载
		if (type != 0) {
			getData(type, 0);
		}
	}

	@Override
	protected void setListener() {
		mBkbx_pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Reload from the start; the response replaces the whole list.
				getData(type, 0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The current item count is the offset of the next page; for example, with 20
				// items loaded, the request asks for start 20.
				getData(type, mBkbxAdapter.getCount());
			}
		});
		mBkbx_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第0行是下拉刷新的头
				BkbxFragDetailBean bkbxDetailBean = mBkbxAdapter.getItem(position - 1);
				// getItem returns null for positions outside the data, and items without content
				// open nothing.
				if (bkbxDetailBean != null && !TextUtils.isEmpty(bkbxDetailBean.getContent())) {
					Intent itent = new Intent();
					// Passed as an Intent extra, so BkbxFragDetailBean must be Serializable or
					// Parcelable.
					itent.putExtra("bkbxBean", bkbxDetailBean);
					itent.setClass(mContext, BkbxDetailActivity.class);
					mContext.startActivity(itent);
				}
			}
		});
	}

	/**
	 * 显示某一分类的第一页
	 */
	public void showData(int type) {
		this.type = type;
		// Before initData the adapter is null, so only type is stored here and initData loads it
		// later.
		if (mBkbxAdapter != null) {
			getData(type, 0);
		}
	}

	private void getData(int type, final int start) {
		// A new dialog for each request; it is shown in onBefore and dismissed in onAfter.
		final ProgressDialogUtil dialog = new ProgressDialogUtil(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		params.put("start", start + "");
		params.put("limit", LIMIT_COUNT + "");
		OkHttpUtils.post().url(UrlUtil.getBkbxList()).params(params).tag(this).build()
				.execute(new StringCallback() {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						dialog.showProgressDialog();
					}

					@Override
					public void onAfter() {
						super.onAfter();
						dialog.dismissProgressDialog();
						// Ends the pull animation once the request finishes.
						mBkbx_pull_list.onRefreshComplete();
					}

					@Override
					public void onError(Call call, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String content) {
						BaseDataBean<BkbxFragBean> result = null;
						Type cvbType = new TypeToken<BaseDataBean<BkbxFragBean>>() {
						}.getType();
						try {
							// Malformed JSON leaves result null, which is handled below as a
							// failed load.
							result = new Gson().fromJson(content, cvbType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						// A result of "0", compared as text, is treated as a failure just like a
						// missing reply.
						if (result == null || "0".equals(result.getResult())) {
							ToastAlone.show(R.string.loading_fail);
						} else if (result.getData() != null) {
							BkbxFragBean bkbxFragBean = result.getData();
							if (start == 0) {//下拉刷新，数据重新填充
								// setData ignores a null list but still refreshes the view.
								mBkbxAdapter.setData(bkbxFragBean.getList());
							} else if (bkbxFragBean.getList() == null
									|| mBkbxAdapter.getCount() >= bkbxFragBean.getCount()) {
								// Reached when a later page has no list or the adapter already
								// holds count items; for example, 30 shown with a count of 30
								// means nothing is left to add.
								ToastAlone.show(R.string.loading_all);
							} else {//上拉刷新，追加数据
								mBkbxAdapter.addData(bkbxFragBean.getList());
							}
						}
					}
				});
	}

	class BkbxAdapter extends BaseAdapter {
		/**
		 * Never null, so getCount is 0 before the first load.
		 */
		private ArrayList<BkbxFragDetailBean> detailBeans = new ArrayList<BkbxFragDetailBean>();

		public void setData(ArrayList<BkbxFragDetailBean> beans) {
			// A null list keeps the old items but still notifies the view.
			if (beans != null) {
				detailBeans.clear();
				detailBeans.addAll(beans);
			}
			notifyDataSetChanged();
		}

		public void addData(ArrayList<BkbxFragDetailBean> beans) {
			// Appends in server order; the caller checks for null first, since addAll throws on
			// null.
			detailBeans.addAll(beans);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return detailBeans.size();
		}

		@Override
		public BkbxFragDetailBean getItem(int position) {
			// Out-of-range positions return null instead of throwing, which the click handler
			// relies on for the header row at position 0.
			return position >= 0 && position < detailBeans.size() ? detailBeans.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; items are identified by position, not by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled rows reuse their ViewHolder, so findViewById runs only when a row is first
			// inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.bkbx_frag_item, null);
				viewHolder = new ViewHolder();
				viewHolder.bkbx_img = (ImageView) convertView.findViewById(R.id.bkbx_img);
				viewHolder.bkbx_title = (TextView) convertView.findViewById(R.id.bkbx_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			BkbxFragDetailBean detailBean = getItem(position);
			// The inherited imageLoader loads the thumbnail, with options supplying the fallback
			// image.
			imageLoader.displayImage(detailBean.getPic_thumb(), viewHolder.bkbx_img, options);
			viewHolder.bkbx_title.setText(detailBean.getTitle());
			return convertView;
		}

		class ViewHolder {
			ImageView bkbx_img;
			TextView bkbx_title;
		}
	}
}
