/*
 * Feeds a ListView with duty-person rows that show only each person's user name. setData replaces
 * the backing list and addData appends to it, and both redraw the list. getView inflates
 * duty_person_item once per new row view and reuses it through a ViewHolder tag.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.DutyPersonBean;

import java.util.ArrayList;

public class DutyPersonAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Created empty in the constructor and only changed in place, so getCount returns 0 until data
     * arrives.
     */
    private ArrayList<DutyPersonBean> mDutyPersons;

    /**
     * 构造器
     * 
     * @param context
     */
    public DutyPersonAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDutyPersons = new ArrayList<>();
    }

    /**
     * 设置ListView数据，并刷新
     * 
     * @param perBeans
     */
    public void setData(ArrayList<DutyPersonBean> perBeans) {
        // A null argument is ignored and the current rows stay on screen, while an empty list
        // clears them.
        if (perBeans != null) {
            mDutyPersons.clear();
            mDutyPersons.addAll(perBeans);
            notifyDataSetChanged();
        }
    }

    /**
     * 追加ListView数据，并刷新
     * 
     * @param perBeans
     */
    public void addData(ArrayList<DutyPersonBean> perBeans) {
        if (perBeans != null) {
            mDutyPersons.addAll(perBeans);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDutyPersons.size();
    }

    @Override
    public DutyPersonBean getItem(int position) {
        // Position must lie in 0..getCount()-1, otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        return mDutyPersons != null ? mDutyPersons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, and the holder is stored as the view's tag so later binds
            // skip the findViewById lookups.
            convertView = mInflater.inflate(R.layout.duty_person_item, null);
            viewHolder.person_name_text = (TextView) convertView.findViewById(R.id.person_name_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (getItem(position) != null) {
            viewHolder.person_name_text.setText(getItem(position).getUsername());
        }
        return convertView;
    }

    class ViewHolder {
        TextView person_name_text;
    }
}
