/*
 * Contact picker for the SOS feature: on start it reads every phone contact in a background task
 * into mData. It then copies that list into searchData for the adapter. Each edit of the search
 * box starts another background task that rebuilds searchData from mData, keeping entries whose
 * name or number contains the typed text. mData is the master list and searchData the list shown,
 * and both are filled off the UI thread and handed to the adapter afterwards. The adapter also
 * receives the "position" index the caller passed in.
 */
package com.fendetro.zs119.publicbj.activity.onekeysos;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.OneKeySOSLianXiRenListAdapter;
import com.fendetro.zs119.publicbj.bean.LianXiRenBean;
import com.fendetro.zs119.publicbj.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public class OneKeySOSAddLianXiRenActivity extends ItotemBaseActivity{
	
	private TitleLayout law_title;
	
	private EditText onekeysos_search;
	
	private ListView onekeysos_lianxirenlist;
	
	private OneKeySOSLianXiRenListAdapter mAdapter;
	
	/**
	 * Master list of all contacts read from the phone; only fetchContactInformation fills it.
	 */
	private List<LianXiRenBean> mData;
	
	/**
	 * Filtered list currently shown by the adapter; each search clears and refills it.
	 */
	private List<LianXiRenBean> searchData;
	
	private int beanPosition;
	
	@Override
	protected void initView() {
		setContentView(R.layout.yjqj_addperson_layout);
		
		law_title = (TitleLayout) findViewById(R.id.law_title);
		onekeysos_lianxirenlist = (ListView) findViewById(R.id.onekeysos_lianxirenlist);
		onekeysos_search = (EditText) findViewById(R.id.onekeysos_search);
	}

	@Override
	protected void initData() {
		// Defaults to 0 when the caller passes no "position" extra.
		beanPosition = getIntent().getIntExtra("position", 0);
		mData = new ArrayList<>();
		
		searchData = new ArrayList<>();
		law_title.setTitleName("添加联系人");
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
		mAdapter = new OneKeySOSLianXiRenListAdapter(mContext);
		mAdapter.setBeanPosition(beanPosition);
		onekeysos_lianxirenlist.setAdapter(mAdapter);
		fetchContactInformation();
	}

	@Override
	protected void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		onekeysos_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A new search task starts on every edit, so typing quickly can run several
				// filters one after another.
				searchFriend(s.toString());
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}
	
	private void searchFriend(final String fn) {
		// Each task owns its own pd field, so the null check in onPreExecute always creates and
		// shows a new dialog.
		new AsyncTask<Object, Object, Object>() {
			ProgressDialog pd;
			@Override
			protected void onPreExecute() {
				if (pd == null) {
					pd = new ProgressDialog(mContext);
					pd.setMessage("通讯录搜索中...");
					pd.setCanceledOnTouchOutside(false);
					pd.show();
				}
				super.onPreExecute();
			}
			@Override
			protected Object doInBackground(Object... params) {
				searchData.clear();
				if (mData != null && mData.size() > 0) {
					for (LianXiRenBean bean : mData) {
						// Substring match on either field, so an empty query matches every contact
						// and restores the full list.
						if (bean.getName().contains(fn)
								|| bean.getTelNum().contains(fn)) {
							searchData.add(bean);
						}
					}
				}
				// searchData is never null, so onPostExecute always hands it to the adapter.
				return searchData;
			}
			
			@Override
			protected void onPostExecute(Object result) {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
				if (result != null) {
					mAdapter.setData(searchData);
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * <获取联系人信息>
	 */
	public void fetchContactInformation() {
		new AsyncTask<Object, Object, Object>() {
			
			ProgressDialog pd;
			@Override
			protected void onPreExecute() {
				if (pd == null) {
					pd = new ProgressDialog(mContext);
					pd.setMessage("通讯录加载中...");
					pd.setCanceledOnTouchOutside(false);
					pd.show();	
				}
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Object result) {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
				if (result != null) {
					// The contacts are copied rather than shared, so later searches can clear
					// searchData without losing the master list.
					searchData.clear();
					searchData.addAll(mData);
					mAdapter.setData(searchData);
					mAdapter.notifyDataSetChanged();
				}
				super.onPostExecute(result);
			}

			@Override
			@SuppressLint("InlinedApi")
			protected Object doInBackground(Object... params) {
				// Clearing first avoids duplicates if the load runs again.
				mData.clear();
				try {
					String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME,
							Phone.NUMBER };
					Cursor cursor = getContentResolver().query(
							Phone.CONTENT_URI, PHONES_PROJECTION, null, null, "sort_key");
					try {
						while (cursor.moveToNext()) {
							String name = cursor.getString(cursor.getColumnIndex(PHONES_PROJECTION[0]));
							String phoneNumber = cursor.getString(cursor.getColumnIndex(PHONES_PROJECTION[1]));
							// Rows without a number are skipped.
							if (phoneNumber == null) {
								continue;
							}
							LianXiRenBean b = new LianXiRenBean();
							b.setName(name);
							// Hyphens are stripped, e.g. "010-1234" becomes "0101234", so searches
							// match digits regardless of formatting.
							b.setTelNum(phoneNumber.replaceAll("-", ""));
							mData.add(b);
						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, such as a null cursor making moveToNext throw, returns null,
					// and onPostExecute then leaves the list unchanged.
					return null;
				}
				return mData;
			}
		}.execute();
	}

}
