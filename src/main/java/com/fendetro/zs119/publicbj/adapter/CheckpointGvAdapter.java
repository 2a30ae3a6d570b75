/*
 * Draws a grid of three level tiles, each with a title image and up to three lit stars taken from
 * a list of per-level star counts. setData stores the level string and the counts, then redraws,
 * and getView reads the counts through getItem. A tile whose previous level has a count of 0 is
 * drawn greyed out and disabled.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendetro.zs119.publicbj.R;

import java.util.List;

public class CheckpointGvAdapter extends BaseAdapter {
	private List<Integer> mData;
	private Context mContext;
	private String level;

	public CheckpointGvAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {

		// The count is fixed at three tiles, so setData must have supplied a list with at least
		// three counts before the grid draws.
		return 3;
	}

	@Override
	public Integer getItem(int position) {

		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * Keeps a reference to the caller's list, not a copy.
	 */
	public void setData(String level,List<Integer> mData) {
		this.level = level;
		this.mData = mData;
		
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CheckPointViewHolder mViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.jjzl_checkpoint_item, null);
			mViewHolder = new CheckPointViewHolder();
			mViewHolder.checkpoint_bg = (LinearLayout) convertView.findViewById(R.id.checkpoint_bg);
			mViewHolder.checkpoint_title = (ImageView) convertView.findViewById(R.id.checkpoint_title);
			mViewHolder.checkpoint_start1 = (ImageView) convertView.findViewById(R.id.checkpoint_start1);
			mViewHolder.checkpoint_start2 = (ImageView) convertView.findViewById(R.id.checkpoint_start2);
			mViewHolder.checkpoint_start3 = (ImageView) convertView.findViewById(R.id.checkpoint_start3);
			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (CheckPointViewHolder) convertView.getTag();

		}
		// Background and enabled state are reset on every bind because a recycled tile may have
		// been left locked by an earlier position.
		mViewHolder.checkpoint_bg.setBackgroundResource(R.drawable.fzrb_yjjc_img_selector);	
		convertView.setEnabled(true);
		// The title drawable is found by name from the position, so position 0 uses xg_1 and
		// position 2 uses xg_3.
		mViewHolder.checkpoint_title.setImageResource(mContext.getResources()
				.getIdentifier("xg_" + (position+1), "drawable", mContext.getPackageName()));
		// A tile is locked when the level before it has 0 stars; counts [2, 0, 1] show tile 0 with
		// two stars, tile 1 open with no stars, and tile 2 locked.
		if(position!=0&&getItem(position-1)==0){
			mViewHolder.checkpoint_bg.setBackgroundResource(R.drawable.fzrb_yjjc_img_wu);	
			mViewHolder.checkpoint_start1.setImageResource(R.drawable.startoff_wu);
			mViewHolder.checkpoint_start2.setImageResource(R.drawable.startoff_wu);
			mViewHolder.checkpoint_start3.setImageResource(R.drawable.startoff_wu);
			convertView.setEnabled(false);
		}else{
		// Counts 1 to 3 light that many stars; any other value, including 0, shows all three
		// unlit.
		switch (getItem(position)) {
		case 1:
			mViewHolder.checkpoint_start1.setImageResource(R.drawable.starton_s);
			mViewHolder.checkpoint_start2.setImageResource(R.drawable.startoff);
			mViewHolder.checkpoint_start3.setImageResource(R.drawable.startoff);
			break;

		case 2:
			mViewHolder.checkpoint_start1.setImageResource(R.drawable.starton_s);
			mViewHolder.checkpoint_start2.setImageResource(R.drawable.starton_s);
			mViewHolder.checkpoint_start3.setImageResource(R.drawable.startoff);
			break;
		case 3:
			mViewHolder.checkpoint_start1.setImageResource(R.drawable.starton_s);
			mViewHolder.checkpoint_start2.setImageResource(R.drawable.starton_s);
			mViewHolder.checkpoint_start3.setImageResource(R.drawable.starton_s);
			break;
		default:
			mViewHolder.checkpoint_start1.setImageResource(R.drawable.startoff);
			mViewHolder.checkpoint_start2.setImageResource(R.drawable.startoff);
			mViewHolder.checkpoint_start3.setImageResource(R.drawable.startoff);
			break;
		}
}
		return convertView;
	}

	static final class CheckPointViewHolder {
		 LinearLayout checkpoint_bg;
		 ImageView checkpoint_title;
		 ImageView checkpoint_start1;
		 ImageView checkpoint_start2;
		 ImageView checkpoint_start3;
	}
}
