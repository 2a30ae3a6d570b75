// Small stand-in replacement for XRecyclerView (com.jcodecraeer.xrecyclerview), written for this project.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A RecyclerView that shows a refresh row first, then the added header views, the adapter's items and a
 * footer row. Pulling down at the top past a short distance and letting go calls onRefresh; coming to rest
 * at the last item calls onLoadMore. The rows show plain texts, no animations.
 */
public class XRecyclerView extends RecyclerView {
	private static final int TYPE_REFRESH_HEADER = 10000;
	private static final int TYPE_FOOTER = 10001;
	private static final int HEADER_INIT_INDEX = 10002;
	/**
	 * The release distance is a fixed 60dp of pull, and each move adds only half the finger's
	 * travel, so about 120dp of real movement is needed. XRecyclerView instead compares the
	 * visible height of the refresh header with its measured height.
	 */
	private static final int PULL_THRESHOLD_DP = 60;

	public interface LoadingListener {
		void onRefresh();

		void onLoadMore();
	}

	private final LinearLayout mRefreshHeader;
	private final LinearLayout mFooter;
	private final ArrayList<View> mHeaderViews = new ArrayList<View>();
	private final float mThreshold;
	private WrapAdapter mWrapAdapter;
	private LoadingListener mLoadingListener;
	private boolean pullRefreshEnabled = true;
	private boolean loadingMoreEnabled = true;
	private boolean isRefreshing;
	private boolean isLoadingData;
	private boolean isNoMore;
	private boolean isNoData;
	private float mLastY = -1;
	private float mPullDistance;

	private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			mWrapAdapter.notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			mWrapAdapter.notifyItemRangeChanged(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			mWrapAdapter.notifyItemRangeInserted(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			mWrapAdapter.notifyItemRangeRemoved(positionStart + mWrapAdapter.getHeadersCount(), itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			mWrapAdapter.notifyItemMoved(fromPosition + mWrapAdapter.getHeadersCount(), toPosition + mWrapAdapter.getHeadersCount());
		}
	};

	public XRecyclerView(Context context) {
		this(context, null);
	}

	public XRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mThreshold = PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
		mRefreshHeader = createRow(context);
		mFooter = createRow(context);
	}

