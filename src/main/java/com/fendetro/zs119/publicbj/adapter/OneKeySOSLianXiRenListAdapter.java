/*
 * Lists phone contacts by name and number. Tapping a row asks LianXiRenUtil to store that contact
 * in the emergency slot chosen through setBeanPosition. When add succeeds, a toast is shown and
 * the hosting activity closes. When add returns false, the list stays open and a toast says the
 * contact is already added. setData copies the given list.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.LianXiRenBean;
import com.fendetro.zs119.publicbj.util.LianXiRenUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人列表，点选后存入第 beanPosition 个紧急联系人位置
 */
public class OneKeySOSLianXiRenListAdapter extends BaseAdapter {

	private Context mContext;
	private List<LianXiRenBean> mData = new ArrayList<LianXiRenBean>();
	/**
	 * Slot index for the next chosen contact; it is 0 until setBeanPosition is called, so set it
	 * before rows can be tapped.
	 */
	private int beanPosition;

	public OneKeySOSLianXiRenListAdapter(Context context) {
		mContext = context;
	}

	public void setBeanPosition(int position) {
		beanPosition = position;
	}

	public void setData(List<LianXiRenBean> data) {
		// Copying keeps the shown rows independent of later changes to the caller's list; data
		// must not be null here.
		mData = new ArrayList<LianXiRenBean>(data);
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.onekeysos_lianxiren_item, parent, false);
		}
		final LianXiRenBean bean = mData.get(position);
		((TextView) convertView.findViewById(R.id.onekeysos_lianxiren_name)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.onekeysos_lianxiren_num)).setText(bean.getTelNum());
		// The listener is set again on every bind so a recycled row acts on the contact it now
		// shows, captured through the final bean.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mContext must be an Activity, because a successful add closes it through a cast.
				if (LianXiRenUtil.add(SharedPreferencesUtil.getInstance(mContext), beanPosition, bean)) {
					ToastAlone.show("添加成功");
					((Activity) mContext).finish();
				} else {
					ToastAlone.show("该联系人已添加");
				}
			}
		});
		return convertView;
	}
}
