/*
 * Lists saved collection titles and, in edit mode, shows a delete button on each row that removes
 * the record from the database and from the list. setData replaces the rows and addData appends to
 * them, and both redraw even when given null. setDeleteShow only stores the mode flag for the next
 * redraw.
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
import com.fendetro.zs119.publicbj.bean.CollectSimpleBean;
import com.fendetro.zs119.publicbj.db.DBUtil;

import java.util.ArrayList;

/*此适配器集成收藏夹*/
public class CollectsAdapter extends BaseAdapter {

	ArrayList<CollectSimpleBean> mSimpleBeans;
	private Context mContext;
	private boolean isShow = false;

	public CollectsAdapter(Context context) {

		mContext = context;
		mSimpleBeans = new ArrayList<CollectSimpleBean>();

	}

	/**
	 * A null argument leaves the current rows in place and only redraws.
	 */
	public void setData(ArrayList<CollectSimpleBean> mSimpleBeans) {
		if (mSimpleBeans != null) {
			this.mSimpleBeans.clear();
			this.mSimpleBeans.addAll(mSimpleBeans);

		}

		notifyDataSetChanged();
	}

	public void addData(ArrayList<CollectSimpleBean> collectBeans) {
		if (collectBeans != null) {
			mSimpleBeans.addAll(collectBeans);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return mSimpleBeans.size();
	}

	@Override
	public Object getItem(int postion) {
		return mSimpleBeans.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CollectSimpleBean simBean = mSimpleBeans.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.collects_adapter, null);
			viewHolder.delete_btn = (Button) convertView.findViewById(R.id.delete_btn);
			viewHolder.collect_title = (TextView) convertView.findViewById(R.id.collect_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (simBean != null) {
			viewHolder.collect_title.setText(simBean.getTitle());
		}
		// A fresh listener is set on each bind so a recycled button deletes the bean of the row it
		// now shows; the database record is found by getNewId.
		viewHolder.delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DBUtil.deleteCollect(mContext, simBean.getNewId());
				mSimpleBeans.remove(simBean);
				notifyDataSetChanged();
			}
		});
		if (isShow) {//编辑状态下显示删除按钮，否则隐藏
			viewHolder.delete_btn.setVisibility(View.VISIBLE);
		} else {
			viewHolder.delete_btn.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView collect_title;
		Button delete_btn;
	}
    /**
     * Only stores the flag; rows show or hide the button after the next notifyDataSetChanged.
     */
    public void setDeleteShow(boolean isShow){
        this.isShow = isShow;
    }
}
