/*
 * Lists rescue category names, each row having a delete button that is visible only while delete
 * mode is on. Tapping delete passes that row's category text to the registered AdapterCallBack,
 * which decides what to remove; the adapter never changes its own list. setData keeps the caller's
 * list and uses an empty one for null.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 救援类别列表，自定义类别可删除
 */
public class OneKeySOSTypeListAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mData = new ArrayList<String>();
	private boolean showDelete = false;
	private AdapterCallBack callBack;

	public interface AdapterCallBack {
		void onDeleteBtnClick(String type);
	}

	public OneKeySOSTypeListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Only read during binding, so call notifyDataSetChanged or setData afterwards for rows
	 * already on screen to change.
	 */
	public void showDeleteBtn(boolean show) {
		showDelete = show;
	}

	public void setData(List<String> data) {
		mData = data == null ? new ArrayList<String>() : data;
		notifyDataSetChanged();
	}

	public void setAdapterCallBack(AdapterCallBack callBack) {
		this.callBack = callBack;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.onekeysos_type_item, parent, false);
		}
		final String type = mData.get(position);
		((TextView) convertView.findViewById(R.id.onekeysos_type_name)).setText(type);
		Button delete = (Button) convertView.findViewById(R.id.onekeysos_type_delete);
		// Visibility is set on every bind because a recycled row may still carry the other state.
		delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no registered callback, a delete tap does nothing.
				if (callBack != null) {
					callBack.onDeleteBtnClick(type);
				}
			}
		});
		return convertView;
	}
}
