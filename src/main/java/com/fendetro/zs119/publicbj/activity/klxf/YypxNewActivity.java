/*
 * Home grid of sixteen district names, backed by CityAdapter over bj_citys. Tapping a cell opens
 * YypeDetailAc with the cell's index as "position", which that screen uses to index
 * Constant.citys_json, so the two orders line up by index. The right title button opens
 * YyJdWebPageLoader with from set to 3.
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.fendetro.zs119.publicbj.view.YypxGridView;

/***
 * 预约培训首页
 *
 */
public class YypxNewActivity extends ItotemBaseActivity{

	private TitleLayout yy_title;
	private YypxGridView yypx_gridview;
	private CityAdapter cityAdapter;
	
	/**
	 * The index of each name here is the position sent to the detail screen.
	 */
	private String[] bj_citys = new String[] { "海淀", "朝阳", "东城", "西城",
			"丰台", "延庆", "房山", "通州", "昌平", "石景山", "怀柔", "顺义", "密云", "门头沟",
			"平谷", "大兴" };
	@Override
	protected void initView() {
		setContentView(R.layout.yypx_new_layout);
		yy_title = (TitleLayout) findViewById(R.id.yy_title);
		yypx_gridview = (YypxGridView) findViewById(R.id.yypx_gridview);
	}

	@Override
	protected void initData() {
		yy_title.setTitleName(R.string.yypx_str);
		yy_title.setLeft1Show(true);
		yy_title.setLeft1(R.drawable.selector_btn_back);
		yy_title.setTvRight1Show(true);
		yy_title.setTvRight1("预约消防教官");
		cityAdapter = new CityAdapter();
		yypx_gridview.setAdapter(cityAdapter);
	}

	@Override
	protected void setListener() {
		yy_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// from = 3 makes the loader open its second URL.
		yy_title.setTvRight1ClickListener(v -> startActivity(new Intent(mContext, YyJdWebPageLoader.class).putExtra("from", 3).putExtra("xf_type", "预约消防教官")));
		yypx_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent itent = new Intent();
				itent.setClass(mContext, YypeDetailAc.class);
				// The grid position is the same index used into bj_citys; the detail screen reads
				// it as "position".
				itent.putExtra("position", position);
				startActivity(itent);
			}
		});
	}

	class CityAdapter extends BaseAdapter {
		/**
		 * Points at the outer array, so the grid shows exactly bj_citys in order.
		 */
		private String[] citys = bj_citys;

		public CityAdapter() {
		}

		/**
		 * Reassigns the same outer array and notifies, which only forces a redraw.
		 */
		public void update() {
			citys = null;
			citys = bj_citys;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return citys.length;
		}

		@Override
		public String getItem(int position) {
			return citys[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new cell is inflated and its TextView cached in a ViewHolder tag; recycled cells
			// reuse that holder.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.guizhoucity_pick_item, null);
				viewHolder.city_text = (TextView) convertView
						.findViewById(R.id.city_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The background is reapplied on every bind, so recycled cells never keep another
			// state.
			viewHolder.city_text
					.setBackgroundResource(R.drawable.selector_pick_select);
			String gz_city = citys[position];
			viewHolder.city_text.setText(gz_city);
			return convertView;
		}

		class ViewHolder {
			TextView city_text;
		}
	}

	@Override
	public void onClick(View v) {
	}
}
