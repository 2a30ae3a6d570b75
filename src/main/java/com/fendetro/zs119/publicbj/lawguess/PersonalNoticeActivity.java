/*
 * Runs the personal ranking screen: a two-page ViewPager with TeamWithinNoticeFragment on page 0
 * and SumNoticeFragment on page 1, whose tab texts and underlines follow the selected page. Each
 * onResume posts the ranking request, and the raw JSON reply goes only to the team fragment
 * through setJSONData. The public shotOff method stores a member and asks for confirmation.
 * Confirming posts that member's id to the exit endpoint, and a result of 1 reloads the ranking
 * through requestData.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.TeamWithinNotice;
import com.fendetro.zs119.publicbj.fragment.lawguess.SumNoticeFragment;
import com.fendetro.zs119.publicbj.fragment.lawguess.TeamWithinNoticeFragment;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人排名界面
 */
@ContentView(R.layout.personal_notice)
public class PersonalNoticeActivity extends ItotemBaseActivity {

	/**
	 * initView uses these injected views without calling findViewById, so injection must already
	 * have run when initView is called.
	 */
	@ViewInject(R.id.law_title)
	private TitleLayout law_title;
	@ViewInject(R.id.viewpager_personal)
	private ViewPager viewpager_personal;

	/**
	 * Order matters: index 0 is the team fragment and index 1 the total fragment, matching the
	 * position checks in instantiateItem and onPageSelected.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private TeamWithinNoticeFragment teamWithinNoticeFragment;
	private SumNoticeFragment sumNoticeFragment;
	private FragmentManager fragmentManager;

	@ViewInject(R.id.tv_sum)
	private TextView tv_sum;
	@ViewInject(R.id.tv_team)
	private TextView tv_team;
	@ViewInject(R.id.team_line)
	private View team_line;
	@ViewInject(R.id.sum_line)
	private View sum_line;

	/**
	 * Both are set by shotOff and read by modifyDept and its callback, so shotOff must run before
	 * modifyDept.
	 */
	private TeamWithinNotice mTeamWithinNotice;
	private boolean mIsZb = false;
	private ProgressDialogUtil dialogUtil;

	@Override
	protected void initView() {

		law_title.setTitleName("排名赛");
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.back_selector);
		law_title.setRight1Show(true);
		law_title.setRight1(R.drawable.doubt);
		dialogUtil = new ProgressDialogUtil(this);

		// With only two pages, a limit of 2 keeps both fragments alive while switching, so the
		// team fragment stays ready to receive data.
		viewpager_personal.setOffscreenPageLimit(2);
		teamWithinNoticeFragment = new TeamWithinNoticeFragment(this);
		sumNoticeFragment = new SumNoticeFragment(this);
		fragmentManager = getSupportFragmentManager();
		fragmentList.add(teamWithinNoticeFragment);
		fragmentList.add(sumNoticeFragment);

