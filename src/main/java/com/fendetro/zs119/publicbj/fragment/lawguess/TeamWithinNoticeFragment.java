/*
 * Shows a team's internal ranking. setJSONData parses a server response into the rank rows, a
 * qualifying count and an end time, then setData fills the header views and starts a user-info
 * POST. The list adapter is attached only when that POST succeeds, built from the parsed rows, the
 * count and the user's is_zb flag. Tapping a row opens RankUserInfoActivity for that row's user.
 * Views are injected in onCreateView, so setJSONData must not run before the view exists.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.adapter.TeamWithinNoticeAdapter;
import com.fendetro.zs119.publicbj.bean.GameUserBean;
import com.fendetro.zs119.publicbj.bean.TeamWithinNotice;
import com.fendetro.zs119.publicbj.lawguess.PersonalNoticeActivity;
import com.fendetro.zs119.publicbj.lawguess.RankUserInfoActivity;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 队内排名
 */
@SuppressLint("ValidFragment")
public class TeamWithinNoticeFragment extends ItotemBaseFragment {
	private View view;
	@ViewInject(R.id.tv_ranking)
	private TextView tv_ranking;
	@ViewInject(R.id.lv_person_notice)
	private ListView lv_person_notice;
	private PersonalNoticeActivity personalNoticeActivity;
	private int myRank;
	private String end;
	@ViewInject(R.id.tv_teamAmount)
	private TextView tv_teamAmount;
	private int teamAmount = 0;
	@ViewInject(R.id.tv_endtime)
	private TextView tv_endtime;
	/**
	 * 返回的集合数据
	 */
	private List<TeamWithinNotice> teamWithinNotices;
	private boolean isZb = false;
	private GameUserBean gameUserBean;

	/**
	 * 对话框
	 */
	private ProgressDialogUtil dialogUtil;
	/**
	 * Static, so every instance shares one flag; onCreateView sets it back to true each time a
	 * view is created.
	 */
	public static boolean isRequest = true;

	public TeamWithinNoticeFragment(PersonalNoticeActivity personalNoticeActivity) {
		this.personalNoticeActivity = personalNoticeActivity;
	}

	public TeamWithinNoticeFragment() {
	}

	@Override
	protected void initView() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		isRequest = true;
		// With the no-argument constructor no host was passed in, so it is taken from
		// getActivity(); the cast requires the host to be a PersonalNoticeActivity.
		if (personalNoticeActivity == null) {
			personalNoticeActivity = (PersonalNoticeActivity) getActivity();
		}
		view = View.inflate(personalNoticeActivity, R.layout.team_within_notice, null);

		// Fills the @ViewInject fields from the inflated layout; every later method that touches
		// the text views or the list depends on this having run.
		ViewUtils.inject(this, view);
		dialogUtil = new ProgressDialogUtil(getActivity());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestData();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void requestData() {

	}

	protected void setData() {
		// getUserInfo only sends a request and returns, so the rank and end-time text are set
		// before the list appears.
		getUserInfo();
		getMyRank();
		//截至时间
		DateFormat formatter = new SimpleDateFormat("M月dd日HH时mm分");
		Calendar calendar = Calendar.getInstance();
		// end holds seconds as a decimal string; multiplying by 1000 gives the milliseconds
		// Calendar expects, e.g. 90 becomes 90000.
		calendar.setTimeInMillis(Long.parseLong(end) * 1000L);

		tv_endtime.setText("选拔截止时间:  " + formatter.format((calendar.getTime())) + "");

	}

	private void getMyRank() {
		// Rank is the 1-based position of the row whose userId, turned into text, equals the
		// stored user id: a match at index 2 shows "第3名". The loop does not stop at a match, so
		// with duplicate ids the last one wins; with no match the text stays as it was.
		for (int i = 0; i < teamWithinNotices.size(); i++) {
			if (SharedPreferencesUtil.getInstance(personalNoticeActivity).getUserId().equals(teamWithinNotices.get(i).getUserId() + "")) {
				tv_ranking.setText("第" + (i + 1) + "名");
			}
		}
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", spUtil.getUserId());

		OkHttpUtils.post().url(UrlUtil.getGameUserInfo()).params(params).tag(this).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				// On failure only a toast and a log happen; the adapter is never set, so the list
				// stays empty.
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String result) {

				try {
					JSONObject jsonObject = new JSONObject(result);
					int result2 = jsonObject.getInt("result");
					if (result2 == 1) {
						String jsonData = jsonObject.getString("data");

						Gson gson = new Gson();

						gameUserBean = gson.fromJson(jsonData, GameUserBean.class);
						if (gameUserBean != null) {
							// An is_zb value other than "1" or "0", or a null bean, leaves isZb at
							// its previous value.
							if ("1".equals(gameUserBean.getIs_zb())) {
								isZb = true;
							} else if ("0".equals(gameUserBean.getIs_zb())) {

								isZb = false;
							}

						}

						// The adapter gets the same list object that onItemClick indexes, so a
						// clicked position maps to the row shown there.
						lv_person_notice.setAdapter(new TeamWithinNoticeAdapter(personalNoticeActivity, teamWithinNotices, teamAmount, isZb));
					} else {
						ToastAlone.show(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastAlone.show(R.string.net_error);
				}

			}
		});


	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		lv_person_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(personalNoticeActivity, RankUserInfoActivity.class);
				intent.putExtra("userId", teamWithinNotices.get(position).getUserId());
				startActivity(intent);
			}
		});

	}

	/**
	 * 设置队内排名数据
	 *
	 * @param result
	 */
	public void setJSONData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int result2 = jsonObject.getInt("result");
			if (result2 == 1) {
				JSONObject jsonData = jsonObject.getJSONObject("data");
				myRank = jsonData.getInt("myRank");
				end = jsonData.getString("end");
				// The count of top places allowed into the team contest, shown as e.g. "前5名可参加团体赛"
				// and passed on to the adapter.
				teamAmount = jsonData.getInt("eligibilityRank");
				tv_teamAmount.setText("前" + teamAmount + "名可参加团体赛");

				Gson gson = new Gson();
				String rankjson = jsonData.getString("rank");
				TypeToken<List<TeamWithinNotice>> cvbType = new TypeToken<List<TeamWithinNotice>>() {
				};
				// If Gson yields null, setData is skipped, leaving the rank, end time and list
				// untouched although tv_teamAmount has already changed.
				teamWithinNotices = gson.fromJson(rankjson, cvbType.getType());
				if (teamWithinNotices != null) {
					setData();
				}

			} else {
				ToastAlone.show(jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastAlone.show(R.string.net_error);
		}
	}
}
