/*
 * Shows department names in the platform's simple spinner row, using its single TextView with id
 * text1; the list passed in is kept as given, not copied.
 */
package com.fendetro.zs119.publicbj.adapter;

import java.util.List;

import android.content.Context;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.bean.DeptBean;

/**
 * 部门（队伍）列表的适配器：每项显示部门名
 */
public class DeptAdapter extends CommonAdapter<DeptBean> {

	public DeptAdapter(Context context, List<DeptBean> datas) {
		super(context, datas, android.R.layout.simple_spinner_item);
	}

	@Override
	public void convert(ViewHolder helper, DeptBean item, int position, List<DeptBean> mDatas) {
		TextView text1 = helper.getView(android.R.id.text1);
		text1.setText(item.getDepartment_name());
	}
}
