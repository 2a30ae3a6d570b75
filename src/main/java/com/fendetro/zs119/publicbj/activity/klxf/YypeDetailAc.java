/*
 * Lists the entries (name, address, telephone) for one district, picked by the "position" extra.
 * That index selects a JSON string in Constant.citys_json. resolveJson parses the string's
 * "county" and "list" fields into YypxBean objects and hands them to YyAdapter, which backs the
 * ListView. initData relies on the views that initView looks up. The right title button opens
 * YyJdWebPageLoader with from set to 2.
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class YypeDetailAc extends ItotemBaseActivity {
	private TitleLayout yydetail_title;
	ListView detail_listview;
	YyAdapter yyAdapter;
	/**
	 * Collects the beans parsed by resolveJson; the adapter copies them into its own list.
	 */
	private ArrayList<YypxBean> mYypxBeans;
	private int mPosition;
	private TextView detail_title;
	private String mTitle = "";

	@Override
	protected void initView() {
		setContentView(R.layout.yypx_detail_layout);
		detail_listview = (ListView) findViewById(R.id.detail_listview);
		yydetail_title = (TitleLayout) findViewById(R.id.yydetail_title);
		detail_title = (TextView) findViewById(R.id.detail_title);
	}

	@Override
	protected void initData() {
		mPosition = getIntent().getIntExtra("position", 0);
		yyAdapter = new YyAdapter();
		mYypxBeans = new ArrayList<YypxBean>();
		yydetail_title.setTitleName(R.string.yypx_str);
		yydetail_title.setLeft1Show(true);
		yydetail_title.setLeft1(R.drawable.selector_btn_back);
		yydetail_title.setTvRight1Show(true);
		yydetail_title.setTvRight1("预约消防中队");
		// The adapter starts empty; resolveJson fills it later through setData, which notifies the
		// list.
		detail_listview.setAdapter(yyAdapter);
		String curJson = Constant.citys_json[mPosition];
		resolveJson(curJson);
	}

	@Override
	public void onClick(View v) {
	}

	private void resolveJson(String json) {
		try {
			LogUtil.e("dev", json);
			// optString gives an empty string for a missing key; a JSONException from any step is
			// caught below, leaving the list empty because setData is then never reached.
			org.json.JSONObject jsonObj = new org.json.JSONObject(json);
			mTitle = jsonObj.optString("county");
			detail_title.setText(mTitle
					+ getResources().getString(R.string.yypx_detail_add_str));
			JSONArray jsonArray = jsonObj.optJSONArray("list");
			YypxBean yyBean;
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
				yyBean = new YypxBean();
				yyBean.setName(jsonObject.optString("name"));
				yyBean.setAddress(jsonObject.optString("address"));
				yyBean.setTelephone(jsonObject.optString("telephone"));
				mYypxBeans.add(yyBean);
			}
			yyAdapter.setData(mYypxBeans);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setListener() {
		yydetail_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// from = 2 makes the loader open its first URL.
		yydetail_title.setTvRight1ClickListener(v -> startActivity(new Intent(mContext, YyJdWebPageLoader.class).putExtra("from", 2).putExtra("xf_type", "预约消防中队")));
	}

	class YyAdapter extends BaseAdapter {
		private ArrayList<YypxBean> yypxBeans = new ArrayList<YypxBean>();

		public YyAdapter() {
		}

		/**
		 * Appends rather than replaces, so calling it twice shows duplicates; a null list adds
		 * nothing but still triggers a redraw.
		 */
		public void setData(ArrayList<YypxBean> beans) {
			if (beans != null) {
				yypxBeans.addAll(beans);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return yypxBeans.size();
		}

		@Override
		public YypxBean getItem(int position) {
			// Returns null when the list is empty; otherwise an out-of-range position throws.
			return yypxBeans.isEmpty() ? null : yypxBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the list has no stable ids.
			return 0;
		}

		/**
		 * Created once per adapter and reused for every row inflation.
		 */
		LayoutInflater inflater = LayoutInflater.from(mContext);

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			YypxBean yypxBean = getItem(position);
			ViewHolder viewHolder = null;
			// A new row is inflated and its TextViews cached in a ViewHolder stored as the tag; a
			// recycled row gets its holder back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.yy_detail_item, null);
				viewHolder.title_text = (TextView) convertView
						.findViewById(R.id.title_text);
				viewHolder.phone_text = (TextView) convertView
						.findViewById(R.id.phone_text);
				viewHolder.address_text = (TextView) convertView
						.findViewById(R.id.address_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.title_text.setText(yypxBean.getName());
			viewHolder.address_text.setText(yypxBean.getAddress());
			// The number is wrapped in <u> and parsed by Html.fromHtml so it shows underlined; any
			// markup characters in the number are parsed too.
			viewHolder.phone_text.setText(Html.fromHtml("<u>"
					+ yypxBean.getTelephone() + "</u>"));
			return convertView;
		}

		class ViewHolder {
			TextView title_text;
			TextView address_text;
			TextView phone_text;
		}
	}

	class YypxBean implements Serializable {
		private static final long serialVersionUID = 4936338367596112352L;
		private String name;
		private String address;
		private String telephone;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}
	}
}
