/*
 * Holds one inflated row for CommonAdapter. The holder tags itself onto the row so that a recycled
 * view gives it back. It caches views by id in a SparseArray, so each id is normally found with
 * findViewById only once per row.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * CommonAdapter 的条目：缓存条目中按 id 查到的控件
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get reads this tag back, so any convertView passed to get must have been created here.
		mConvertView.setTag(this);
	}

	/**
	 * 复用 convertView 中的 ViewHolder，没有时新建条目
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 按 id 取条目中的控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast to T is unchecked, so asking for the wrong view type fails with
		// ClassCastException at the caller's assignment.
		return (T) view;
	}
}
