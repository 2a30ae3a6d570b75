/*
 * Shows a pull-to-refresh list of news for request type 5, with a header image for one recommended
 * item, and reports how long the screen stays visible as an analytics event. initView finds the
 * views, initData builds the list and adapter from them, and setListener uses the adapter and list
 * built there, so the three must run in that order. initData first shows rows cached in the local
 * database and then fetches offset 0 from the network. Every page goes through getNews into
 * setNewsData, which sorts it and then replaces or extends both beanDatas and the adapter, keeping
 * the two in step for item taps.
 */
package com.fendetro.zs119.publicbj.fragment.xfzx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.fendetro.zs119.publicbj.activity.NewsDetails_NewActivity;
import com.fendetro.zs119.publicbj.adapter.LawInfomationAdapter;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.IspostionBaseBean;
import com.fendetro.zs119.publicbj.bean.NewsBeanData;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.util.DateUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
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
 * 曝光台
 */
public class HqtbFragment extends ItotemBaseFragment {
	private View rootView;
	private View headerView;
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	private RelativeLayout header_layout;
	private TextView pic_title;
	private ImageView main_pic;
	/**
	 * Id of the recommended item shown in the header; it stays empty until one is loaded, and
	 * header taps do nothing while it is empty.
	 */
	private String picId = "";
	private DisplayImageOptions options;
	/**
	 * Rows in the same order as the adapter; item taps index into this list, so setNewsData
	 * applies every adapter change here too.
	 */
	private ArrayList<NewsBeanData> beanDatas;
	private ProgressDialogUtil dialogUtil;
	private LawInfomationAdapter adapter;
	private TitleLayout law_title;
	/**
	 * Start of the visible span reported in onPause; it is set in onCreateView and reset on each
	 * onResume.
	 */
	private long start_time;
	private String limit = "10";
	private long end_time;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.lawinfo_layout, null, false);
		LogUtil.w("cxm", "HqtbFragment--onCreateView");
		// Counts each view creation under the same event id that onPause later reports a duration
		// under.
		MobclickAgent.onEvent(mContext, "BaoGuangTai");
		start_time = System.currentTimeMillis();
		return rootView;
	}

	@Override
	public void onPause() {
		LogUtil.w("cxm", "HqtbFragment--onPause");
		// The reported time runs from the last onResume. It is converted by
		// DateUtil.msTos before being sent as the event value.
		end_time = System.currentTimeMillis();
		Map<String,String> map_value = new HashMap<String, String>();
		map_value.put("length", "曝光台");
		MobclickAgent.onEventValue(mContext, "BaoGuangTai", map_value, DateUtil.msTos(end_time - start_time));
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.w("cxm", "HqtbFragment--onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.w("cxm", "HqtbFragment--onDestroyView");
	}

	@Override
	protected void initView() {
		law_title = (TitleLayout) rootView.findViewById(R.id.law_title);

		mPullRefreshListView = (PullToRefreshListView) rootView
			.findViewById(R.id.pull_refresh_list);

		headerView = LayoutInflater.from(mContext).inflate(
			R.layout.layout_header, null);
		pic_title = (TextView) headerView.findViewById(R.id.pic_title);
		main_pic = (ImageView) headerView.findViewById(R.id.main_pic);
		header_layout = (RelativeLayout) headerView
			.findViewById(R.id.header_layout);
	}

	@Override
	protected void initData() {
		dialogUtil = new ProgressDialogUtil(getActivity());

		beanDatas = new ArrayList<NewsBeanData>();
		actualListView = mPullRefreshListView.getRefreshableView();
		// On older Android versions addHeaderView fails if called after setAdapter, so the header
		// is added first. It then takes a list position ahead of the data rows, which the
		// item-click handler accounts for.
		actualListView.addHeaderView(headerView);

		adapter = new LawInfomationAdapter(mContext, imageLoader, spUtil);
		actualListView.setAdapter(adapter);

		// A missing or failing header image URL shows the same default drawable, and loaded images
		// are cached on disk.
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.big_pic_default)
			.showImageOnFail(R.drawable.big_pic_default).cacheOnDisc()
			.build();

		// Cached rows come back with the recommended item mixed in. The loop picks it out by the
		// "yes" flag that onResponse sets before saving, so it goes to the header and the rest
		// become the list. If several rows are flagged, the last one wins.
		ArrayList<NewsBeanData> lawInfos = DBUtil.getBaoguangNews(mContext);
		if (!lawInfos.isEmpty()) {
			ArrayList<NewsBeanData> beansData = new ArrayList<NewsBeanData>();
			int size = lawInfos.size();
			LogUtil.i("cxm", "size-------" + size);
			NewsBeanData isRecommend = null;
			for (int i = 0; i < size; i++) {
				NewsBeanData beanData = lawInfos.get(i);
				if ("yes".equals(beanData.getIsRecommend())) {
					isRecommend = beanData;
					picId = beanData.getNewid();
				} else {
					beansData.add(beanData);
				}
			}
			setNewsData(0, isRecommend, beansData);
		}
		// Runs whether or not cached rows were found, so cached rows show only until a successful
		// response replaces them.
		getNews(0);
	}

	@Override
	public void onResume() {
		LogUtil.v("cxm", "QgxfFrag------Onresume");
		super.onResume();
		start_time = System.currentTimeMillis();
		// Re-applies the stored rows so the adapter matches beanDatas each time the fragment comes
		// back to the foreground.
		adapter.setData(beanDatas);
	}

	@Override
	protected void setListener() {
		main_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(picId)) {
					Intent intent = new Intent();
					intent.putExtra("newsId", picId);
					intent.setClass(mContext, NewsDetails_NewActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
		mPullRefreshListView
			.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
					String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

					refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
					getNews(0);
				}

				@Override
				public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

					// The next page starts at the count the adapter reports; after two full pages
					// of 10 that is 20, which becomes the start parameter.
					getNews(adapter.getCount());
				}
			});

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

				// Data rows are taken to start at list position 2, so position 2 maps to
				// beanDatas[0] and position 5 to beanDatas[3]. Lower positions, including the
				// header view, and positions past the end of beanDatas are ignored.
				if (!(beanDatas.isEmpty()) && position >= 2 && position - 2 < beanDatas.size()) {
					LogUtil.i("cxm", "OnitemClick--position=" + position);
					NewsBeanData newsBeanData = beanDatas.get(position - 2);
					String newId = newsBeanData.newid;
					Intent intent = new Intent();
					intent.putExtra("newsId", newId);
					intent.setClass(mContext, NewsDetails_NewActivity.class);
					mContext.startActivity(intent);
				}

			}
		});
	}

	/**
	 * Puts one page on screen. A recommended item fills the header; without one the header is
	 * hidden, so header visibility follows whichever page was applied last. A null list leaves the
	 * rows untouched, start 0 replaces beanDatas and the adapter contents, and any other start
	 * appends to both.
	 */
	private void setNewsData(int start, NewsBeanData isPostion,
		ArrayList<NewsBeanData> newBeanDatas) {
		if (isPostion != null) {
			header_layout.setVisibility(View.VISIBLE);
			pic_title.setText(isPostion.getTitle());
			picId = isPostion.getNewid();
			imageLoader.displayImage(isPostion.getPic(), main_pic, options);

		} else {
			header_layout.setVisibility(View.GONE);

		}
		if (newBeanDatas != null) {
			// Sorts only the incoming page in place, highest listorder first, with ties putting
			// the larger newid first: listorder 5 comes before 3, and with equal listorder newid
			// 12 comes before 10. If a listorder, or a newid needed to break a tie, fails to parse
			// as an int, the pair compares as equal. Appended pages follow earlier rows whatever
			// their order values.
			Collections.sort(newBeanDatas, new Comparator<NewsBeanData>() {
				@Override
				public int compare(NewsBeanData lhs, NewsBeanData rhs) {
					int i = -1;
					try {
						int lhs_order = Integer.parseInt(lhs.listorder);
						int rhs_order = Integer.parseInt(rhs.listorder);
						if (lhs_order > rhs_order) {
							i = -1;
						} else if (lhs_order < rhs_order) {
							i = 1;
						} else {
							i = Integer.compare(Integer.parseInt(rhs.newid), Integer.parseInt(lhs.newid));
						}
					} catch (Exception e) {
						e.printStackTrace();
						i = 0;
					}
					return i;
				}
			});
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

	/**
	 * Requests one page of up to 10 items, starting at the given offset, for the city stored in
	 * spUtil; the request is tagged with this fragment.
	 */
	private void getNews(final int start) {
		Map<String, String> strParams = new HashMap<String, String>();
		strParams.put("userid", "1");
		strParams.put("type", "5");// 曝光台
		strParams.put("start", start + "");
		strParams.put("limit", "10");
		strParams.put("addr", spUtil.getChoiceCity());

		OkHttpUtils.post().url(UrlUtil.getNewsUrl()).params(strParams).tag(this)
			.build().execute(new StringCallback() {

				@Override
				public void onBefore(Request request) {
					super.onBefore(request);
					dialogUtil.showProgressDialog();
				}

				@Override
				public void onAfter() {
					super.onAfter();
					mPullRefreshListView.onRefreshComplete();
					dialogUtil.dismissProgressDialog();
				}

				@Override
				public void onError(Call call, Exception e) {
					ToastAlone.show(R.string.net_error);
					LogUtil.e(TAG, e.getMessage());

				}

				@Override
				public void onResponse(String response) {
					LogUtil.i("cxm", "LawInfo---" + response);
					Gson gson = new Gson();
					BaseDataBean<IspostionBaseBean> result = null;
					// TypeToken keeps the generic parameter so Gson builds an IspostionBaseBean
					// inside BaseDataBean. Malformed JSON leaves result null, which leads to the
					// loading-failure toast below.
					Type cvbType = new TypeToken<BaseDataBean<IspostionBaseBean>>() {
					}.getType();
					try {
						result = gson.fromJson(response, cvbType);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					if (result != null) {
						// Counts as a success only when result is not "0" and code is "200";
						// anything else shows the loading-failure toast.
						if (!"0".equals(result.getResult())
							&& "200".equals(result.getCode())) {
							IspostionBaseBean ispostionBaseBean = result
								.getData();
							NewsBeanData recommendData = ispostionBaseBean
								.getIspostion();
							if (recommendData != null) {
								// The flag lets initData pick this item out again when it is read
								// back from the database.
								recommendData.setIsRecommend("yes");
							}
							ArrayList<NewsBeanData> newsBeanDatas = ispostionBaseBean
								.getNews();

							// The notice shows only for an empty first page with no recommended
							// item; a null list shows nothing.
							if (start == 0 && newsBeanDatas != null && newsBeanDatas.isEmpty() && recommendData == null) {
								ToastAlone.show("暂无数据");
							}
							// Only first-page results are written to the database; later pages
							// stay in memory.
							if (start == 0) {
								DBUtil.addBaoguangNew(mContext, recommendData);
								DBUtil.addBaoguangNews(mContext, newsBeanDatas);
							}
							setNewsData(start, recommendData, newsBeanDatas);

						} else {
							ToastAlone.show(R.string.loading_fail);
						}
					} else {
						ToastAlone.show(R.string.loading_fail);
					}

				}
			});
	}
}