		FragmentPagerAdapter adapter = new FragmentPagerAdapter(fragmentManager) {
			@Override
			public int getCount() {
				return fragmentList.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}

			// Keeps the fields on the fragments actually shown, including ones restored by the manager.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				// Any position other than 0 is treated as the total page, which holds only while
				// fragmentList has exactly two entries.
				if (position == 0) {
					teamWithinNoticeFragment = (TeamWithinNoticeFragment) fragment;
				} else {
					sumNoticeFragment = (SumNoticeFragment) fragment;
				}
				return fragment;
			}
		};
		viewpager_personal.setAdapter(adapter);
		viewpager_personal
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// Page 0 colors the team tab dark yellow and shows its underline. Any
						// other page does the same for the total tab and turns the team tab black.
						if (position == 0) {
							tv_team.setTextColor(getResources().getColor(
									R.color.color_yellow_dark));
							tv_sum.setTextColor(getResources().getColor(
									R.color.color_black));
							team_line.setVisibility(View.VISIBLE);
							sum_line.setVisibility(View.INVISIBLE);
						} else {
							tv_sum.setTextColor(getResources().getColor(
									R.color.color_yellow_dark));
							tv_team.setTextColor(getResources().getColor(
									R.color.color_black));
							team_line.setVisibility(View.INVISIBLE);
							sum_line.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so coming back from the help screen or any other screen
		// fetches the ranking again.
		requestData();
		String registerPhone = spUtil.getRegisterPhone();

	}

	/** 请求网络数据 */
	private void requestData() {
		// The body carries the stored user id and a fixed type of "0". tag(this) labels the
		// request with this activity.
		Map<String, String> params = new HashMap<>();
		params.put("userId", spUtil.getUserId());
		params.put("type", "0");
		LogUtil.i("callback", UrlUtil.personalRank());
		OkHttpUtils.post().url(UrlUtil.personalRank()).params(params).tag(this)
				.build().execute(new StringCallback() {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						dialogUtil.showProgressDialog();
					}

					@Override
					public void onAfter() {
						super.onAfter();
						dialogUtil.dismissProgressDialog();
					}

					@Override
					public void onError(Call call, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String content) {
						dialogUtil.dismissProgressDialog();
						// The null check covers a reply that arrives after onDestroy has cleared
						// the field.
						if (teamWithinNoticeFragment != null) {
							LogUtil.i("callback", content);
							teamWithinNoticeFragment.setJSONData(content);
						}
					}
				});

	}

	/**
	 * Tab clicks move the pager and set the underlines directly. The page change then also runs
	 * onPageSelected, which updates the tab text colors.
	 */
	@OnClick({ R.id.rl_btn_team })
	public void click_team(View v) {
		viewpager_personal.setCurrentItem(0);
		team_line.setVisibility(View.VISIBLE);
		sum_line.setVisibility(View.INVISIBLE);
	}

	@OnClick({ R.id.rl_btn_sum })
	public void click_Sum(View v) {
		viewpager_personal.setCurrentItem(1);
		team_line.setVisibility(View.INVISIBLE);
		sum_line.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing these fields makes a late network reply skip the setJSONData call in
		// onResponse.
		teamWithinNoticeFragment = null;
		sumNoticeFragment = null;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		law_title.setRight1ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PersonalNoticeActivity.this,
						PersonNoticeHelpActivity.class));
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Keeps the chosen member and the isZb flag for modifyDept, then builds a confirm dialog that
	 * touching outside cannot close. Cancel only dismisses it, and only the confirm button goes on
	 * to modifyDept.
	 */
	public void shotOff(TeamWithinNotice teamWithinNotice, boolean isZb) {
		mTeamWithinNotice = teamWithinNotice;
		mIsZb = isZb;
		final Dialog dialog = new Dialog(mContext, R.style.Theme_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.quitdept_dialog);
		((TextView) dialog.findViewById(R.id.textView2)).setText("提示"); // 设置提示标语
		((TextView) dialog.findViewById(R.id.textView1)).setText("确定将该用户踢出队伍"); // 设置提示标语
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog is 5/6 of the screen width, and the multiplication happens first: 1080 px
		// gives 1080*5 = 5400, then 5400/6 = 900. The cast requires mContext to be this activity.
		lp.width = ((PersonalNoticeActivity) mContext).getScreenWidth() * 5 / 6;
		window.setAttributes(lp);

		TextView quit_dig_cancel = (TextView) dialog
				.findViewById(R.id.textView3);
		quit_dig_cancel.setText("取消");
		quit_dig_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView quit_dig_comfirm = (TextView) dialog
				.findViewById(R.id.textView4);

		quit_dig_comfirm.setText("确定");
		quit_dig_comfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				modifyDept();
			}
		});
		dialog.show();
	}

	/**
	 * Posts the stored member's user id to the exit endpoint with xUtils HttpUtils. The progress
	 * dialog stays up until one of the two callbacks closes it.
	 */
	private void modifyDept() {
		dialogUtil.showProgressDialog();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", ""+mTeamWithinNotice.getUserId());
		httpUtils.send(HttpRequest.HttpMethod.POST,UrlUtil.userExit(),params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException httpException,String s) {
						// A failure closes the progress dialog and shows the network error message.
						dialogUtil.dismissProgressDialog();
						ToastAlone.show(R.string.net_error);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialogUtil.dismissProgressDialog();
						try {
							String result = responseInfo.result;
							JSONObject jsonObject = new JSONObject(result);
							// When mIsZb is true and result is 1, a fixed success text is
							// shown. Otherwise the server's msg is shown.
							if (mIsZb && jsonObject.optInt("result") == 1){
								ToastAlone.show("踢出成功");
							}else {
								ToastAlone.show(jsonObject.getString("msg"));
							}
							// getInt throws when result is missing, so that case lands in the
							// catch with no refresh. A result of 1 reloads the ranking so that the
							// list matches the server.
							if (jsonObject.getInt("result") == 1) {
								requestData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
