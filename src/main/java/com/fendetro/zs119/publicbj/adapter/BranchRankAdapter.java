/*
 * Fills leaderboard rows through CommonAdapter; setData replaces the list reference and redraws.
 */
package com.fendetro.zs119.publicbj.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BranchRankBean;

/**
 * 排行榜的适配器：名次、头像、名字、积分
 */
public class BranchRankAdapter extends CommonAdapter<BranchRankBean> {

	public BranchRankAdapter(Context context) {
		super(context, new ArrayList<BranchRankBean>(), R.layout.branch_rank_item);
	}

	public void setData(ArrayList<BranchRankBean> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, BranchRankBean item, int position, List<BranchRankBean> mDatas) {
		TextView tv_ranking = helper.getView(R.id.tv_ranking);
		// The rank shown is the row position plus one, not a bean field, so the list must already
		// be in rank order: row 0 shows 1.
		tv_ranking.setText(position + 1 + "");
		ImageView iv_img = helper.getView(R.id.iv_img);
		// Avatars load through one lazily created BitmapUtils that all rows share.
		getBitmapUtils().display(iv_img, item.getAvatar());
		TextView tv_name = helper.getView(R.id.tv_name);
		tv_name.setText(item.getUsername());
		TextView tv_score = helper.getView(R.id.tv_score);
		tv_score.setText(item.getPoint() + "分");
	}
}
