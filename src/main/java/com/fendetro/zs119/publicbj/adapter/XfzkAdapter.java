/*
 * Lists knowledge articles as rows of title, introduction and a picture with rounded corners.
 * setData replaces the NewsBeanData items and addData appends to them, and each redraws the list.
 * getView reuses row views through a ViewHolder tag while the shared ImageLoader fetches the
 * pictures.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.NewsBeanData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 新奇知识的adapter
 * 
 */
public class XfzkAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<NewsBeanData> list;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public XfzkAdapter(Context context, ImageLoader imageloader) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        list = new ArrayList<NewsBeanData>();
        mImageLoader = imageloader;
        // One default drawable stands for empty URIs and failed loads, images are cached on disk,
        // and RoundedBitmapDisplayer(20) rounds the corners with a 20-pixel radius.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.surprize_list_item_default_img)
                .showImageOnFail(R.drawable.surprize_list_item_default_img)
                .cacheOnDisc()// 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    /**
     * The argument must not be null, because addAll would throw. An empty list clears all rows.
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
        // Null or empty input returns without a redraw.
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
    public int getCount() {
        return list.size();
    }

    @Override
    public NewsBeanData getItem(int position) {
        // Returns the element already typed, so getView reads its fields without a cast. Position
        // must be within 0..getCount()-1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder viewHodler = null;
        if (converView == null) {
            // Inflated once per new row view without a parent. The holder tagged onto it saves
            // findViewById calls on later binds.
            converView = inflater.inflate(R.layout.xfzk_listitem, null);
            viewHodler = new ViewHolder();
            viewHodler.discrip_text = (TextView) converView.findViewById(R.id.discrip_text);
            viewHodler.title_text = (TextView) converView.findViewById(R.id.title_text);
            viewHodler.xfzk_image = (ImageView) converView.findViewById(R.id.xfzk_image);
            converView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) converView.getTag();
        }
        // Null fields are cleared one by one, so a missing title, introduction or picture doesn't
        // block the others.
        NewsBeanData newsBeandata = getItem(position);
        String descrip = newsBeandata.getIntroduction();
        if (descrip != null) {
            viewHodler.discrip_text.setText(descrip);
        } else {
            viewHodler.discrip_text.setText("");
        }
        String title = newsBeandata.getTitle();
        if (title != null) {
            viewHodler.title_text.setText(title);
        } else {
            viewHodler.title_text.setText("");
        }
        String pic_small = newsBeandata.getPic_small();
        if (pic_small != null) {
            // Only null takes the fallback branch. An empty string still goes to the loader, which
            // then shows the empty-URI drawable.
            mImageLoader.displayImage(pic_small, viewHodler.xfzk_image, options);
        } else {
            // Cancelling first stops a download still running for the item this recycled view
            // showed before from landing over the default picture.
            mImageLoader.cancelDisplayTask(viewHodler.xfzk_image);
            viewHodler.xfzk_image.setImageResource(R.drawable.surprize_list_item_default_img);
        }
        return converView;
    }

    class ViewHolder {

        TextView discrip_text;

        TextView title_text;

        ImageView xfzk_image;
    }
}
