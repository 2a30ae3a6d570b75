/*
 * Shows system messages in a list, each row with its sender, send date and message text.
 * setDataList only appends, so a caller replacing the whole list calls clearItem first, and both
 * methods redraw the list. getView binds one MessageBean.DatalistBean per row onto a recycled view
 * found through a ViewHolder tag.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.itotem.android.utils.PublicUtil;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.fragment.bean.MessageBean;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 消息系统adapter
 * 
 */
public class InfoSystemAdapter extends BaseAdapter {

	private Context mContext;
	
	private LinkedList<MessageBean.DatalistBean> dataList; 

	public InfoSystemAdapter(Context context) {
		mContext = context;
		dataList = new LinkedList<>();
	}

	/**
	 * 加载数据
	 * 
	 * @param outDataList
	 */
	public void setDataList(ArrayList<MessageBean.DatalistBean> outDataList) {
		if(null != outDataList) {
			dataList.addAll(outDataList);
			notifyDataSetChanged();
		}
	}
	
	
	public void clearItem (){
		if(null != dataList && !dataList.isEmpty()) {
			dataList.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final MessageBean.DatalistBean systemItem = dataList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.info_system_adapter, null);
			holder = new ViewHolder();
			holder.system_title = (TextView) convertView.findViewById(R.id.system_title);
			holder.system_date = (TextView) convertView.findViewById(R.id.system_date);
			holder.system_content = (TextView) convertView.findViewById(R.id.system_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (systemItem != null) {
			if (systemItem.getSourcename() != null) {
				holder.system_title.setText("来自："+systemItem.getSourcename());
			}
			// Date and content are blanked before being filled, so a recycled row does not keep
			// the previous message's text when the new item lacks it or its date fails to convert.
			holder.system_date.setText("");
			if (systemItem.getSendtime() != null && !"".equalsIgnoreCase(systemItem.getSendtime())) {
				try {
					// The send time goes to PublicUtil with a year-month-day pattern. Any
					// exception is printed and leaves the date empty.
					String time = PublicUtil.TimeStamp2Date(systemItem.getSendtime(), "yyyy年MM月dd日");
					holder.system_date.setText(time);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			holder.system_content.setText("");
			if (systemItem.getContent()!= null) {
				// Two ideographic spaces (U+3000) indent the first line of the content by two
				// characters.
				holder.system_content.setText("\u3000\u3000"+systemItem.getContent());
			}
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView system_content;
		public TextView system_date;
		public TextView system_title;
	}

}
