/*
 * Shows the chosen hazard photos as a grid of local images and opens the full-size viewer when one
 * is tapped. initData fills the list from the optional "files" extra. Each onResume then replaces
 * that list with the application-wide FendetroApplication.mPiclist and updates the count in the
 * title, so photos removed in the viewer disappear on return. The inner adapter reads the same
 * files list that the activity refills.
 */
package com.fendetro.zs119.publicbj.activity.yhkp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fendetro.zs119.publicbj.FendetroApplication;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

import java.util.ArrayList;

/**
 * 已选的隐患照片，点击查看大图（可删除）
 */
public class YhkpImageListActivity extends ItotemBaseActivity {

	private TitleLayout law_title;
	private GridView yhkp_image_grid;
	/**
	 * Local image paths shared by the grid adapter and the title count; it must be refilled before
	 * notifyDataSetChanged so the grid does not index stale entries.
	 */
	private ArrayList<String> files = new ArrayList<String>();
	private ImageAdapter adapter;

	@Override
	protected void initView() {
		setContentView(R.layout.yhkp_imagelist_layout);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		yhkp_image_grid = (GridView) findViewById(R.id.yhkp_image_grid);
	}

	@Override
	protected void initData() {
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
		// Without the extra, the grid stays empty until onResume copies the shared list.
		if (getIntent().getStringArrayListExtra("files") != null) {
			files.addAll(getIntent().getStringArrayListExtra("files"));
		}
		adapter = new ImageAdapter();
		yhkp_image_grid.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 大图页删除后回到这里，以共享的图片列表为准
		files.clear();
		files.addAll(FendetroApplication.mPiclist);
		// Example: three shared paths make the title read 已选照片（3张）.
		law_title.setTitleName("已选照片（" + files.size() + "张）");
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yhkp_image_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, YhkpBigImageDetailActivity.class);
				// Only the tapped index is passed; after onResume it indexes the shared list's
				// order, which is the order files holds.
				intent.putExtra("isAddType", true);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.yhkp_image_item, parent, false);
			}
			imageLoader.displayImage("file://" + files.get(position), (ImageView) convertView);
			return convertView;
		}
	}
}
