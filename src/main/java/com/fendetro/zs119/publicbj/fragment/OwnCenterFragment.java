/*
 * Shows a grid of family apps fetched from the server, and opens each item's detail page in
 * ActivityPageInfo. initData attaches an empty adapter first and then starts the request, so the
 * grid shows at once and fills when the reply arrives. setInnerData replaces the adapter's list
 * and refreshes the grid. The title's right text swaps this fragment for PersonFragment in the
 * activity's container.
 */
package com.fendetro.zs119.publicbj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ActivityPageInfo;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.fragment.bean.FamilyBean;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class OwnCenterFragment extends ItotemBaseFragment {
	private View rootView;
	private TitleLayout title_layout;
	private GridView gv_item;
	private MyGridViewAdapter mGridViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Kept for initView, which looks up the grid and the title from it.
    	rootView = inflater.inflate(R.layout.own_center, null,false);
        return rootView;
    }

    @Override
    protected void initView() {
		gv_item = (GridView) rootView.findViewById(R.id.gv_item);
		title_layout = (TitleLayout) rootView.findViewById(R.id.title_layout);
		title_layout.setTitleName("掌上119家族");
		title_layout.setTvRight1Show(true);
		title_layout.setTvRight1("个人中心");
    }

    @Override
    protected void initData() {
		// The adapter must exist before getDataFromNet, because the response callback writes into
		// it.
		mGridViewAdapter = new MyGridViewAdapter();
		gv_item.setAdapter(mGridViewAdapter);

		getDataFromNet();
    }

    @Override
    protected void setListener() {
		title_layout.setTvRight1ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// replace is called without addToBackStack, so the back key does not bring this
				// fragment back.
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.index_fraelayout, new PersonFragment()).commit();
			}
		});
		gv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ActivityPageInfo.class);
				// Both extras read the item at the clicked position from the adapter's current
				// list, so a click maps to whatever data the last response loaded.
				intent.putExtra("WEB_URL",((FamilyBean.DataBean.ListBean) mGridViewAdapter.getItem(position)).getDetailurl() );
				intent.putExtra("TITLE",((FamilyBean.DataBean.ListBean) mGridViewAdapter.getItem(position)).getTitle() );
				startActivity(intent);
			}
		});
    }

	private void getDataFromNet(){
		Map<String, String> params = new HashMap<String, String>();
		// Posts an empty parameter map; the reply is parsed as FamilyBean and only its data list
		// is used.
		OkHttpUtils.post().url(UrlUtil.getFamilyInfo())
				.params(params)
				.tag(this)
				.build()
				.execute(new StringCallback() {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}

					@Override
					public void onError(Call call, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String response) {
						// A null or empty reply is ignored, and the grid keeps what it had.
						if(TextUtils.isEmpty(response)){
							return;
						}

						try {
							FamilyBean result = new Gson().fromJson(response, FamilyBean.class);
							if(result  != null && result.getData() != null){
								List<FamilyBean.DataBean.ListBean> list = result.getData().getList();
								// The cast relies on Gson building List fields as ArrayList. A
								// null list clears the grid through setInnerData.
								mGridViewAdapter.setInnerData((ArrayList<FamilyBean.DataBean.ListBean>) list);
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private class MyGridViewAdapter extends BaseAdapter{
		/**
		 * Owned by the adapter: incoming lists are copied in and never kept themselves.
		 */
		private ArrayList<FamilyBean.DataBean.ListBean> innerData = new ArrayList<>();
		public void setInnerData(ArrayList<FamilyBean.DataBean.ListBean> data){
			innerData.clear();
			if(data != null){
				innerData.addAll(data);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return innerData.size();
		}

		@Override
		public Object getItem(int position) {
			return innerData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder myViewHolder = null;
			// A new row inflates the layout and stores its holder in the tag. A recycled row
			// reuses the holder, so the two findViewById lookups run once per row view.
			if(convertView == null){
				myViewHolder = new MyViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_grid_item, parent,false);
				myViewHolder.iv_src = (ImageView) convertView.findViewById(R.id.iv_src);
				myViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(myViewHolder);
			}else{
				myViewHolder = (MyViewHolder) convertView.getTag();
			}
			myViewHolder.tv_content.setText(innerData.get(position).getAppname());
			// An empty logo URL falls back to the launcher icon. Setting the icon explicitly keeps
			// a recycled row from showing the previous item's picture.
			if(!TextUtils.isEmpty(innerData.get(position).getLogopic())){
				imageLoader.displayImage(innerData.get(position).getLogopic(),myViewHolder.iv_src);
			}else{
				myViewHolder.iv_src.setImageResource(R.drawable.ic_launcher);
			}

			return convertView;
		}

		class MyViewHolder{
			ImageView iv_src;
			TextView tv_content;

		}
	}
}
