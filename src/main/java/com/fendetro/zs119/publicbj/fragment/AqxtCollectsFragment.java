/*
 * Shows the user's saved entries from DBUtil in a list, opens a detail screen for a tapped entry,
 * and lets the user mark entries and delete them. onStart reloads the list and relies on the
 * adapter that initData creates. Edit mode is switched on and off by the title's right button and
 * by showVeiw and DownVeiw. Selection is held by position in a static map inside
 * AqxtCollectsAdapter. Deleting removes the marked rows by id and then refills the adapter from
 * the database.
 */
package com.fendetro.zs119.publicbj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.BkbxDetailActivity;
import com.fendetro.zs119.publicbj.activity.klxf.AQXTMainActivity;
import com.fendetro.zs119.publicbj.adapter.AqxtCollectsAdapter;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;

import java.util.ArrayList;

public class AqxtCollectsFragment extends ItotemBaseFragment {
	private ListView collect_list;
	private TitleLayout collect_title;
	private RelativeLayout rl_btn;
	private View mRootView;
	private TextView all_tv,del_tv; 
	private AqxtCollectsAdapter collectsAdapter;
	/**
	 * 0 means the next press of all_tv marks every row, and 1 means it inverts each row's mark.
	 */
	private int btnallType = 0;
    /**
     * Counts marked rows as all_tv changes them.
     */
    private int checkNum;
	private boolean isEdit = false;
	/**
	 * Positions in this list are used to resolve item clicks, so it must stay in step with the
	 * adapter's data.
	 */
	private ArrayList<BkbxFragDetailBean> mAllCollects =null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent view.
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.aqxt_collects_activity, null);
		
		return mRootView;
	}


	@Override
	public void onStart() {
		
		//查找数据库中的全部收藏数据：
		mAllCollects = DBUtil.getAqxtAllCollects(mContext);
		LogUtil.i("cxm", "CollectsActivity--"+mAllCollects.toString());
		//判断数据库返回的数据是否为空值
		if(null!=mAllCollects){
			collectsAdapter.setData(mAllCollects);
		}
		// The list is refreshed even when the load returned null, in which case the adapter keeps
		// its old data.
		collectsAdapter.notifyDataSetChanged();

		
		super.onStart();
	}
	
	@Override
	protected void initView() {
		collect_list = (ListView) mRootView.findViewById(R.id.collect_list);
		collect_title = (TitleLayout) mRootView.findViewById(R.id.collect_title);
		rl_btn = (RelativeLayout) mRootView.findViewById(R.id.rl_btn);
		all_tv = (TextView) mRootView.findViewById(R.id.all_tv);
		del_tv = (TextView) mRootView.findViewById(R.id.del_tv);
		
		// The bottom delete bar stays hidden until showVeiw shows it.
		rl_btn.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		collect_title.setTitleName("我的收藏");
		collect_title.setLeft1Show(true);
		collect_title.setLeft1(R.drawable.back_selector);
		collect_title.setRight1Show(true);
		collect_title.setRight1(R.drawable.person_edit_selector);

		collectsAdapter = new AqxtCollectsAdapter(mContext,imageLoader);
		collect_list.setAdapter(collectsAdapter);
		mAllCollects = DBUtil.getAqxtAllCollects(mContext);
		LogUtil.i("cxm", "CollectsActivity--"+mAllCollects.toString());
		//判断数据库返回的数据是否为空值
		if(null!=mAllCollects&&!mAllCollects.isEmpty()){
			collectsAdapter.setData(mAllCollects);
		}
	}

	@Override
	protected void setListener() {
		collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position maps to mAllCollects, which holds the same list the adapter was
				// given.
				BkbxFragDetailBean  simpleBean = mAllCollects.get(position);
				Intent inte = new Intent();
				inte.setClass(mContext, BkbxDetailActivity.class);
				// The bean goes through the Intent as an extra, so it must be a type that putExtra
				// accepts, such as Serializable.
				inte.putExtra("bkbxBean", simpleBean);
				mContext.startActivity(inte);

			}
		});

		collect_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		collect_title.setRight1ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press toggles the delete markers and swaps the icon between edit and save.
				if (!isEdit) {
					collectsAdapter.setDeleteShow(true);
					collect_title.setRight1(R.drawable.person_save_selector);
					collectsAdapter.notifyDataSetChanged();
					isEdit = true;
				} else {
					collectsAdapter.setDeleteShow(false);
					collect_title.setRight1(R.drawable.person_edit_selector);
					collectsAdapter.notifyDataSetChanged();
					isEdit = false;

				}
			}

		});
		all_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With 5 rows, the first press marks positions 0 to 4 and sets checkNum to 5; the
				// second press flips all 5 to unmarked and brings checkNum back to 0.
				if (btnallType == 0) {
					for (int i = 0; i < mAllCollects.size(); i++) {
						AqxtCollectsAdapter.getIsSelected().put(i, true);
					}
					checkNum = mAllCollects.size();
					dataChanged();
					btnallType = 1;
				} else if (btnallType == 1) {
					for (int i = 0; i < mAllCollects.size(); i++) {
						if (AqxtCollectsAdapter.getIsSelected().get(i)) {
							AqxtCollectsAdapter.getIsSelected().put(i, false);
							checkNum--;
						} else {
							AqxtCollectsAdapter.getIsSelected().put(i, true);
							checkNum++;
						}
					}
					dataChanged();
					btnallType = 0;
				}
			}

		});

		del_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is reloaded before deleting, so mAllCollects matches the database again
				// once the delete has run.
				mAllCollects = DBUtil.getAqxtAllCollects(mContext);
				if(!collectsAdapter.getmBeans().isEmpty()){
					// Every row selected in the adapter is deleted from the database by id.
					// The list is then reloaded from the database rather than trimmed in memory.
					for(int i=0;i<collectsAdapter.getCount();i++){
						if(Boolean.TRUE.equals(AqxtCollectsAdapter.getIsSelected().get(i))){
							DBUtil.deleteAQXTCollect(mContext, ((BkbxFragDetailBean) collectsAdapter.getItem(i)).getId());
						}
					}
					// The adapter is emptied first and then refilled with the reloaded list, and
					// mAllCollects is reassigned so that click positions match the new rows.
					collectsAdapter.setData(new ArrayList<BkbxFragDetailBean>());
					ArrayList<BkbxFragDetailBean> arry = mAllCollects = DBUtil.getAqxtAllCollects(mContext);
					if(!arry.isEmpty()){
						collectsAdapter.addData(arry);
					}
				}
			}

		});

	}

	private void dataChanged() {
		collectsAdapter.notifyDataSetChanged();
	}

	//显示底部按钮并进入编辑状态
	public void showVeiw() {
		rl_btn.setVisibility(View.VISIBLE);
		collectsAdapter.setDeleteShow(true);
		collectsAdapter.notifyDataSetChanged();
		isEdit = true;
	}

	//如果是编辑状态 就复原页面的初始状态，否则关闭页面
	public void DownVeiw(AQXTMainActivity act) {
		if (rl_btn.getVisibility() == View.GONE) {
			isEdit = false;
			collectsAdapter.setDeleteShow(false);
			act.finish();
		} else {
			isEdit = false;
			collectsAdapter.setDeleteShow(false);
			rl_btn.setVisibility(View.GONE);
			collectsAdapter.notifyDataSetChanged();

		}
	}

}
