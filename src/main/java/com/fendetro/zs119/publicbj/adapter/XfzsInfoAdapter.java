/*
 * Lists fire-knowledge news items with title, picture and publish date, plus a video icon and
 * duration for video items, using the xfzsinfo_list_item layout. setData replaces the NewsBeanData
 * items and addData appends to them, and each redraws the list. getView binds one item per row,
 * greys titles that SharedPreferencesUtil marks as read, and loads pictures through the shared
 * ImageLoader. getDuration and formTime convert raw seconds and timestamps into display text.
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

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.NewsBeanData;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XfzsInfoAdapter extends BaseAdapter {
    private static final String TAG = "LawInfomationAdapter";
    private ArrayList<NewsBeanData> list;
    private ImageLoader imageLoader;
    private Context context;
    private DisplayImageOptions options;
    private SharedPreferencesUtil spUtil;

    public XfzsInfoAdapter(Context context, ImageLoader loader, SharedPreferencesUtil sp) {
        this.context = context;
        imageLoader = loader;
        // One default drawable covers an empty URI, a failed load and the wait before loading, and
        // downloaded images are also cached on disk.
        options = new DisplayImageOptions.Builder().cacheOnDisc().showImageForEmptyUri(R.drawable.list_item_default_img)
                .showImageOnFail(R.drawable.list_item_default_img).showStubImage(R.drawable.list_item_default_img)
                .build();
        list = new ArrayList<NewsBeanData>();
        spUtil = sp;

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
     * The argument must not be null, because addAll would throw. Unlike addData, an empty list
     * clears all rows.
     */
    public void setData(ArrayList<NewsBeanData> list) {
        if (this.list == null) {
            this.list = new ArrayList<NewsBeanData>();
        }
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(ArrayList<NewsBeanData> list) {
        // Null or empty input returns early without a redraw.
        if (list == null || list.size() == 0) {
            return;
        }
        if (this.list == null) {
            this.list = new ArrayList<NewsBeanData>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        NewsBeanData info = list.get(position);
        LogUtil.i("cxm", "itemId==" + info.getNewid() + ",title=" + info.getTitle());
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xfzsinfo_list_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title_text);
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo_image);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time_text);
            viewHolder.duration_text = (TextView) convertView.findViewById(R.id.duration_text);
            viewHolder.is_video = (ImageView) convertView.findViewById(R.id.img_is_video);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String newid = info.getNewid();
        // Read state is checked by newid on every bind, so an item marked read turns grey at the
        // next redraw.
        if (spUtil.getReadedNews(newid)) {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_gray));
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.color_black));
        }
        viewHolder.title.setText(info.title);
        viewHolder.time.setText(formTime(info.createtime));
        if (!TextUtils.isEmpty(info.pic_small)) {
            imageLoader.displayImage(info.pic_small, viewHolder.photo, options);
        } else {
            // A null URI makes the loader show the empty-URI drawable and replace any picture left
            // on a recycled row.
            imageLoader.displayImage(null, viewHolder.photo, options);
        }

        // 判断是否是视频，以及显示时长
        if (!TextUtils.isEmpty(info.is_video)) {
            // Only "1" shows the video icon, and the duration appears only when one is given.
            if (info.is_video.equals("1")) {
                viewHolder.is_video.setVisibility(View.VISIBLE);
                // 计算时间，将秒转换成分钟、秒
                if (!TextUtils.isEmpty(info.getVideo_duration())) {
                    // video_duration must be a decimal integer string, otherwise
                    // NumberFormatException propagates out of getView.
                    int duration = Integer.parseInt(info.getVideo_duration());
                    viewHolder.duration_text.setVisibility(View.VISIBLE);
                    String durat = getDuration(duration);
                    viewHolder.duration_text.setText(durat);
                } else {
                    viewHolder.duration_text.setVisibility(View.GONE);
                }
            } else {
                viewHolder.is_video.setVisibility(View.GONE);
                viewHolder.duration_text.setVisibility(View.GONE);
            }
        } else {
            // An empty is_video hides both video views too. Every branch sets both views, so a
            // recycled row never keeps the previous item's icon or duration.
            viewHolder.is_video.setVisibility(View.GONE);
            viewHolder.duration_text.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView title;
        ImageView photo;
        TextView time;
        ImageView is_video;
        TextView duration_text;
    }

    /**
     * Splits a second count into hours, minutes and seconds and leaves out the hour part below one
     * hour. For example, 7384 gives h=2 and temp=184, then d=3 and s=4, so the result is "2时3分4秒".
     * 59 gives "0分59秒". For 3605, temp=5 is not over 60, so d stays 0 and the result is "1时5秒".
     */
    private String getDuration(int second) {
        int s ;// 秒
        int d = 0;// 分
        int h = 0;// 时
        s=0;
        int temp = second % 3600;
        // Exactly 3600 is not over 3600, so it falls to the minutes branch and reads "60分0秒".
        if (second > 3600) {
            h = second / 3600;
            if(temp!=0){
                if(temp>60){
                d = temp / 60;
                if(temp%60 != 0){
                    s = temp % 60;
                }
            }else{
                s = temp;
            }
        }}else{
             d = second / 60;
            if(second%60 != 0){
                s= second%60;
            }
        }
        // 判断是否需要显示时
        if (h == 0) {
           return d + "分"+s+"秒";
        } else {
            if(d == 0){
                return h + "时" + s + "秒";
            }else{
               return  h + "时"+ d + "分"+s+"秒";
            }
        }
    }

    private String formTime(String time) {
        // Appending three zeros multiplies a seconds timestamp by 1000, so "1500000000" becomes
        // "1500000000000" before PublicUtil formats it as yyyy-MM-dd.
        String stamp = time + "000";
        String mTime = PublicUtil.timeStamp2DateFormatString(stamp, "yyyy-MM-dd");
        return mTime;
    }
}
