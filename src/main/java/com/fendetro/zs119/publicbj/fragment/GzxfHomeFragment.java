/*
 * Drives the app's home tab, where a center image is overlaid with five invisible buttons that
 * open the main features, and it keeps the login label, chosen city and unread-message badge
 * current. initView builds the buttons through addCenterView, and setListener then wires them, so
 * initView's work must come first. onResume refreshes the labels and fires two form POSTs through
 * OkHttpUtils: one saves a web-page address for a center button, and the other fetches a temporary
 * user id, the once-only advert dialog and the message flag. The center button needs that
 * temporary id before it can upload stored level results and fetch the match times that open the
 * quiz screens. State is shared through spUtil preferences and the reLord and tsjzUrl fields.
 */
package com.fendetro.zs119.publicbj.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ActivityPageInfo;
import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.CityPickerActivity;
import com.fendetro.zs119.publicbj.activity.dxqj.SMSHelpActivity;
import com.fendetro.zs119.publicbj.activity.dxqj.SMSHelpHelpActivity;
import com.fendetro.zs119.publicbj.activity.dxqj.SMSHelpRemoveActivity;
import com.fendetro.zs119.publicbj.activity.login.LoginActivity;
import com.fendetro.zs119.publicbj.activity.xfzx.XfzxMainActivity;
import com.fendetro.zs119.publicbj.activity.yhkp.YhkpHelpActivity;
import com.fendetro.zs119.publicbj.activity.yhkp.YhkpTypeActivity;
import com.fendetro.zs119.publicbj.bean.CheckPointBean;
import com.fendetro.zs119.publicbj.bean.NewsBean;
import com.fendetro.zs119.publicbj.bean.NewsBeanData;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.fragment.bean.MainDialogAndMessageBean;
import com.fendetro.zs119.publicbj.fragment.view.MainDialog;
import com.fendetro.zs119.publicbj.fragment.view.MainNetWorkDialog;
import com.fendetro.zs119.publicbj.lawguess.LawGuessMainActivity;
import com.fendetro.zs119.publicbj.lawguess.LawguessGuideActivity;
import com.fendetro.zs119.publicbj.lawguess.entity.GlobalTimeEntity;
import com.fendetro.zs119.publicbj.lawguess.entity.JsonEntity;
import com.fendetro.zs119.publicbj.util.CoinUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class GzxfHomeFragment extends ItotemBaseFragment {

	private View rootView;
	private TextView login_status_text, province_text;
	private TextView gzxf_title;
	private RelativeLayout center_layout;
	private IndexActivity mIndexActivity;
	private ArrayList<NewsBeanData> mNewsBeans = null;
	private Handler autoHandler;
	/**
	 * Page counter for the auto-advance handler; onCreateView resets it to 1 each time the view is
	 * inflated.
	 */
	private int tempPosition = 1;
	private final static int AUTO_CHANGE_PAGER = 10;
	/**
	 * Delay in milliseconds between auto-advance messages, so the handler ticks every 5 seconds.
	 */
	private final static int TIME_PAGER = 5000;
	/**
	 * Reference size of the center artwork; addCenterView scales every button against this
	 * 640-wide, 595-high design.
	 */
	private final static int originalWidth = 640;
	private final static int originalHeight = 595;
	/**
	 * Side of the square middle button in reference pixels; the int cast truncates the square root
	 * to 188.
	 */
	private final static int originalCircleRectWidth = (int) Math.sqrt(35644);
	/**
	 * Width in reference pixels set aside for the middle circle when the left and right buttons
	 * share the rest of the row.
	 */
	private final static int originalCircleWidth = 267;
	private Button aqktBtn, xfzxBtn; // 中间区域的点击按钮
	private Button tsjzBtn, yhkpBtn, mysosBtn;
	/**
	 * Web address filled in by getIsPostion and opened by tsjzBtn; it stays null until that
	 * request succeeds.
	 */
	private String tsjzUrl;

	/**
	 * One-shot flag so the advert dialog is considered only on the first successful
	 * getDialogInfoAndMessage response for this fragment instance; opening the quiz flow also
	 * clears it.
	 */
	private boolean reLord = true;

	// 网络请求失败时的重试弹窗
	MainNetWorkDialog mainNetWorkDialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.gzxf_home_fragment_layout, null, false);
		tempPosition = 1;
		return rootView;
	}

	@Override
	public void onPause() {
		// Drops any queued auto-advance tick so the self-reposting loop stops while the fragment
		// is hidden.
		autoHandler.removeMessages(AUTO_CHANGE_PAGER);
		super.onPause();
	}

	@Override
	protected void initView() {
		login_status_text = (TextView) rootView.findViewById(R.id.login_status_text);
		province_text = (TextView) rootView.findViewById(R.id.province_text);
		gzxf_title = (TextView) rootView.findViewById(R.id.gzxf_title);
		// The label shows the logout text when a user id is stored and the login text otherwise;
		// onResume repeats this check so a login made elsewhere shows up on return.
		if (null != spUtil.getUserId() && !"".equalsIgnoreCase(spUtil.getUserId())) {
			login_status_text.setText("注销");
		} else {
			login_status_text.setText("登录");
		}

		province_text.setText(spUtil.getChoiceCity());
		center_layout = (RelativeLayout) rootView.findViewById(R.id.center_layout);
		// 往中间添加按钮
		addCenterView();
	}

	/**
	 * 弹出主界面的广告dialog
	 */
	private void showWebDialog(MainDialog mainWebDialog) {
		// Dismissing first means a dialog already on screen is closed and shown again rather than
		// opened twice.
		if (mainWebDialog.isShowing()) {
			mainWebDialog.dismiss();
		}
		mainWebDialog.show();

	}

	@Override
	protected void initData() {
		gzxf_title.getPaint().setFakeBoldText(true);
		// Built only once, so a second initData call does not create a second handler with its own
		// loop.
		if (autoHandler == null) {
			autoHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case AUTO_CHANGE_PAGER:
						// Each tick advances the counter; when a news list is present it is
						// compared with the list size, but both branches are empty, so nothing
						// else changes.
						tempPosition++;
						if (mNewsBeans != null) {
							int size = mNewsBeans.size();
							if (tempPosition <= size) {
							} else {
							}
						}
						// Re-posting from inside the handler keeps the loop running every
						// TIME_PAGER ms until onPause removes the pending message.
						autoHandler.sendEmptyMessageDelayed(AUTO_CHANGE_PAGER, TIME_PAGER);
						break;

					default:
						break;
					}
				}
			};
		}

	}

	/**
	 * Resets the quiz, lottery, match and game-profile preferences to empty strings; it does not
	 * touch login keys such as the user id.
	 */
	private void clearData() {
		spUtil.setGameUserPhone("");
		spUtil.setGameUser_USERID("");
		spUtil.setRANKING_LOTTERY_SHARE("");
		spUtil.setDRAW_LOTTORY_END_TIME("");
		spUtil.setFULL_STARS_DIALOG("");
		spUtil.setUPDATE_PERSON_INFO("");
		spUtil.setLOTTERY_WIN("");
		spUtil.setLOTTERY_SELECTED("");
		spUtil.setENTERTAINMENT_MATCH_TOTAL_ANSWER("");
		spUtil.setENTERTAINMENT_MATCH_TOTAL_TIME("");
		spUtil.setFINAL_MATCH_RIGHT_ANSWER("");
		spUtil.setFINAL_MATCH_TOTAL_TIME("");
		spUtil.setCOMPANY_PUBLIC_ID("");
		spUtil.setTEMP_USER_ID("");
		spUtil.setOpen_Final_Match_TIME("");
		spUtil.setOpen_Final_Match("");
		spUtil.setGameUser_SEX("");
		spUtil.setGameUserName("");
		spUtil.setGameUserJobID("");
		spUtil.setGameUserWGID("");
		spUtil.setOpenWhichLevel("");
		spUtil.setJINJI_LOTTERY_SHARE("");
	}

	/**
	 * 给关卡假数据
	 */
	private void setFadeData() {
		String leveldetail = "";

		StarInfoBean starInfoBean = null;
		Gson gson = new Gson();
		java.lang.reflect.Type cvbType = new TypeToken<StarInfoBean>() {
		}.getType();
		starInfoBean = gson.fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), cvbType);
		try {
			leveldetail = "[{\"checkPoint1\":{\"level1_1\":\"1\",\"level1_2\":\"1\",\"level1_3\":\"0\"},\"checkPoint2\":{\"level2_1\":\"0\",\"level2_2\":\"0\",\"level2_3\":\"0\"},"
					+ "\"checkPoint3\":{\"level3_1\":\"0\",\"level3_2\":\"0\",\"level3_3\":\"0\"},\"checkPoint4\":{\"level4_1\":\"0\",\"level4_2\":\"0\",\"level4_3\":\"0\"},"
					+ "\"checkPoint5\":{\"level5_1\":\"0\",\"level5_2\":\"0\",\"level5_3\":\"0\"},\"checkPoint6\":{\"level6_1\":\"0\",\"level6_2\":\"0\",\"level6_3\":\"0\"},"
					+ "\"checkPoint7\":{\"level7_1\":\"0\",\"level7_2\":\"0\",\"level7_3\":\"0\"},\"checkPoint8\":{\"level8_1\":\"0\",\"level8_2\":\"0\",\"level8_3\":\"0\"},"
					+ "\"checkPoint9\":{\"level9_1\":\"0\",\"level9_2\":\"0\",\"level9_3\":\"0\"}}]";

			if (!TextUtils.isEmpty(leveldetail)) {
				// Strips the outer array brackets so Gson can read a single object: "[{...}]"
				// becomes "[{...}" after dropping the last character and "{...}" after dropping
				// the first.
				String tempStr = leveldetail.substring(0, leveldetail.length() - 1);
				tempStr = tempStr.substring(1, tempStr.length());

				LogUtil.e(TAG, "没有截取前的数据===" + leveldetail);
				LogUtil.e(TAG, "当前的截取的数据===" + tempStr);
				Gson gson1 = new Gson();
				JsonEntity mJsonEntity = null;
				java.lang.reflect.Type cvbType1 = new TypeToken<JsonEntity>() {
				}.getType();
				// The literal gives the first checkpoint "1","1","0" and every other level "0", so
				// after the loop only the first two levels of entry 0 are marked.
				mJsonEntity = gson1.fromJson(tempStr, cvbType1);
				JsonEntity.CheckPoint1 checkPoint1 = mJsonEntity.getCheckPoint1();
				JsonEntity.CheckPoint2 checkPoint2 = mJsonEntity.getCheckPoint2();
				JsonEntity.CheckPoint3 checkPoint3 = mJsonEntity.getCheckPoint3();
				JsonEntity.CheckPoint4 checkPoint4 = mJsonEntity.getCheckPoint4();
				JsonEntity.CheckPoint5 checkPoint5 = mJsonEntity.getCheckPoint5();
				JsonEntity.CheckPoint6 checkPoint6 = mJsonEntity.getCheckPoint6();
				JsonEntity.CheckPoint7 checkPoint7 = mJsonEntity.getCheckPoint7();
				JsonEntity.CheckPoint8 checkPoint8 = mJsonEntity.getCheckPoint8();
				JsonEntity.CheckPoint9 checkPoint9 = mJsonEntity.getCheckPoint9();

				// Index i maps to list entry i and checkpoint i+1. If the stored list has fewer
				// than nine entries, get throws, the catch below ends the method, and nothing is
				// saved.
				for (int i = 0; i < 9; i++) {
					switch (i) {
					case 0:
						starInfoBean.getCheckpoint_str().get(0).setCheckpoint1(checkPoint1.getLevel1_1());
						starInfoBean.getCheckpoint_str().get(0).setCheckpoint2(checkPoint1.getLevel1_2());
						starInfoBean.getCheckpoint_str().get(0).setCheckpoint3(checkPoint1.getLevel1_3());
						LogUtil.e(TAG, "插入数据1");
						break;
					case 1:
						starInfoBean.getCheckpoint_str().get(1).setCheckpoint1(checkPoint2.getLevel2_1());
						starInfoBean.getCheckpoint_str().get(1).setCheckpoint2(checkPoint2.getLevel2_2());
						starInfoBean.getCheckpoint_str().get(1).setCheckpoint3(checkPoint2.getLevel2_3());
						LogUtil.e(TAG, "插入数据2");
						break;
					case 2:
						starInfoBean.getCheckpoint_str().get(2).setCheckpoint1(checkPoint3.getLevel3_1());
						starInfoBean.getCheckpoint_str().get(2).setCheckpoint2(checkPoint3.getLevel3_2());
						starInfoBean.getCheckpoint_str().get(2).setCheckpoint3(checkPoint3.getLevel3_3());
						LogUtil.e(TAG, "插入数据3");
						break;
					case 3:
						starInfoBean.getCheckpoint_str().get(3).setCheckpoint1(checkPoint4.getLevel4_1());
						starInfoBean.getCheckpoint_str().get(3).setCheckpoint2(checkPoint4.getLevel4_2());
						starInfoBean.getCheckpoint_str().get(3).setCheckpoint3(checkPoint4.getLevel4_3());
						LogUtil.e(TAG, "插入数据4");
						break;
					case 4:
						starInfoBean.getCheckpoint_str().get(4).setCheckpoint1(checkPoint5.getLevel5_1());
						starInfoBean.getCheckpoint_str().get(4).setCheckpoint2(checkPoint5.getLevel5_2());
						starInfoBean.getCheckpoint_str().get(4).setCheckpoint3(checkPoint5.getLevel5_3());
						LogUtil.e(TAG, "插入数据5");
						break;
					case 5:
						starInfoBean.getCheckpoint_str().get(5).setCheckpoint1(checkPoint6.getLevel6_1());
						starInfoBean.getCheckpoint_str().get(5).setCheckpoint2(checkPoint6.getLevel6_2());
						starInfoBean.getCheckpoint_str().get(5).setCheckpoint3(checkPoint6.getLevel6_3());
						break;
					case 6:
						starInfoBean.getCheckpoint_str().get(6).setCheckpoint1(checkPoint7.getLevel7_1());
						starInfoBean.getCheckpoint_str().get(6).setCheckpoint2(checkPoint7.getLevel7_2());
						starInfoBean.getCheckpoint_str().get(6).setCheckpoint3(checkPoint7.getLevel7_3());
						break;
					case 7:
						starInfoBean.getCheckpoint_str().get(7).setCheckpoint1(checkPoint8.getLevel8_1());
						starInfoBean.getCheckpoint_str().get(7).setCheckpoint2(checkPoint8.getLevel8_2());
						starInfoBean.getCheckpoint_str().get(7).setCheckpoint3(checkPoint8.getLevel8_3());
						break;
					case 8:
						starInfoBean.getCheckpoint_str().get(8).setCheckpoint1(checkPoint9.getLevel9_1());
						starInfoBean.getCheckpoint_str().get(8).setCheckpoint2(checkPoint9.getLevel9_2());
						starInfoBean.getCheckpoint_str().get(8).setCheckpoint3(checkPoint9.getLevel9_3());
						break;
					default:
						break;
					}
				}

				LogUtil.e("TAG", "添加假数据成功");
				// The whole bean is re-serialized and written back, so other fields read from
				// preferences are preserved.
				spUtil.setMyanswerStateJson(spUtil.getRegisterPhone(), new Gson().toJson(starInfoBean));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取轮转大图
	 */
	private void getIsPostion() {

		Map<String, String> params = new HashMap<>();
		// Asks for the address config for the city currently chosen in preferences, with type
		// fixed to "1".
		params.put("addr", spUtil.getChoiceCity());
		params.put("type", "1");

		LogUtil.v(TAG, "获取轮转大图：" + UrlUtil.getHomePostion() + "&addr=" + spUtil.getChoiceCity() + "&type=1");
		PostFormBuilder postFormBuilder = OkHttpUtils.post();
		postFormBuilder.url(UrlUtil.getHomePostion());
		postFormBuilder.params(params).tag(this).build().execute(new StringCallback() {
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
				NewsBean result = null;
				LogUtil.v(TAG, "获取首页轮转大图：" + response);
				Gson gson = new Gson();
				java.lang.reflect.Type cvbType = new TypeToken<NewsBean>() {
				}.getType();
				try {
					result = gson.fromJson(response, cvbType);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// A result of "0" or an unparsable body (result left null) counts as failure and
				// shows the load-fail toast; otherwise the tsjz address, if present, replaces
				// tsjzUrl.
				if (result != null && !"0".equals(result.getResult())) {
					NewsBean.UrlBean newsBean = result.getUrl();
					if (newsBean != null) {
						tsjzUrl = newsBean.getTsjz();
					}
				} else {
					ToastAlone.show(R.string.loading_fail);
				}
			}
		});

	}

	/**
	 * 添加放置在轮播图中间的View
	 */
	private void addCenterView() {
		// Creates the five buttons now, but sizes and adds them only after the first layout pass,
		// when center_layout's real width is known.
		LogUtil.e(TAG, "执行添加");
		aqktBtn = new Button(mContext);
		xfzxBtn = new Button(mContext);
		tsjzBtn = new Button(mContext);
		yhkpBtn = new Button(mContext);
		mysosBtn = new Button(mContext);

		// Zero alpha on each default background leaves the buttons clickable while the artwork
		// beneath them stays visible.
		aqktBtn.getBackground().setAlpha(0);
		xfzxBtn.getBackground().setAlpha(0);
		tsjzBtn.getBackground().setAlpha(0);
		yhkpBtn.getBackground().setAlpha(0);
		mysosBtn.getBackground().setAlpha(0);

		ViewTreeObserver vto2 = center_layout.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes this run once; otherwise setLayoutParams would
				// trigger another layout pass, and addView would be called again with buttons that
				// already have a parent, which throws.
				center_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int centerWidth = center_layout.getWidth();
				ViewGroup.LayoutParams layoutParams = center_layout.getLayoutParams();
				// Keeps the artwork's aspect ratio. Multiplying before dividing avoids the integer
				// quotient 595/640 collapsing to 0; for a width of 1080 the height is 1080*595/640
				// = 1004.
				layoutParams.height = centerWidth * originalHeight / originalWidth;
				center_layout.setLayoutParams(layoutParams);

				// 默认中间圆形按钮
				int width, height;
				// Scales the 188 reference side to the real width; 1080 wide gives 188*1080/640 =
				// 317 pixels square, centred in the parent.
				width = originalCircleRectWidth * centerWidth / originalWidth;
				height = width;
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(width, height);
				layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
				aqktBtn.setLayoutParams(layoutParam);
				aqktBtn.setClickable(true);

				// 左右两侧按钮
				width = (centerWidth - centerWidth * originalCircleWidth / originalWidth) / 2;
				height = originalCircleRectWidth * centerWidth / originalWidth;
				layoutParam = new RelativeLayout.LayoutParams(width, height);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
				xfzxBtn.setLayoutParams(layoutParam);
				xfzxBtn.setClickable(true);

				layoutParam = new RelativeLayout.LayoutParams(width, height);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
				tsjzBtn.setLayoutParams(layoutParam);
				tsjzBtn.setClickable(true);

				// 上下两侧按钮
				layoutParam = new RelativeLayout.LayoutParams(height, width);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
				yhkpBtn.setLayoutParams(layoutParam);
				yhkpBtn.setClickable(true);

				layoutParam = new RelativeLayout.LayoutParams(height, width);
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
				mysosBtn.setLayoutParams(layoutParam);
				mysosBtn.setClickable(true);

				// The add order sets drawing and touch order; the side and edge buttons come after
				// the middle one and are drawn over it wherever they overlap.
				center_layout.addView(aqktBtn);
				center_layout.addView(xfzxBtn);
				center_layout.addView(tsjzBtn);
				center_layout.addView(yhkpBtn);
				center_layout.addView(mysosBtn);
			}
		});

	}

	private void setlogout() {
		// Answer progress is copied to the "" key only when no local schedule is recorded (-1) or
		// the recorded schedule equals the numeric user id being logged out.
		spUtil.setFirstUse();
		if (spUtil.getLocalUserSchedule() == -1 || ((spUtil.getUserId() != null && !TextUtils.isEmpty(spUtil.getUserId()))
				&& spUtil.getLocalUserSchedule() == Integer.parseInt(spUtil.getUserId()))) {
			// 更新答题记录
			spUtil.setMyanswerStateJson("", spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()));
		}

		// 清除金币记录
		CoinUtil.cleanCoinLog();
		// Clears the login keys one by one; the label and the host activity's person panel are
		// reset after that, so the screen matches the cleared state.
		spUtil.setUserId("");
		spUtil.setRegisterPhone("");
		spUtil.setSingleLogin("");
		spUtil.setCreateTime("");
		spUtil.setAttribution("");
		spUtil.setTempWgID("");
		spUtil.setCompanyInfo("");
		spUtil.setAcountType("");
		spUtil.setLoginState("");
		ToastAlone.show("注销成功");
		login_status_text.setText("登录");
		spUtil.setIsUploadBaiduUserIdScuccess(false);

		// Assumes the fragment is attached to IndexActivity; the cast fails for any other host.
		mIndexActivity = (IndexActivity) getActivity();
		mIndexActivity.resetPersonMsg();

	}

	@Override
	protected void setListener() {

		province_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The "from"="home" extra tells the picker where it was opened from; onResume
				// shows the new choice when the user comes back.
				intent.putExtra("from", "home");
				intent.setClass(mContext, CityPickerActivity.class);
				mContext.startActivity(intent);
			}
		});

		login_status_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A stored user id means logged in, so the tap asks to confirm logout; an empty or
				// null id goes straight to the login screen.
				if (!TextUtils.isEmpty(spUtil.getUserId())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("注销登录").setMessage("是否确认注销登录？").setPositiveButton("注销", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							setlogout();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					builder.create().show();

				} else {
					mContext.startActivity(new Intent(mContext, LoginActivity.class));
				}
			}
		});

		aqktBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Without a temporary user id the quiz cannot start, so the id is fetched first
				// with toNextActivity true, and that response then continues into the quiz flow.
				if (TextUtils.isEmpty(spUtil.getTEMP_USER_ID())) {
					getDialogInfoAndMessage(true);
				} else {
					// A flag of 1 means level results are waiting to upload. Both requests are
					// asynchronous, so the time request starts without waiting for the upload to
					// finish.
					if (1 == spUtil.getSINGLE_CHECKPOINT_UPDATE()) {
						// 用户有更新单关数据，先提交单关数据、才去提交新的数据
						comitAllCheckedPoint();
					}
					getTimeDataFromNet();
				}
			}
		});

		xfzxBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), XfzxMainActivity.class));
			}
		});

		tsjzBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ActivityPageInfo.class);
				// Falls back to a fixed error page when getIsPostion has not supplied an address
				// yet or failed.
				if (!TextUtils.isEmpty(tsjzUrl)) {
					intent.putExtra("WEB_URL", tsjzUrl);
				} else {
					intent.putExtra("WEB_URL", "http://pic.fireapp.example/web_page/err_default.html");
				}

				intent.putExtra("TITLE", "逃生救助");
				mContext.startActivity(intent);
			}
		});

		yhkpBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				MobclickAgent.onEvent(mContext, "YinHuanKuaiPai");
				final IndexActivity indexActivity = (IndexActivity) getActivity();
				// Reads the shared static location text kept by IndexActivity rather than anything
				// stored by this fragment.
				String addr = IndexActivity.addr;
				Logger.d("addr:" + addr);
				String yhkpHelp = spUtil.getYhkpHelp1();
				// The stored flag must equal the exact string "true". An address inside the
				// supported city then opens the type screen directly; in the other branch the same
				// address opens the help screen with "from"=0.
				if ("true".equals(yhkpHelp)) {
					if (addr.contains("北京市")) {
						intent = new Intent(getActivity(), YhkpTypeActivity.class);
						startActivity(intent);
					} else if (addr.equals("定位失败")) {
						ToastAlone.show("未检测到您当前的位置,请稍后重试");
						intent = new Intent(getActivity(), YhkpTypeActivity.class);
						startActivity(intent);
					} else if (addr.equals("正在定位")) {
						ToastAlone.show("正在定位，请稍后重试");
						intent = new Intent(getActivity(), YhkpTypeActivity.class);
						startActivity(intent);
					} else {
						LogUtil.e(TAG, "addr====" + addr);
						ToastAlone.show("您所在的地区不支持此功能");
					}
				} else {
					if (addr.contains("北京市")) {
						Intent itent = new Intent();
						itent.putExtra("from", 0);
						itent.setClass(mContext, YhkpHelpActivity.class);
						mContext.startActivity(itent);
					} else if (addr.equals("定位失败")) {
						ToastAlone.show("未检测到您当前的位置,请稍后重试");
						intent = new Intent(getActivity(), YhkpTypeActivity.class);
						startActivity(intent);
					} else if (addr.equals("正在定位")) {
						ToastAlone.show("正在定位，请稍后重试");
						intent = new Intent(getActivity(), YhkpTypeActivity.class);
						startActivity(intent);
					} else {
						LogUtil.e(TAG, "addr1111====" + addr);
						ToastAlone.show("您所在的地区不支持此功能");
					}
				}
			}
		});

		mysosBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The preference flags are checked in order: the first-use guide wins, then the
				// screen for an already enabled SMS help, and otherwise the SMS help page after
				// the try flag is reset to false.
				if (spUtil.getSMSFirstHlep()) {
					// 短信求助首次指引页
					Intent itent = new Intent();
					itent.setClass(mContext, SMSHelpHelpActivity.class);
					mContext.startActivity(itent);

				} else if (spUtil.getSMSHlepSTART()) {
					// 已开启短信求助
					Intent itent = new Intent();
					itent.setClass(mContext, SMSHelpRemoveActivity.class);
					mContext.startActivity(itent);
				} else {
					spUtil.setSMS_HELP_IS_TRY(false);
					// 短信求助页
					Intent itent = new Intent();
					itent.setClass(mContext, SMSHelpActivity.class);
					mContext.startActivity(itent);
				}

			}
		});
	}

	/**
	 * 提交本地的所有关卡保存的数据数据
	 */
	private synchronized void comitAllCheckedPoint() {
		// Gathers every stored level result as one JSON object and posts it with the temporary
		// user id.
		String tempStr = getAllCheckPoints();
		Map<String, String> strParams = new HashMap<>();
		strParams.put("userId", "" + spUtil.getTEMP_USER_ID());
		strParams.put("leveldetail", tempStr);

		LogUtil.e(TAG, "提交单关数据或是全部数据====" + UrlUtil.getUpdateLevelUrl() + "&userId=" + spUtil.getUserId() + spUtil.getTEMP_USER_ID() + "&leveldetail=" + tempStr);
		PostFormBuilder postFormBuilder = OkHttpUtils.post();
		postFormBuilder.url(UrlUtil.getUpdateLevelUrl());
		postFormBuilder.params(strParams).tag(this).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				ToastAlone.show(R.string.net_error);
				// On failure the pending flag is set back to 1, so the next center-button tap or
				// quiz entry retries the upload.
				spUtil.setSINGLE_CHECKPOINT_UPDATE(1);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String response) {
				if (!TextUtils.isEmpty(response)) {
					try {
						// Any non-empty response clears the pending flag, whatever its result
						// code; code 1 only adds a log line.
						spUtil.setSINGLE_CHECKPOINT_UPDATE(0);
						JSONObject jsonObject = new JSONObject(response);
						int resultCode = jsonObject.optInt("result");
						if (resultCode == 1) {
							LogUtil.e(TAG, "更新成功");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * 获取本地保存的所有关卡的通关的数据
	 */
	public String getAllCheckPoints() {

		StarInfoBean starInfoBean = null;
		Gson gson = new Gson();
		java.lang.reflect.Type cvbType = new TypeToken<StarInfoBean>() {
		}.getType();
		// Reads the answer state saved under the registered phone; setFadeData writes to that same
		// key.
		starInfoBean = gson.fromJson(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()), cvbType);

		// 获取关卡信息
		List<CheckPointBean> cpList = new ArrayList<CheckPointBean>();
		cpList = starInfoBean.getCheckpoint_str();
		JsonEntity jsonEntity = new JsonEntity();
		JsonEntity.CheckPoint1 checkPoint1 = new JsonEntity.CheckPoint1();
		JsonEntity.CheckPoint2 checkPoint2 = new JsonEntity.CheckPoint2();
		JsonEntity.CheckPoint3 checkPoint3 = new JsonEntity.CheckPoint3();
		JsonEntity.CheckPoint4 checkPoint4 = new JsonEntity.CheckPoint4();
		JsonEntity.CheckPoint5 checkPoint5 = new JsonEntity.CheckPoint5();
		JsonEntity.CheckPoint6 checkPoint6 = new JsonEntity.CheckPoint6();
		JsonEntity.CheckPoint7 checkPoint7 = new JsonEntity.CheckPoint7();
		JsonEntity.CheckPoint8 checkPoint8 = new JsonEntity.CheckPoint8();
		JsonEntity.CheckPoint9 checkPoint9 = new JsonEntity.CheckPoint9();

		// List position i fills checkpoint i+1, turning each int into a string: entry 2 holding 3,
		// 0, 1 gives level3_1 "3", level3_2 "0", level3_3 "1". Entries beyond the ninth are
		// ignored, and checkpoints with no entry keep their constructor values.
		for (int i = 0; i < cpList.size(); i++) {
			CheckPointBean cp = cpList.get(i);
			switch (i) {
			case 0:
				checkPoint1.setLevel1_1(cp.getCheckpointInt1() + "");
				checkPoint1.setLevel1_2(cp.getCheckpointInt2() + "");
				checkPoint1.setLevel1_3(cp.getCheckpointInt3() + "");
				break;

			case 1:
				checkPoint2.setLevel2_1(cp.getCheckpointInt1() + "");
				checkPoint2.setLevel2_2(cp.getCheckpointInt2() + "");
				checkPoint2.setLevel2_3(cp.getCheckpointInt3() + "");
				break;

			case 2:
				checkPoint3.setLevel3_1(cp.getCheckpointInt1() + "");
				checkPoint3.setLevel3_2(cp.getCheckpointInt2() + "");
				checkPoint3.setLevel3_3(cp.getCheckpointInt3() + "");
				break;
			case 3:
				checkPoint4.setLevel4_1(cp.getCheckpointInt1() + "");
				checkPoint4.setLevel4_2(cp.getCheckpointInt2() + "");
				checkPoint4.setLevel4_3(cp.getCheckpointInt3() + "");
				break;
			case 4:
				checkPoint5.setLevel5_1(cp.getCheckpointInt1() + "");
				checkPoint5.setLevel5_2(cp.getCheckpointInt2() + "");
				checkPoint5.setLevel5_3(cp.getCheckpointInt3() + "");
				break;
			case 5:
				checkPoint6.setLevel6_1(cp.getCheckpointInt1() + "");
				checkPoint6.setLevel6_2(cp.getCheckpointInt2() + "");
				checkPoint6.setLevel6_3(cp.getCheckpointInt3() + "");
				break;
			case 6:
				checkPoint7.setLevel7_1(cp.getCheckpointInt1() + "");
				checkPoint7.setLevel7_2(cp.getCheckpointInt2() + "");
				checkPoint7.setLevel7_3(cp.getCheckpointInt3() + "");
				break;
			case 7:
				checkPoint8.setLevel8_1(cp.getCheckpointInt1() + "");
				checkPoint8.setLevel8_2(cp.getCheckpointInt2() + "");
				checkPoint8.setLevel8_3(cp.getCheckpointInt3() + "");
				break;
			case 8:
				checkPoint9.setLevel9_1(cp.getCheckpointInt1() + "");
				checkPoint9.setLevel9_2(cp.getCheckpointInt2() + "");
				checkPoint9.setLevel9_3(cp.getCheckpointInt3() + "");
				break;
			default:
				break;
			}
		}

		jsonEntity.setCheckPoint1(checkPoint1);
		jsonEntity.setCheckPoint2(checkPoint2);
		jsonEntity.setCheckPoint3(checkPoint3);
		jsonEntity.setCheckPoint4(checkPoint4);
		jsonEntity.setCheckPoint5(checkPoint5);
		jsonEntity.setCheckPoint6(checkPoint6);
		jsonEntity.setCheckPoint7(checkPoint7);
		jsonEntity.setCheckPoint8(checkPoint8);
		jsonEntity.setCheckPoint9(checkPoint9);

		String jsonStr = "";
		// Serializes a single object with no surrounding brackets, unlike the array literal that
		// setFadeData has to trim.
		jsonStr = new Gson().toJson(jsonEntity);
		return jsonStr;
	}

	/**
	 * 获取全局的时间
	 */
	public void getTimeDataFromNet() {
		// A new progress dialog per call; onBefore shows it and onAfter hides it, around both
		// success and failure.
		final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(getActivity());

		Map<String, String> params = new HashMap<>();

		LogUtil.e(TAG, "获取全局的时间：" + UrlUtil.getGlobalTime());
		PostFormBuilder postFormBuilder = OkHttpUtils.post();
		postFormBuilder.url(UrlUtil.getGlobalTime());
		postFormBuilder.params(params).tag(this).build().execute(new StringCallback() {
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
				// On failure the quiz screen still opens, with -1 for every time extra.
				Intent intent = new Intent(mContext, LawGuessMainActivity.class);
				intent.putExtra("nowTime", -1);
				intent.putExtra("rankingEndtime", -1);
				intent.putExtra("finalStarttime", -1);
				intent.putExtra("finalEndtime", -1);
				startActivity(intent);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String response) {
				LogUtil.e(TAG, "获取e全局时间：" + response);
				GlobalTimeEntity result = null;
				Gson gson = new Gson();
				java.lang.reflect.Type cvbType = new TypeToken<GlobalTimeEntity>() {
				}.getType();
				try {
					result = gson.fromJson(response, cvbType);
					String nowTime = result.getData().getList().getNow();
					String rankingEndtime = result.getData().getList().getRankingEndtime();
					String finalStarttime = result.getData().getList().getFinalStarttime();
					String finalEndtime = result.getData().getList().getFinalEndtime();
					String prizeEndtime = result.getData().getList().getPrizeEndtime();

					LogUtil.e(TAG, "nowTime----------" + nowTime);
					LogUtil.e(TAG, "rankingEndtime----------" + rankingEndtime);
					LogUtil.e(TAG, "finalStarttime----------" + finalStarttime);
					LogUtil.e(TAG, "finalEndtime----------" + finalEndtime);
					LogUtil.e(TAG, "prizeEndtime----------" + prizeEndtime);
					// The final-round start time and the prize end time are saved to preferences
					// before the screen opens, whether or not they parse as numbers below.
					spUtil.setOpen_Final_Match_TIME(finalStarttime);
					LogUtil.e(TAG, "存储的prizeEndtime===" + prizeEndtime);
					spUtil.setDRAW_LOTTORY_END_TIME(prizeEndtime);
					Intent intent = new Intent(mContext, LawGuessMainActivity.class);
					// Each time is parsed in its own try, so one bad value leaves only that extra
					// unset and the others still go through.
					try {
						intent.putExtra("nowTime", Long.parseLong(nowTime));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						intent.putExtra("rankingEndtime", Long.parseLong(rankingEndtime));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						intent.putExtra("finalStarttime", Long.parseLong(finalStarttime));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						intent.putExtra("finalEndtime", Long.parseLong(finalEndtime));
					} catch (Exception e) {
						e.printStackTrace();
					}

					spUtil.setOpenWhichLevel("" + result.getData().getList().getLevel());

					// On a first visit the same intent, with all its extras, is redirected to the
					// guide screen instead of the main quiz screen.
					if (spUtil.getIsfirtEnterLaw()) {
						intent.setClass(mContext, LawguessGuideActivity.class);
					}
					startActivity(intent);

				} catch (JsonSyntaxException | NullPointerException e2) {
					e2.printStackTrace();
					onError(null, e2);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		province_text.setText(spUtil.getChoiceCity());
		if (null != spUtil.getUserId() && !"".equalsIgnoreCase(spUtil.getUserId())) {
			login_status_text.setText("注销");
		} else {
			login_status_text.setText("登录");
		}
		// Refreshes the tsjz address on every return to the tab, so a city change made in the
		// picker is reflected.
		getIsPostion();

		if (TextUtils.isEmpty(spUtil.getlogInState())) {
		} else {
			if ("1".equals(spUtil.getlogInState())) {
			}
		}

		// Called with false, so this refresh never navigates; it only updates the id, the advert
		// dialog and the badge.
		getDialogInfoAndMessage(false);
	}

	/**
	 * 获取首页弹窗广告和消息
	 */
	private void getDialogInfoAndMessage(final boolean toNextActivity) {
		final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(getActivity());

		Map<String, String> params = new HashMap<>();
		// The app's versionCode is always sent; the userId field is added only once a temporary id
		// has been stored.
		params.put("version", getVersionCode(mContext));

		if (TextUtils.isEmpty(spUtil.getTEMP_USER_ID())) {
			LogUtil.e(TAG, "首页获取弹窗和消息的是否显示的通知：" + UrlUtil.getDialogInfoAndMessageUrl() + "&version=" + getVersionCode(mContext));
		} else {
			params.put("userId", spUtil.getTEMP_USER_ID());
			LogUtil.e(TAG, "首页获取弹窗和消息的是否显示的通知：" + UrlUtil.getDialogInfoAndMessageUrl() + "&userId=" + spUtil.getTEMP_USER_ID() + "&version=" + getVersionCode(mContext));
		}

		PostFormBuilder postFormBuilder = OkHttpUtils.post();
		postFormBuilder.url(UrlUtil.getDialogInfoAndMessageUrl());
		postFormBuilder.params(params).tag(this).build().execute(new StringCallback() {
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
				// The retry dialog appears only while no temporary id exists, because without one
				// the center button cannot work.
				if (TextUtils.isEmpty(spUtil.getTEMP_USER_ID())) {
					showNetDialog(toNextActivity);
				}

			}

			@Override
			public void onResponse(String response) {
				MainDialogAndMessageBean result = null;
				LogUtil.e("devlog", "首页获取弹窗和消息的是否显示的通知 获取的数据==" + response);
				try {

					Gson gson = new Gson();
					java.lang.reflect.Type cvbType = new TypeToken<MainDialogAndMessageBean>() {
					}.getType();
					result = gson.fromJson(response, cvbType);
					if (result != null && result.getResult() == 1) {

						// An id from the server is stored only when none is saved locally; an
						// existing local id is never replaced here.
						if (TextUtils.isEmpty(spUtil.getTEMP_USER_ID())) {
							spUtil.setTEMP_USER_ID(result.getData().getUserId());
						}

						//用户id值为空，并且本地也未获取到userId
						if (TextUtils.isEmpty(result.getData().getUserId()) && TextUtils.isEmpty(spUtil.getTEMP_USER_ID())) {
							showNetDialog(toNextActivity);
						}

						// When called from the center button and an id is now known, this
						// continues the quiz flow and clears reLord, so no advert dialog appears
						// on top of the next screen.
						if (toNextActivity && !TextUtils.isEmpty(spUtil.getTEMP_USER_ID())) {
							if (1 == spUtil.getSINGLE_CHECKPOINT_UPDATE()) {
								// 用户有更新单关数据，先提交单关数据、才去提交新的数据
								comitAllCheckedPoint();
							}
							getTimeDataFromNet();
							reLord = false;
						}
						// The count is decremented whenever it is positive, even if is_show is not
						// 1. Starting from 2, this instance stores 1, the next instance stores 0,
						// and later instances show nothing.
						if (reLord) {
							reLord = false;

							// 剩余的弹窗显示次数
							int totalCount = spUtil.getMAIN_DIALOG_TOTAL_COUNT();
							LogUtil.e(TAG, "当前还要显示的次数====" + totalCount);
							if (totalCount > 0) {
								spUtil.setMAIN_DIALOG_TOTAL_COUNT(--totalCount);
								if (result.getData().getIs_show() == 1) {
									MainDialog mainWebDialog = new MainDialog(getContext(), result.getData().getPic());
									showWebDialog(mainWebDialog);
								}
							}
						}

						// Mirrors the server's new-message flag onto the host's unread indicator
						// on every successful response.
						if (result.getData().getIs_newMsg() == 1) {
							((IndexActivity) getActivity()).setUnreadMessage(true);
						} else {
							((IndexActivity) getActivity()).setUnreadMessage(false);
						}

						// Saves the server's per-match time limit for the quiz screens to read.
						spUtil.setEACH_MATCH_TIME_LIMIT(result.getData().getTimeLimit());

					} else {
						//请求失败并且未获取到userId
						if (TextUtils.isEmpty(spUtil.getTEMP_USER_ID())) {
							showNetDialog(toNextActivity);
						}
					}
				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
					//解析异常，并且未获取到userId
					if (TextUtils.isEmpty(spUtil.getTEMP_USER_ID())) {
						showNetDialog(toNextActivity);
					}
				}

			}
		});
	}

	/**
	 * 获取当前版本的VersionCode
	 */
	public String getVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		// Returns "" if the package lookup fails, so the request is then sent with an empty
		// version.
		String versionCode = "";
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 网络异常时弹出重试对话框
	 */
	private void showNetDialog(final boolean toNextActivity) {
		// One dialog is created lazily and reused, so repeated failures do not stack several retry
		// windows.
		if (mainNetWorkDialog == null) {
			mainNetWorkDialog = new MainNetWorkDialog(mContext);
		}

		if (mainNetWorkDialog.isShowing()) {
			mainNetWorkDialog.dismiss();
		}
		// The listener is replaced on each call so the retry uses the latest toNextActivity; a
		// retry started from the center button still goes on to the quiz.
		mainNetWorkDialog.setYesDialog(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainNetWorkDialog.dismiss();
				getDialogInfoAndMessage(toNextActivity);
			}
		});

		mainNetWorkDialog.show();

	}

}
