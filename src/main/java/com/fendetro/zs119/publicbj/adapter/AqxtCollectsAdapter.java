/*
 * Shows saved collection items with a title and a thumbnail, and in edit mode lets the user tick
 * items with a checkbox. Rows live in mSimpleBeans, and tick state is kept by position in the
 * static isSelected map, which every instance of the class shares. The ticked beans themselves
 * gather in mBeans, which callers read through getmBeans. setData and addData both run initDate,
 * which marks every position unticked and empties mBeans, so loading data drops any current
 * selection.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/*此适配器集成收藏夹*/

public class AqxtCollectsAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Because this field is static, setIsSelected or constructing another adapter replaces the map
     * that all instances read.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private boolean isShow = false;
    ArrayList<BkbxFragDetailBean> mSimpleBeans;
    private Context mContext;
    private ImageLoader mImageLoader;
    /**
     * Holds the beans whose checkbox is ticked; the checkbox listener adds and removes them, and
     * initDate clears them.
     */
    ArrayList<BkbxFragDetailBean> mBeans;

    public ArrayList<BkbxFragDetailBean> getmBeans() {
        return mBeans;
    }

    public void setmBeans(ArrayList<BkbxFragDetailBean> mBeans) {
        this.mBeans = mBeans;
    }

    public AqxtCollectsAdapter(Context context, ImageLoader imageloader) {
        mContext = context;
        mImageLoader = imageloader;
        mSimpleBeans = new ArrayList<BkbxFragDetailBean>();
        mBeans = new ArrayList<BkbxFragDetailBean>();
        inflater = LayoutInflater.from(context);
        isSelected = new HashMap<Integer, Boolean>();
        initDate();

    }

    /**
     * Rebuilds the tick map from the current row count and clears mBeans so the two stay in step;
     * for example, 4 rows give keys 0 to 3, all false.
     */
    private void initDate() {
        HashMap<Integer, Boolean> t = getIsSelected();
        t.clear();
        mBeans.clear();
        for (int i = 0; i < mSimpleBeans.size(); i++) {
            t.put(i, false);
        }
    }

    /**
     * A null argument keeps the current rows but still resets the selection and redraws.
     */
    public void setData(ArrayList<BkbxFragDetailBean> collectBeans) {
        if (collectBeans != null) {
            mSimpleBeans.clear();
            mSimpleBeans.addAll(collectBeans);

        }
        initDate();
        notifyDataSetChanged();
    }

    public void addData(ArrayList<BkbxFragDetailBean> collectBeans) {
        if (collectBeans != null) {
            mSimpleBeans.addAll(collectBeans);
        }
        initDate();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BkbxFragDetailBean simBean = mSimpleBeans.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.aqxt_collects_adapter, null);
            viewHolder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            viewHolder.delete_btn = (Button) convertView.findViewById(R.id.delete_btn);
            viewHolder.collect_title = (TextView) convertView.findViewById(R.id.collect_title);
            viewHolder.collect_img = (ImageView) convertView.findViewById(R.id.collect_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is replaced before setChecked runs below, so a change event raised by
        // setChecked updates this row's position and bean, not those of the row the recycled view
        // last showed.
        viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getIsSelected().put(position, isChecked);
                if (isChecked) {
                    // The contains check stops the same bean being added twice when a redraw sets
                    // an already ticked box checked again.
                    if (!mBeans.contains(simBean)) {
                        mBeans.add(simBean);
                    }
                } else {
                    mBeans.remove(simBean);
                }
            }
        });

        if (simBean != null) {
            viewHolder.collect_title.setText(simBean.getTitle());
        }
        viewHolder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the collection record from the database by getId, then drops the bean
                // from the rows and redraws.
                DBUtil.deleteCollect(mContext, simBean.getId());
                mSimpleBeans.remove(simBean);
                notifyDataSetChanged();
            }
        });
        LogUtil.v("cxm", "picthum=" + simBean.getPic_thumb());
        mImageLoader.displayImage(simBean.getPic_thumb(), viewHolder.collect_img);
        // Both controls start hidden, and edit mode then shows only the checkbox, with its state
        // read from the tick map for this position.
        viewHolder.delete_btn.setVisibility(View.GONE);
        viewHolder.cb.setVisibility(View.GONE);
        if (isShow) {//编辑状态下显示checkbox，删除按钮始终隐藏
            viewHolder.delete_btn.setVisibility(View.GONE);
            viewHolder.cb.setVisibility(View.VISIBLE);
            viewHolder.cb.setChecked(getIsSelected().get(position));

        } else {
            viewHolder.delete_btn.setVisibility(View.GONE);
            viewHolder.cb.setVisibility(View.GONE);
        }
        // An empty tick map is refilled from the current rows by initDate, which also empties
        // mBeans.
        if (getIsSelected().size() == 0) {
            initDate();
        }
        return convertView;

    }


    private class ViewHolder {
        TextView collect_title;
        Button delete_btn;

        ImageView collect_img;
        CheckBox cb;

    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        AqxtCollectsAdapter.isSelected = isSelected;
    }

    /**
     * Only stores the flag; visible rows change after the next notifyDataSetChanged.
     */
    public void setDeleteShow(boolean isShow) {
        this.isShow = isShow;
    }


}
