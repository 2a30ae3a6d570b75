/*
 * Base adapter for lists whose rows all use one layout. getView gets a ViewHolder that either
 * inflates the layout or is read back from a recycled row's tag. It then passes the holder and the
 * item to the subclass's convert, which sets the row's views. Subclasses may assign mDatas
 * directly, and a null list counts as empty.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 单一条目布局的列表适配器，子类在 convert 中为条目设值
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;
	private BitmapUtils bitmapUtils;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view asks for no items.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		// convert must set every view it uses, because a reused row still holds the previous
		// item's values.
		convert(viewHolder, getItem(position), position, mDatas);
		return viewHolder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item, int position, List<T> mDatas);

	/**
	 * 加载网络图片
	 */
	protected BitmapUtils getBitmapUtils() {
		// Built on first use, so adapters that show no images never create one.
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(mContext);
		}
		return bitmapUtils;
	}
}
