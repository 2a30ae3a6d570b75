/*
 * Header view for a home list: shows one news item's picture and title and opens a detail screen
 * when the picture is tapped. Only the third constructor supplies the image loader that
 * setBeanData uses; the other two leave it null, so setBeanData works only on instances built with
 * that constructor. A tap routes on the item's is_video flag, either to the video detail activity
 * with a rebuilt bean or to the news detail activity with just the id.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.BkbxDetailActivity;
import com.fendetro.zs119.publicbj.activity.NewsDetails_NewActivity;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.bean.NewsBeanData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeHeaderView extends LinearLayout {
	private Context mContext;
	private ImageView home_main_pic;
	private TextView home_pic_title;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;

	public HomeHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public HomeHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomeHeaderView(Context context, ImageLoader imageLoader, DisplayImageOptions options) {
		super(context);
		this.mImageLoader = imageLoader;
		this.mOptions = options;
		initView(context);
	}

	private void initView(Context context) {
		this.mContext = context;

		View view = LayoutInflater.from(context).inflate(R.layout.layout_home_header, null);
		home_main_pic = (ImageView) view.findViewById(R.id.home_main_pic);
		home_pic_title = (TextView) view.findViewById(R.id.home_pic_title);
		addView(view);
	}

	public void setBeanData(final NewsBeanData beanData) {
		mImageLoader.displayImage(beanData.getPic(), home_main_pic);
		home_pic_title.setText(beanData.getTitle());
		home_main_pic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String isVideo = beanData.getIs_video();
				// Only the exact string "2" takes the video path; null or any other value opens
				// the news detail.
				if ("2".equals(isVideo)) {// 视频
					// BkbxDetailActivity receives a whole bean under "bkbxBean", built here from
					// the news content, id, title, picture and creation time.
					BkbxFragDetailBean detailBean = new BkbxFragDetailBean();
					detailBean.setContent(beanData.getNew_content());
					detailBean.setId(beanData.getNewid());
					detailBean.setTitle(beanData.getTitle());
					detailBean.setPic_thumb(beanData.getPic());
					detailBean.setCreatetime(beanData.getCreatetime());
					Intent intent = new Intent();
					intent.putExtra("bkbxBean", detailBean);
					intent.setClass(mContext, BkbxDetailActivity.class);
					// No FLAG_ACTIVITY_NEW_TASK is added, so mContext must be an Activity context
					// for startActivity to succeed.
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("newsId", beanData.getNewid());
					intent.setClass(mContext, NewsDetails_NewActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
	}

}
