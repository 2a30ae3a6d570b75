/*
 * Renders an overall points ranking on top of CommonAdapter, which supplies the row ViewHolder and
 * calls convert for each row. Each row shows its rank, avatar, user name and points, and the
 * signed-in user's own row is highlighted.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.TeamWithinNotice;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

import java.util.List;

public class SumNoticeAdapter extends CommonAdapter<TeamWithinNotice> {

    public SumNoticeAdapter(Context context, List<TeamWithinNotice> mDatas) {
        super(context, mDatas, R.layout.sum_notice_listview_item);
    }

    @Override
    public void convert(ViewHolder helper, TeamWithinNotice item, int position, List<TeamWithinNotice> mDatas) {
        TextView tv_ranking = helper.getView(R.id.tv_ranking);
        // Rank is one-based, so position 0 shows "1".
        tv_ranking.setText(position + 1 + "");
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_score = helper.getView(R.id.tv_score);
        RelativeLayout rl_root = helper.getView(R.id.rl_root);
        String userid = SharedPreferencesUtil.getInstance(mContext).getUserId();
        // The item's user id is turned into a string to compare with the id stored in preferences,
        // which must not be null. The background is set in both branches so a recycled row loses
        // an old highlight.
        if (userid.equals(item.getUserId() + "")) {
            rl_root.setBackgroundColor(mContext.getResources().getColor(R.color.list_select_bg));
        } else {
            rl_root.setBackgroundColor(Color.WHITE);
        }
        getBitmapUtils().display(iv_img, item.getAvatar());
        tv_name.setText(item.getUsername());
        tv_score.setText(item.getPoint()+"分");
    }

}
