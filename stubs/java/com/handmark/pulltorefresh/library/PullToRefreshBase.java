// Small stand-in replacement for Android-PullToRefresh (com.handmark.pulltorefresh.library), written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A layout around a scrolling view. Pulling down at its top (or up at its end) past a short distance and
 * letting go, or calling setRefreshing(), starts a refresh and calls the listener as the mode allows; a
 * loading row shows until onRefreshComplete(). No animations.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private static final int PULL_THRESHOLD_DP = 60;

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final int mTouchSlop;
	private final float mThreshold;
	private Mode mMode = Mode.BOTH;
	/** Direction of the pull or refresh under way, null when idle. */
	private Mode mCurrentMode;
	private boolean mRefreshing;
	private float mInitialY;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
		mHeaderLayout = new LoadingLayout(context);
		mFooterLayout = new LoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addLoadingLayouts(mHeaderLayout, mFooterLayout);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Puts the two loading rows at the start and the end of the refreshable view. */
	protected abstract void addLoadingLayouts(View header, View footer);

	/** Called after the end loading row is shown, to bring it into sight. */
	protected void onFooterShown() {
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return new LoadingLayoutProxy(mHeaderLayout, mFooterLayout);
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/** Starts a refresh from the start (from the end if the mode allows only that). */
	public final void setRefreshing() {
		if (mRefreshing) {
			return;
		}
		if (mMode.permitsPullFromStart()) {
			startRefresh(Mode.PULL_FROM_START);
		} else if (mMode.permitsPullFromEnd()) {
			startRefresh(Mode.PULL_FROM_END);
		}
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mCurrentMode = null;
		mHeaderLayout.show(null);
		mFooterLayout.show(null);
	}

	private void startRefresh(Mode mode) {
		mRefreshing = true;
		mCurrentMode = mode;
		showLoading(mode, "正在加载…");
		if (mOnRefreshListener2 == null) {
			return;
		}
		if (mode == Mode.PULL_FROM_START) {
			mOnRefreshListener2.onPullDownToRefresh(this);
		} else {
			mOnRefreshListener2.onPullUpToRefresh(this);
		}
	}

	private void showLoading(Mode mode, CharSequence text) {
		if (mode == Mode.PULL_FROM_START) {
			mHeaderLayout.show(text);
		} else {
			mFooterLayout.show(text);
			onFooterShown();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mRefreshing || mMode == Mode.DISABLED) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mCurrentMode = null;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mInitialY;
			if (dy > mTouchSlop && mMode.permitsPullFromStart() && !mRefreshableView.canScrollVertically(-1)) {
				mCurrentMode = Mode.PULL_FROM_START;
			} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && !mRefreshableView.canScrollVertically(1)) {
				mCurrentMode = Mode.PULL_FROM_END;
			}
			break;
		}
		return mCurrentMode != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRefreshing || mCurrentMode == null) {
			return false;
		}
		boolean ready = Math.abs(event.getY() - mInitialY) / 2 > mThreshold;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			showLoading(mCurrentMode, ready ? "松开刷新" : mCurrentMode == Mode.PULL_FROM_START ? "下拉刷新" : "上拉加载更多");
			break;
		case MotionEvent.ACTION_UP:
			if (ready) {
				startRefresh(mCurrentMode);
			} else {
				onRefreshComplete();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			break;
		}
		return true;
	}
}
