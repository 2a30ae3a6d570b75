/*
 * Lists notice details as rows pairing a name with a value rendered from HTML. setData copies the
 * entries into the adapter's own list, so later changes to the caller's list do not show until
 * setData runs again, and null clears the list. getView inflates each row once and keeps its two
 * text views in a tagged holder for reuse.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.GgtzListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告详情：每行一个名称与内容（内容按 HTML 显示）
 */
public class GgtzDetailListAdapter extends BaseAdapter {

	private Context mContext;
	private List<GgtzListBean> mData;

	public GgtzDetailListAdapter(Context context) {
		mContext = context;
		mData = new ArrayList<GgtzListBean>();
	}

	public void setData(List<GgtzListBean> data) {
		// Clearing first makes setData a replace rather than an append.
		mData.clear();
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
	public Object getItem(int position) {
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
			// Inflating with a null parent means the row root's layout parameters from XML are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ggtz_detail_list_item, null);
			holder.ggtz_detail_key = (TextView) convertView.findViewById(R.id.ggtz_detail_key);
			holder.ggtz_detail_value = (TextView) convertView.findViewById(R.id.ggtz_detail_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GgtzListBean bean = mData.get(position);
		holder.ggtz_detail_key.setText(bean.getKey());
		// Html.fromHtml turns the value's markup into styled text, so tags such as <br> become
		// line breaks instead of showing literally.
		holder.ggtz_detail_value.setText(Html.fromHtml(bean.getValue()));
		return convertView;
	}

	private class ViewHolder {
		TextView ggtz_detail_key;
		TextView ggtz_detail_value;
	}
}
