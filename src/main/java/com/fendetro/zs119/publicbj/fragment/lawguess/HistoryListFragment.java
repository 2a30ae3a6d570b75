/*
 * Shows a ranking list parsed from a JSON string passed to setJSONData, and opens
 * RankUserInfoActivity for the row tapped. The host BranchRankActivity comes from the constructor
 * or, with the no-argument constructor, from getActivity in onCreateView. It then serves as the
 * context for inflation, the adapter and the preferences lookup. The annotated view fields are
 * filled by xUtils injection in onCreateView, so initData and setListener depend on that having
 * happened. setJSONData replaces branchList each time, and the click handler indexes that same
 * list by row position.
 */
package com.fendetro.zs119.publicbj.fragment.lawguess;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.BranchRankAdapter;
import com.fendetro.zs119.publicbj.bean.BranchRankBean;
import com.fendetro.zs119.publicbj.lawguess.BranchRankActivity;
import com.fendetro.zs119.publicbj.lawguess.RankUserInfoActivity;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class HistoryListFragment extends ItotemBaseFragment{

	private View view;
	private String myRank;
	private String end;
	private BranchRankAdapter mAdapter;
	private BranchRankActivity brankRankActivity;
	/**
	 * Static, so one value is shared by every instance; this class only ever sets it to true, in
	 * onCreateView.
	 */
	public static boolean isRequest = true;
	@ViewInject(R.id.over_time)
	private TextView over_time;
	@ViewInject(R.id.title_layout)
	private TitleLayout title_layout;
	@ViewInject(R.id.branch_rank_list)
	private ListView branch_rank_list;
	@ViewInject(R.id.highest_rank)
	private TextView highest_rank;
	private ArrayList<BranchRankBean> branchList;
	private ProgressDialogUtil dialogUtil;

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		mAdapter = new BranchRankAdapter(brankRankActivity);
		branch_rank_list.setAdapter(mAdapter);
	}

	@Override
	protected void setListener() {
		branch_rank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(brankRankActivity, RankUserInfoActivity.class);
				// The stored userId string is parsed to an int for the extra, so a non-numeric id
				// throws NumberFormatException here.
				intent.putExtra("userId",Integer.parseInt(branchList.get(position).getUserId()));
				startActivity(intent);
			}
		});
		
	}

	public HistoryListFragment() {
	}

	public HistoryListFragment(BranchRankActivity branchRankActivity) {
		brankRankActivity = branchRankActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isRequest = true;
		// When the system recreates the fragment through the no-argument constructor, the field is
		// empty, so the host activity is taken instead; the cast assumes the host is a
		// BranchRankActivity.
		if (brankRankActivity == null) {
			brankRankActivity = (BranchRankActivity) getActivity();
		}
		view = View.inflate(brankRankActivity, R.layout.thisweek_rank, null);
		// Fills every @ViewInject field from this view; those fields stay null until this line
		// runs.
		ViewUtils.inject(this, view);
		dialogUtil = new ProgressDialogUtil(getActivity());
		return view;
	}

	/**
	 * Expects an object with "result"; on "1" it reads data.myRank, data.end and the data.rank
	 * array into a fresh list. On any other result it shows the response's "msg" and still hands
	 * the empty list to the adapter. A JSONException resets the list to empty, hands that to the
	 * adapter, and shows a parse-failure toast.
	 */
	public void setJSONData(String content) {
		branchList = new ArrayList<BranchRankBean>();
		try {
			JSONObject obj = new JSONObject(content);
			if ("1".equals(obj.getString("result"))) {
				JSONObject jsonData = obj.getJSONObject("data");
				myRank = jsonData.getString("myRank");
				end = jsonData.getString("end");
				DateFormat formatter = new SimpleDateFormat("M月dd日HH时mm分");
				Calendar calendar = Calendar.getInstance();
				// "end" is in seconds, so it is multiplied by 1000 to get the milliseconds
				// Calendar expects; "1700000000" becomes 1700000000000.
				calendar.setTimeInMillis(Long.parseLong(end)*1000);
				over_time.setText("截止日期："+formatter.format(calendar.getTime()));
				JSONArray beans = jsonData.getJSONArray("rank");
				for (int i = 0; i < beans.length(); i++) {
					JSONObject bean = beans.getJSONObject(i);
					// A row whose userId matches the stored user sets the rank text to index plus
					// one, so index 0 shows "第1名". Every row is still added to the list whether it
					// matches or not, and if several match, the last one's text stays.
					if(SharedPreferencesUtil.getInstance(brankRankActivity).getUserId().equals(bean.getString("userId"))){
						highest_rank.setText("你上周排名：第"+(i+1)+"名");
					}
						BranchRankBean branchRankBean = new BranchRankBean();
						branchRankBean.setUserId(bean.getString("userId"));
						branchRankBean.setPoint(bean.getString("point"));
						branchRankBean.setAvatar(bean.getString("avatar"));
						branchRankBean.setUsername(bean.getString("username"));
						branchList.add(branchRankBean);
				}

			} else {
				ToastAlone.show(obj.getString("msg"));
			}
			mAdapter.setData(branchList);
		} catch (JSONException e) {
			e.printStackTrace();
			branchList = new ArrayList<BranchRankBean>();
			mAdapter.setData(branchList);
			ToastAlone.show("数据解析失败");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
