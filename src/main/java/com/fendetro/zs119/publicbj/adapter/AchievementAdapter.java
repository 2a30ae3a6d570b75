/*
 * Binds a list of Achievement items into rows of achievement_listview_item through the
 * CommonAdapter base, which supplies the ViewHolder helper and mContext and calls convert once for
 * each row.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.Achievement;

import java.util.List;

public class AchievementAdapter extends CommonAdapter<Achievement>{
    public AchievementAdapter(Context context, List<Achievement> datas) {
        super(context, datas, R.layout.achievement_listview_item);

    }

    /**
     * 为各个item设置值
     */
    @Override
    public void convert(ViewHolder helper, Achievement item, int position, List<Achievement> mDatas){
        TextView tv_awards_name = helper.getView(R.id.tv_awards_name);
        tv_awards_name.setText(item.getTitle());
        TextView tv_awards_count= helper.getView(R.id.tv_awards_count);
        // The count gets the suffix 次, so a count of 3 reads "3次".
        tv_awards_count.setText(item.getCount()+"次");
        RelativeLayout ll_root= helper.getView(R.id.ll_root);
        // Each branch sets a color, so every bind gives the row a background: position 4 gets
        // white and position 5 gets the user_info_bg color.
        if(position%2==0||position==0){  //偶数条目白色背景，奇数条目使用user_info_bg
            ll_root.setBackgroundColor(Color.WHITE);
        }else{
            ll_root.setBackgroundColor(mContext.getResources().getColor(R.color.user_info_bg));
        }
    }
}
