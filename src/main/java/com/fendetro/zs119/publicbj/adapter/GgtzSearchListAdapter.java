/*
 * Shows notice search results with a name, a result and a date. setData replaces the rows and
 * addData appends them, which supports paging. Each text takes the first non-empty value among
 * several bean fields via firstOf, so different kinds of records still fill the row. Times arrive
 * in seconds and are shown as yyyy-MM-dd dates.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.GgtzBean;
import com.itotem.android.utils.PublicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告查询结果列表：名称、结果与办结（检查）时间
 */
public class GgtzSearchListAdapter extends BaseAdapter {

	private Context mContext;
	private List<GgtzBean> mData;

	public GgtzSearchListAdapter(Context context) {
		mContext = context;
		mData = new ArrayList<GgtzBean>();
	}

	public void setData(List<GgtzBean> data) {
		mData.clear();
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends the next page; null adds nothing but still triggers a redraw.
	 */
	public void addData(List<GgtzBean> data) {
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public GgtzBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ggtz_search_list_item, null);
			holder.ggtz_item_name = (TextView) convertView.findViewById(R.id.ggtz_item_name);
			holder.ggtz_item_result = (TextView) convertView.findViewById(R.id.ggtz_item_result);
			holder.ggtz_item_time = (TextView) convertView.findViewById(R.id.ggtz_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GgtzBean bean = mData.get(position);
		// The name falls back in order from getXmmc to getDwmc, getHzsgdx and then getWsbh; if all
		// are empty, the name shows "".
		holder.ggtz_item_name.setText(firstOf(bean.getXmmc(), bean.getDwmc(), bean.getHzsgdx(), bean.getWsbh()));
		holder.ggtz_item_result.setText(firstOf(bean.getResult()));
		// getBjsj is preferred over getJcsj; when both are empty, no date is shown and the
		// formatter is not called.
		String time = firstOf(bean.getBjsj(), bean.getJcsj());
		// Appending "000" turns seconds into milliseconds, for example "1500000000" becomes
		// "1500000000000" before formatting.
		holder.ggtz_item_time.setText(TextUtils.isEmpty(time) ? ""
				: PublicUtil.timeStamp2DateFormatString(time + "000", "yyyy-MM-dd"));
		return convertView;
	}

	/**
	 * Returns the first argument that is neither null nor empty, or "" when none qualifies, so
	 * setText never receives null.
	 */
	private static String firstOf(String... values) {
		for (String value : values) {
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}
		return "";
	}

	private class ViewHolder {
		TextView ggtz_item_name;
		TextView ggtz_item_result;
		TextView ggtz_item_time;
	}
}
