/*
 * Wraps big_detail_layout and shows one image in its PhotoView; setBigData passes the URI string
 * and options to the caller's Universal Image Loader, which loads into that view.
 */
package com.fendetro.zs119.publicbj.activity.yhkp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fendetro.zs119.publicbj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class BigDetailView extends LinearLayout {

	private PhotoView photoView;

	public BigDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public BigDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BigDetailView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Inflating with a null parent ignores the XML root's layout parameters; the view is then
		// added as this layout's only child.
		View view = LayoutInflater.from(context).inflate(
				R.layout.big_detail_layout, null);
		photoView = (PhotoView) view.findViewById(R.id.pho_view);
		addView(view);
	}
	public void setBigData(String data,ImageLoader imageLoader,DisplayImageOptions options){
		imageLoader.displayImage(data, photoView, options);
	}
}
