/*
 * Shows an in-group ranking on top of CommonAdapter, which calls convert for each row. Each row
 * gets a one-based rank, avatar, name, points and a seal icon, and the signed-in user's row is
 * highlighted. For a group leader, the seal on each other member's row is a button that passes
 * that member to PersonalNoticeActivity.shotOff. For other users, the seal and text colour only
 * mark whether the row falls within the first teamAmount places.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.TeamWithinNotice;
import com.fendetro.zs119.publicbj.lawguess.PersonalNoticeActivity;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;

import java.util.List;

/**
 * 组内排名的适配器
 * 
 */
public class TeamWithinNoticeAdapter extends CommonAdapter<TeamWithinNotice> {
    private int teamAmount = 0;
    /**
     * Cast from the context in the constructor, so the adapter must be created with a
     * PersonalNoticeActivity or it throws ClassCastException.
     */
    private PersonalNoticeActivity act;
    private boolean mIsZb;

    /**
     * 
     * @param context
     * @param mDatas
     *            list集合数据
     * @param teamAmount
     *            组内前teamAmount名为组内，超出teamAmount名的为未组内
     * @param isZb
     *            是否是组长
     */
    public TeamWithinNoticeAdapter(Context context, List<TeamWithinNotice> mDatas, int teamAmount, boolean isZb) {
        super(context, mDatas, R.layout.person_notice_listview_item);
        this.teamAmount = teamAmount;
        act = (PersonalNoticeActivity) mContext;
        mIsZb = isZb;
    }

    @Override
    public void convert(ViewHolder helper, final TeamWithinNotice item, final int position, List<TeamWithinNotice> mDatas) {
        TextView tv_ranking = helper.getView(R.id.tv_ranking);
        tv_ranking.setText(position + 1 + "");
        RelativeLayout rl_root = helper.getView(R.id.rl_root);
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_score = helper.getView(R.id.tv_score);
        final ImageView iv_seal = helper.getView(R.id.iv_seal);
        String userid = SharedPreferencesUtil.getInstance(mContext).getUserId();
        if (userid.equals(item.getUserId() + "")) {
            rl_root.setBackgroundColor(mContext.getResources().getColor(R.color.list_select_bg));
        } else {
            rl_root.setBackgroundColor(Color.WHITE);
        }
        // In leader mode the seal is INVISIBLE on the leader's own row, keeping its space, and
        // visible on all others, and all text is black.
        if (mIsZb) {
            if (userid.equals(item.getUserId() + "")) {
                iv_seal.setVisibility(View.INVISIBLE);
            } else {
                iv_seal.setVisibility(View.VISIBLE);
            }
            tv_ranking.setTextColor(mContext.getResources().getColor(R.color.color_black));
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_black));
            iv_seal.setImageResource(R.drawable.shotoff_selector);
        } else {
            // Positions 0..teamAmount-1 are inside the group and drawn in red with the group
            // image. With teamAmount 3, ranks 1 to 3 are red and rank 4 onward is black, and
            // teamAmount 0 makes every row black.
            if (position > teamAmount - 1) {
                tv_ranking.setTextColor(mContext.getResources().getColor(R.color.color_black));
                tv_name.setTextColor(mContext.getResources().getColor(R.color.color_black));
                iv_seal.setImageResource(R.drawable.extr_match);
            } else {
                tv_ranking.setTextColor(mContext.getResources().getColor(R.color.color_red));
                tv_name.setTextColor(mContext.getResources().getColor(R.color.color_red));
                iv_seal.setImageResource(R.drawable.group);
            }
        }
        getBitmapUtils().display(iv_img, item.getAvatar());
        tv_name.setText(item.getUsername());
        tv_score.setText(item.getPoint() + "分");
        // Each bind sets a new listener in place of the old one, so the click acts on the item
        // currently shown. Clicks do nothing outside leader mode.
        iv_seal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIsZb) {
                    act.shotOff(item, mIsZb);
                }

            }
        });
    }

}
