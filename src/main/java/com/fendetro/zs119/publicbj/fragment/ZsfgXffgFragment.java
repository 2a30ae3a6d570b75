/*
 * Lists nine fixed law and regulation titles and opens zsfgDetailActivity for the one tapped.
 * onCreateView inflates the layout and keeps its root, initView finds the ListView in it, initData
 * fills mdata and binds it through an ArrayAdapter, and setListener attaches a click handler that
 * reads the same mdata list. The list has to be bound by initData before a click can reach the
 * handler, because the handler indexes mdata by row position.
 */
package com.fendetro.zs119.publicbj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.zsfg.zsfgDetailActivity;
import com.fendetro.zs119.publicbj.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public class ZsfgXffgFragment extends ItotemBaseFragment {

	private TitleLayout law_title;
	private ListView ggzt_listview;
	private List<String> mdata;
	private Intent intent;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.zsfg_xfzs_fragment, null, false);
		return rootView;
	}
	private long start_time;
	private long end_time;
	@Override
	protected void initView() {
		// initData and setListener both use this ListView, so they rely on this lookup having run.
		ggzt_listview = (ListView) rootView.findViewById(R.id.ggzt_listview);

	}

	@Override
	protected void initData() {
		mdata = new ArrayList<String>();
		mdata.add("中华人民共和国消防法");
		mdata.add("烟花爆竹安全管理条例");
		mdata.add("危险化学品安全管理条例");
		mdata.add("中华人民共和国防震减灾法");
		mdata.add("大型群众性活动安全管理条例");
		mdata.add("民用爆炸物品安全管理条例");
		mdata.add("中华人民共和国道路交通安全法");
		mdata.add("中华人民共和国突发事件应对法");
		mdata.add("中华人民共和国民用航空安全保卫法");
		// With only a layout resource given, ArrayAdapter treats the whole row layout as a
		// TextView and sets each string's text on it.
		ggzt_listview.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.ggtz_listview_item_resource, mdata));
	}

	@Override
	protected void setListener() {
		ggzt_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), zsfgDetailActivity.class);
				// The title is the only data passed on, under key "mess_title"; position indexes
				// mdata directly, so tapping the third row (position 2) sends "危险化学品安全管理条例".
				intent.putExtra("mess_title", mdata.get(position));
				ZsfgXffgFragment.this.startActivity(intent);
			}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
	}

}
