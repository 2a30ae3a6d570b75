/*
 * Drop-down PopupWindow listing company names under an anchor view. showPopWindow takes the list,
 * sizes the window, creates the adapter on first use or refreshes it afterwards, and shows the
 * window if it is not already visible. Each row is a TextView; tapping it dismisses the window and
 * hands that row's CompanyInfo to the OnPopItemClickListener given at construction.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.CompanyInfo;
import com.fendetro.zs119.publicbj.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉列表的pop
 */
public class DownPopQuery extends PopupWindow {

	private ListView view;
	private Context context;
	private MyBaseAdapter mAdapter;
	private OnPopItemClickListener mOnItemClickListner;
	/**
	 * Replaced by the list passed to showPopWindow, held by reference, so the adapter reads
	 * whatever that list holds at each refresh.
	 */
	protected List<CompanyInfo> companyInfoList;
	private int dip10;

	public DownPopQuery(Context context, OnPopItemClickListener onItemClickListner) {
		super(context);
		this.context = context;
		this.mOnItemClickListner = onItemClickListner;
		companyInfoList = new ArrayList<CompanyInfo>();
		view = new ListView(context);
		setContentView(view);
		// A non-null background together with setOutsideTouchable lets a touch outside the window
		// dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setWidth(0);
		setHeight(100);
		view.setDivider(null);
		view.requestDisallowInterceptTouchEvent(false);
		setOutsideTouchable(true);

		dip10 = DensityUtil.dip2px(context, 10);
	}

	public void showPopWindow(View parent, int width, int hight, List<CompanyInfo> companyInfo) {// hight代表请求改变的view的hight值
		this.setWidth(width);
		// The window is five rows tall as measured by the hight argument: hight 48 gives a 240 px
		// window. Row height comes from the anchor's height instead, so the two only agree when
		// the caller passes the anchor height.
		this.setHeight(hight * 5);
		companyInfoList = companyInfo;
		if (null == mAdapter) {
			mAdapter = new MyBaseAdapter();
			// Each row is as tall as the anchor view, so rows line up with the field they drop
			// from.
			mAdapter.setAdHeight(parent.getHeight());
			view.setAdapter(mAdapter);
		} else {
			mAdapter.setAdHeight(parent.getHeight());
			mAdapter.notifyDataSetChanged();
		}
		// When the window is already showing, only the data and row height are refreshed; it is
		// not anchored again.
		if (!this.isShowing()) {
			Log.i("callback", dip10 + "");
			this.showAsDropDown(parent);
		}

	}

	public interface OnPopItemClickListener {
		void mOnItemClick(CompanyInfo obj);
	}

	class MyBaseAdapter extends BaseAdapter {
		private int adHeight;

		@Override
		public int getCount() {
			return companyInfoList.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the boxed position rather than the CompanyInfo; the item reaches callers
			// through the click listener instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are built fresh on every call and convertView is ignored; each is 330 dp wide
			// and adHeight pixels tall.
			AbsListView.LayoutParams p = new AbsListView.LayoutParams(DensityUtil.dip2px(context, 330), adHeight);
			TextView tv = new TextView(context);
			tv.setLayoutParams(p);
			tv.setText(companyInfoList.get(position).companyName);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(context.getResources().getColor(R.color.color_black));
			// The dimension in pixels is converted back to dp and passed to setTextSize, which
			// reads the number as sp.
			tv.setTextSize(DensityUtil.px2dip(context, context.getResources().getDimensionPixelSize(
					R.dimen.title_text_size)));
			tv.setBackgroundResource(R.drawable.common_selector);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no listener set a tap does nothing, not even dismiss; otherwise the
					// window closes before the callback runs.
					if (mOnItemClickListner != null) {
						DownPopQuery.this.dismiss();
						mOnItemClickListner.mOnItemClick(companyInfoList.get(position));
					}
				}
			});
			return tv;
		}

		public void setAdHeight(int adHeight) {
			this.adHeight = adHeight;
		}

	}
}
