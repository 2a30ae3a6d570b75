/*
 * Shows the stored emergency contacts from LianXiRenUtil.getList as numbered rows. An entry with
 * an empty name is a free slot. Tapping a free slot opens the add screen with that slot's
 * position; tapping a filled slot asks before deleting it. The rows are rebuilt in onResume, so
 * returning from the add screen shows the new contact.
 */
package com.fendetro.zs119.publicbj.activity.onekeysos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.LianXiRenBean;
import com.fendetro.zs119.publicbj.util.LianXiRenUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键求救紧急联系人：10 个位置，空位点击从通讯录添加，已有联系人点击可删除
 */
public class OneKeySOSLianXiRenActivity extends ItotemBaseActivity {

	private TitleLayout law_title;
	private ListView onekeysos_lianxirenlist;
	private ArrayAdapter<String> mAdapter;
	/**
	 * The adapter keeps a reference to this list, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	private List<String> mRows = new ArrayList<String>();
	private List<LianXiRenBean> mList;

	@Override
	protected void initView() {
		setContentView(R.layout.yjqj_lianxiren_layout);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		onekeysos_lianxirenlist = (ListView) findViewById(R.id.onekeysos_lianxirenlist);
	}

	@Override
	protected void initData() {
		law_title.setTitleName("紧急联系人");
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
		mAdapter = new ArrayAdapter<String>(mContext, R.layout.onekeysos_spinner_resource, mRows);
		onekeysos_lianxirenlist.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mList and mRows line up index for index, which lets the click handler read the contact
		// at the clicked position.
		mList = LianXiRenUtil.getList(spUtil);
		mRows.clear();
		for (int i = 0; i < mList.size(); i++) {
			LianXiRenBean bean = mList.get(i);
			if (TextUtils.isEmpty(bean.getName())) {
				// Rows are numbered from 1: index 0 shows "1. 添加联系人" when that slot is empty.
				mRows.add((i + 1) + ". 添加联系人");
			} else {
				mRows.add((i + 1) + ". " + bean.getName() + "  " + bean.getTelNum());
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		onekeysos_lianxirenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// A slot counts as free only by its empty name; the phone number is not checked.
				if (TextUtils.isEmpty(mList.get(position).getName())) {
					Intent intent = new Intent(mContext, OneKeySOSAddLianXiRenActivity.class);
					// The position tells the add screen which slot to fill.
					intent.putExtra("position", position);
					startActivity(intent);
				} else {
					new AlertDialog.Builder(mContext).setMessage("删除联系人" + mList.get(position).getName() + "？")
							.setPositiveButton("删除", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									LianXiRenUtil.delete(spUtil, position);
									// Runs the reload in onResume again so the list shows the
									// freed slot right away.
									onResume();
								}
							}).setNegativeButton("取消", null).show();
				}
			}
		});
	}
}
