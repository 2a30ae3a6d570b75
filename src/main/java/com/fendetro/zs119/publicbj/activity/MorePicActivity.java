/*
 * Shows a full-screen, swipeable gallery of the pictures passed in the "pictures" intent extra,
 * with a position/total label. initData hands the list to PicAdaper, which copies it and creates
 * one ImageView per page, loading each picture's URL through the shared image loader. The
 * page-change listener keeps the label at the selected page plus one.
 */
package com.fendetro.zs119.publicbj.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.Picture;

import java.util.ArrayList;

public class MorePicActivity extends ItotemBaseActivity {

	private Button back_btn;
	private TextView text_index;
	private ViewPager more_pic_pager;
	private ArrayList<Picture> pictures;
	private PicAdaper picAdapter;

	@Override
	protected void initView() {
		setContentView(R.layout.more_pic_layout);
		back_btn = (Button) findViewById(R.id.back_btn);
		text_index = (TextView) findViewById(R.id.text_index);
		more_pic_pager = (ViewPager) findViewById(R.id.more_pic_pager);
	}

	@Override
	protected void initData() {
		// The empty list is replaced at once by the extra, which must be present because
		// setIndexText and addData both read it.
		pictures = new ArrayList<Picture>();
		pictures = (ArrayList<Picture>) getIntent().getSerializableExtra(
				"pictures");
		// The label starts at 1 before any page event; an empty list shows "1/0".
		setIndexText(1);
		picAdapter = new PicAdaper();
		more_pic_pager.setAdapter(picAdapter);
		picAdapter.addData(pictures);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void setListener() {

		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		more_pic_pager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						setIndexText(position + 1);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
	}

	/**
	 * Takes a 1-based position; the total always comes from the activity's list, not the adapter's
	 * copy.
	 */
	public void setIndexText(int position) {
		text_index.setText(position + "/" + pictures.size());
	}

	class PicAdaper extends PagerAdapter {
		/**
		 * The adapter's own list. addData appends, so calling it twice with the same list would
		 * double the pages.
		 */
		private ArrayList<Picture> tPictures = new ArrayList<Picture>();

		public PicAdaper() {

		}

		public void addData(ArrayList<Picture> pics) {
			tPictures.addAll(pics);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return tPictures.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets a new ImageView, and destroyItem removes it again, so the pager keeps
			// only the pages it has instantiated.
			ImageView image = new ImageView(mContext);
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// FIT_XY stretches the image to fill the page without keeping its aspect ratio.
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			Picture picture = tPictures.get(position);
			imageLoader.displayImage(picture.getPicture(), image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView imageView = (ImageView) object;
			container.removeView(imageView);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the ImageView itself as
			// the page's key object.
			return view == (ImageView) object;
		}
	}
}