	/** A full-width row holding one text; it takes no height while the text is hidden. */
	private static LinearLayout createRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		TextView text = new TextView(context);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.DKGRAY);
		text.setVisibility(GONE);
		row.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	/** Shows the row with this text, or hides it for null. */
	private static void showRow(LinearLayout row, CharSequence text) {
		TextView textView = (TextView) row.getChildAt(0);
		textView.setText(text);
		textView.setVisibility(text == null ? GONE : VISIBLE);
	}

	private void updateFooter() {
		showRow(mFooter, isNoData ? "暂无数据" : !loadingMoreEnabled ? null : isLoadingData ? "正在加载…" : isNoMore ? "没有更多了" : null);
	}

	public void addHeaderView(View view) {
		mHeaderViews.add(view);
		if (mWrapAdapter != null) {
			mWrapAdapter.notifyDataSetChanged();
		}
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setLoadingMoreEnabled(boolean enabled) {
		loadingMoreEnabled = enabled;
		updateFooter();
	}

	public void setLoadingListener(LoadingListener listener) {
		mLoadingListener = listener;
	}

	public void setNoMore(boolean noMore) {
		isLoadingData = false;
		isNoMore = noMore;
		updateFooter();
	}

	/** Shows (or hides) the no-data row in place of the footer. */
	public void setNoData(boolean noData) {
		isNoData = noData;
		updateFooter();
	}

	public void refreshComplete() {
		isRefreshing = false;
		showRow(mRefreshHeader, null);
	}

	public void loadMoreComplete() {
		isLoadingData = false;
		updateFooter();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mWrapAdapter != null) {
			mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
		}
		mWrapAdapter = new WrapAdapter(adapter);
		super.setAdapter(mWrapAdapter);
		adapter.registerAdapterDataObserver(mDataObserver);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mLastY == -1) {
			mLastY = e.getRawY();
			mPullDistance = 0;
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = e.getRawY();
			mPullDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getRawY() - mLastY;
			mLastY = e.getRawY();
			if (canPullToRefresh() && (mPullDistance > 0 || dy > 0 && mRefreshHeader.getParent() != null)) {
				mPullDistance = Math.max(0, mPullDistance + dy / 2);
				showRow(mRefreshHeader, mPullDistance == 0 ? null : mPullDistance > mThreshold ? "松开刷新" : "下拉刷新");
				if (mPullDistance > 0) {
					return false;
				}
			}
			break;
		default:
			mLastY = -1;
			if (canPullToRefresh() && mPullDistance > 0) {
				if (e.getActionMasked() == MotionEvent.ACTION_UP && mPullDistance > mThreshold) {
					isRefreshing = true;
					showRow(mRefreshHeader, "正在刷新…");
					mLoadingListener.onRefresh();
				} else {
					showRow(mRefreshHeader, null);
				}
			}
			mPullDistance = 0;
			break;
		}
		return super.onTouchEvent(e);
	}

	private boolean canPullToRefresh() {
		return pullRefreshEnabled && mLoadingListener != null && !isRefreshing && !isLoadingData;
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled || isLoadingData || isNoMore || isRefreshing) {
			return;
		}
		LayoutManager layoutManager = getLayoutManager();
		// Any layout manager that is not a LinearLayoutManager never loads more here, though a
		// GridLayoutManager passes because it is a subclass. XRecyclerView also reads the last
		// visible positions of a StaggeredGridLayoutManager.
		if (!(layoutManager instanceof LinearLayoutManager)) {
			return;
		}
		// The footer row has no height while hidden, so the row before it counts as the end.
		int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 2
				&& layoutManager.getItemCount() > layoutManager.getChildCount()) {
			isLoadingData = true;
			updateFooter();
			mLoadingListener.onLoadMore();
		}
	}

	/** The app's adapter between the refresh row with the header views and the footer row. */
	private class WrapAdapter extends Adapter<ViewHolder> {
		/**
		 * No span size lookup is set, so under a GridLayoutManager the refresh, header and footer
		 * rows each fill a single cell. XRecyclerView makes them span the full width.
		 */
		final Adapter adapter;

		WrapAdapter(Adapter adapter) {
			this.adapter = adapter;
		}

		int getHeadersCount() {
			return mHeaderViews.size() + 1;
		}

		@Override
		public int getItemCount() {
			return getHeadersCount() + adapter.getItemCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return TYPE_REFRESH_HEADER;
			}
			if (position < getHeadersCount()) {
				return HEADER_INIT_INDEX + position - 1;
			}
			int adjPosition = position - getHeadersCount();
			if (adjPosition < adapter.getItemCount()) {
				return adapter.getItemViewType(adjPosition);
			}
			return TYPE_FOOTER;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == TYPE_REFRESH_HEADER) {
				return new SimpleViewHolder(mRefreshHeader);
			}
			if (viewType == TYPE_FOOTER) {
				return new SimpleViewHolder(mFooter);
			}
			if (viewType >= HEADER_INIT_INDEX) {
				return new SimpleViewHolder(mHeaderViews.get(viewType - HEADER_INIT_INDEX));
			}
			return adapter.onCreateViewHolder(parent, viewType);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onBindViewHolder(ViewHolder holder, int position) {
			int adjPosition = position - getHeadersCount();
			if (adjPosition >= 0 && adjPosition < adapter.getItemCount()) {
				adapter.onBindViewHolder(holder, adjPosition);
			}
		}
	}

	private static class SimpleViewHolder extends ViewHolder {
		SimpleViewHolder(View itemView) {
			super(itemView);
		}
	}
}
