/*
 * Binds answer records to rows showing time, score and rank, reusing row views through
 * CommonAdapter. setData stores the caller's list itself, not a copy, and redraws.
 */
package com.fendetro.zs119.publicbj.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.RecordBeanData;

/**
 * 答题记录的适配器：时间、成绩、排名
 */
public class AnswerRecordAdapter extends CommonAdapter<RecordBeanData> {

	public AnswerRecordAdapter(Context context) {
		super(context, new ArrayList<RecordBeanData>(), R.layout.answer_record_item);
	}

	public void setData(ArrayList<RecordBeanData> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, RecordBeanData item, int position, List<RecordBeanData> mDatas) {
		TextView tv_time = helper.getView(R.id.tv_time);
		tv_time.setText(item.time);
		TextView tv_score = helper.getView(R.id.tv_score);
		// Example: point 85 and rank 3 are shown as 85分 and 第3名.
		tv_score.setText(item.point + "分");
		TextView tv_ranking = helper.getView(R.id.tv_ranking);
		tv_ranking.setText("第" + item.rank + "名");
	}
}
