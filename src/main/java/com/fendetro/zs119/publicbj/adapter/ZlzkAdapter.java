/*
 * Feeds an AdapterView with ZlzkBeanData rows: setData replaces and addData appends to the backing
 * list, and each then calls notifyDataSetChanged so the view re-reads getCount and getView.
 * getView inflates lawinfo_list_item only when no recycled row is passed in. It keeps that row's
 * views in a ViewHolder tag and fills the title, date and image from the item. The title color
 * follows the read state held in the shared SharedPreferencesUtil, looked up by the item's issue
 * id.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.itotem.android.utils.PublicUtil;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.ZlzkBeanData;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ZlzkAdapter extends BaseAdapter 
{
	private static final String TAG = "LawInfomationAdapter";
	
	private Context  context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ArrayList<ZlzkBeanData> list;
	private SharedPreferencesUtil spUtil;
	
	public ZlzkAdapter(Context context, ImageLoader imageLoader,SharedPreferencesUtil spUtil)
	{
		this.context=context;
		this.imageLoader=imageLoader;
		// Images are cached on disc, and list_item_default_img is shown while loading, for an
		// empty URI and when loading fails.
		this.options = new DisplayImageOptions.Builder().cacheOnDisc()
		.showImageForEmptyUri(R.drawable.list_item_default_img)
		.showImageOnFail(R.drawable.list_item_default_img)
		.showStubImage(R.drawable.list_item_default_img).build();
		list = new ArrayList<ZlzkBeanData>();
		this.spUtil=spUtil;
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
	 * The argument must be non-null, since ArrayList.addAll throws NullPointerException on null;
	 * its items are copied into the adapter's own list.
	 */
	public void setData(ArrayList<ZlzkBeanData> list)
	{
		if(null==this.list)this.list=new ArrayList<ZlzkBeanData>();
		this.list.clear();
		this.list.addAll( list);
		notifyDataSetChanged();
	}
	/**
	 * A null or empty argument returns early without notifying, so no redraw occurs.
	 */
	public void addData(ArrayList<ZlzkBeanData> list)
	{
		if(null==list||list.size()==0)return;
		if(null==this.list)this.list=new ArrayList<ZlzkBeanData>();
		this.list.addAll( list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ZlzkBeanData info=list.get(position);
		ViewHolder viewHolder;
		// A null convertView means no recycled row, so the layout is inflated and its three views
		// are looked up once.
		if(convertView == null)
		{
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.lawinfo_list_item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title_text);
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo_image);
			viewHolder.time=(TextView) convertView.findViewById(R.id.time_text);
			convertView.setTag(viewHolder);
		}
		else 
		{
			viewHolder=(ViewHolder) convertView.getTag();
		}
	
		String newid = info.getIssue_id();
		// Both branches set a color because a recycled row keeps the color of the item it showed
		// before.
		if(spUtil.getReadedNews(newid)){
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_gray));
		}else{
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_black));
		}
		viewHolder.title.setText(info.getTitle());
		viewHolder.time.setText(formTime(info.getCreate_time()));
		// The image is requested only when there is a URL; otherwise the default image is shown.
		if(!TextUtils.isEmpty(info.getPic()))
			imageLoader.displayImage(info.getPic(), viewHolder.photo, options);
		else
			imageLoader.displayImage(null, viewHolder.photo, options);
		return convertView;
	}
	
	
	/**
	 * Appending "000" turns a seconds string into milliseconds before it is formatted as
	 * yyyy.MM.dd; for example "1500000000" is passed on as "1500000000000".
	 */
	private String formTime(String time) {
		return PublicUtil.timeStamp2DateFormatString(time+"000", "yyyy.MM.dd");
	}

	public class  ViewHolder
	{
		TextView title;
		ImageView photo;
		TextView time;
	}

}
