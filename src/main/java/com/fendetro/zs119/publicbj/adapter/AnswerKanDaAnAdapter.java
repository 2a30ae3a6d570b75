/*
 * Shows a review of answered questions, where each ReviewBeanData row gets an ordinal label, the
 * question text, the user's choice, the correct choice, and the points with level. setData
 * replaces the rows and addData appends to them, and both call notifyDataSetChanged so the list
 * redraws. getView reads the held list and reuses row views through the ViewHolder stored as the
 * view tag.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.ReviewBeanData;

import java.util.ArrayList;

/**
 * 答题数据显示Adapter
 */
public class AnswerKanDaAnAdapter extends BaseAdapter {

	private static final String TAG = "AnswerKanDaAnAdapter";
	private Context context;
	private ArrayList<ReviewBeanData> list;

	public AnswerKanDaAnAdapter(Context context) {
		super();
		this.context = context;
		this.list = new ArrayList<ReviewBeanData>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the given items into the adapter's own list rather than keeping the caller's list, so
	 * later changes to that list do not reach the rows until setData or addData is called again.
	 */
	public void setData(ArrayList<ReviewBeanData> list) {
		if (this.list == null) {
			this.list = new ArrayList<ReviewBeanData>();
		}
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input returns early, leaving the rows unchanged and skipping the redraw.
	 */
	public void addData(ArrayList<ReviewBeanData> list) {
		if ((list == null) || (list.size() == 0)) {
			return;
		}
		if (this.list == null) {
			this.list = new ArrayList<ReviewBeanData>();
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		ReviewBeanData info = list.get(position);
		// Views are looked up only when a new row is inflated; recycled rows take their holder
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.answer_kandaan_item, null);
			viewHolder.wenti_lable = (TextView) convertView
					.findViewById(R.id.wenti_lable);
			viewHolder.wenti = (TextView) convertView.findViewById(R.id.wenti);
			viewHolder.my_answer = (TextView) convertView
					.findViewById(R.id.my_answer);
			viewHolder.correct_answer = (TextView) convertView
					.findViewById(R.id.correct_answer);
			viewHolder.score = (TextView) convertView.findViewById(R.id.score);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.wenti_lable.setText(formedLable(position));

		String infoTitle = info.title.trim();
		viewHolder.wenti.setText(infoTitle);
		// A selectanswer of "N", in any case, marks an unanswered question; otherwise the letter
		// and the answer text are joined, so "B" and "text" give "B、text".
		if ("N".equalsIgnoreCase(info.selectanswer)) {
			viewHolder.my_answer.setText("未答题");
		} else {
			viewHolder.my_answer.setText(info.selectanswer.trim() + "、"
					+ info.useranswer.trim());
		}
		viewHolder.correct_answer.setText(info.correctanswer.trim() + "、"
				+ info.answer.trim());
		// A point of 5 and a level of "x" show as "5分   (x)".
		viewHolder.score.setText(info.point + "分   (" + info.level + ")");
		return convertView;
	}

	/**
	 * Maps positions 0 to 9 to the labels for questions one to ten; any other position gets an
	 * empty string, so an eleventh row shows no label.
	 */
	private String formedLable(int position) {
		String lable = "";
		switch (position) {
		case 0:
			lable = "第一题：";
			break;
		case 1:
			lable = "第二题：";
			break;
		case 2:
			lable = "第三题：";
			break;
		case 3:
			lable = "第四题：";
			break;
		case 4:
			lable = "第五题：";
			break;
		case 5:
			lable = "第六题：";
			break;
		case 6:
			lable = "第七题：";
			break;
		case 7:
			lable = "第八题：";
			break;
		case 8:
			lable = "第九题：";
			break;
		case 9:
			lable = "第十题：";
			break;
		default:
			break;
		}
		return lable;
	}

	public class ViewHolder {
		TextView wenti_lable;
		TextView wenti;
		TextView my_answer;
		TextView correct_answer;
		TextView score;
	}

}
