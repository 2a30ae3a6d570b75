/*
 * Runs the returning-user screen: the first panel logs in with phone and password, and the second
 * panel lets a user without a job pick a company and team and submit a name and avatar. A
 * successful login stores the user id, then getUserInfo loads the game profile and chooses the
 * panel. It then either requests answer state with the handler or runs DataSynchronization, which
 * uploads locally stored checkpoint progress. Company search filters a fetched company list into a
 * pop-up, and picking a company loads its teams into the spinner. Shared fields such as phone,
 * jobId, deptId, deptList and gameUserBean carry state between these asynchronous steps.
 */
package com.fendetro.zs119.publicbj.fragment.lawguess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.CheckPointBean;
import com.fendetro.zs119.publicbj.bean.CompanyInfo;
import com.fendetro.zs119.publicbj.bean.DeptBean;
import com.fendetro.zs119.publicbj.bean.GameUserBean;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.lawguess.LoginAndSignUpActivity;
import com.fendetro.zs119.publicbj.lawguess.SelectPicActivity;
import com.fendetro.zs119.publicbj.util.DensityUtil;
import com.fendetro.zs119.publicbj.util.JJZLUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.DownPopQuery;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldUserFragment extends ItotemBaseFragment implements View.OnClickListener{
	private View rootView;
	/**
	 * Request code for the avatar picker; onActivityResult accepts a result only when it matches
	 * this value.
	 */
	private static int SELECT_PIC = 11;

	private RelativeLayout headimage_rl;
	private ImageView headimage_iv;
	private EditText phone_edit;
	private EditText secret_edit;
	private ImageView search_iv;
	private EditText company_et;
	private EditText name_et;
	private Button sign_btn;
	private Spinner dept_spinner;
	private RelativeLayout company_rl;
	private LinearLayout ll_olduser1;
	private LinearLayout ll_olduser2;
	private Button sign_next;


	private String photoUrl;
	private String phone;
	private String mm;
	private String name;
	/**
	 * Avatar bytes returned by the picker; sign() refuses to submit while this is null and
	 * photoUrl is empty.
	 */
	private byte[] bis;
	/**
	 * Set once a company is picked from the pop-up and never reset in this class, so later edits
	 * to the company field no longer trigger automatic searches.
	 */
	private boolean hasGetName = false;
	/**
	 * Guards doQueryFuzzy so only one company request is in flight; it is cleared in the request's
	 * onAfter.
	 */
	private boolean isQuery = false;
	/**
	 * True only when the search icon started the query; the text watcher and doQueryFuzzy both
	 * reset it to false.
	 */
	private boolean isShowProcess = false;

	private DownPopQuery pop;// 弹出式下拉框
	private ProgressDialogUtil dialogUtil;
	/**
	 * Empty until a spinner item is selected; sign() rejects submission while it is empty.
	 */
	private String deptId = "";
	/**
	 * Code of the company picked from the pop-up; when empty, getDeptList falls back to matching
	 * the typed name.
	 */
	private String companyCode = "";
	private ArrayAdapter<String> adapter;
	private ArrayList<DeptBean> deptList;
	private ArrayList<CompanyInfo> companyList;
	/**
	 * Company id used for the team request and the sign-up upload, set by getDeptList.
	 */
	private String jobId;
	/**
	 * Millisecond timestamp taken once in initData, sent as the singlelogin parameter and saved on
	 * a successful login.
	 */
	private String singleLoginStr;
	private boolean isPlayer = false;
	private GameUserBean gameUserBean;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.login_signup_olduser1 , container , false);
		return rootView;
	}
	@Override
	protected void initView() {		
		dialogUtil = new ProgressDialogUtil(getActivity());
		phone_edit = (EditText) rootView.findViewById(R.id.phone_edit);
		secret_edit = (EditText) rootView.findViewById(R.id.secret_edit);
		headimage_rl = (RelativeLayout) rootView.findViewById(R.id.headimage_rl);
		headimage_iv = (ImageView) rootView.findViewById(R.id.headimage_iv);
		search_iv = (ImageView) rootView.findViewById(R.id.search_iv);
		company_et = (EditText) rootView.findViewById(R.id.company_et);
		name_et = (EditText) rootView.findViewById(R.id.name_edit);
		sign_btn = (Button) rootView.findViewById(R.id.sign_btn);
		dept_spinner = (Spinner) rootView.findViewById(R.id.dept_tv);
		company_rl = (RelativeLayout) rootView.findViewById(R.id.company_rl);
		ll_olduser1 = (LinearLayout) rootView.findViewById(R.id.ll_olduser1);
		ll_olduser2 = (LinearLayout) rootView.findViewById(R.id.ll_olduser2);

		sign_next = (Button) rootView.findViewById(R.id.sign_next) ;
		// Only the login panel is visible at first; getUserInfo swaps in the team panel for users
		// without a job.
		ll_olduser1.setVisibility(View.VISIBLE);
		ll_olduser2.setVisibility(View.GONE);

	}
	@Override
	protected void initData() {						
		// When a company row is tapped, hasGetName is set before setText so that the watcher fired
		// by setText does not start another search; the team list for that company code is then
		// requested.
		pop = new DownPopQuery(mContext,
				new DownPopQuery.OnPopItemClickListener() {
					@Override
					public void mOnItemClick(CompanyInfo info) {
						hasGetName = true;
						company_et.setText(info.companyName);
						companyCode = info.companyCode;
						getDeptList();
						pop.dismiss();
					}
				});
		textChangeDo();
		deptList = new ArrayList<DeptBean>();
		// The value is fixed for the fragment's lifetime, so every login attempt from this screen
		// sends the same token.
		singleLoginStr = String.valueOf(new Date().getTime());
	}
	/**
	 * Rebuilds the team spinner from deptList, so label positions match list positions and a
	 * selected index maps straight back to a DeptBean. Any non-numeric count makes parseInt throw,
	 * which the getDeptList callback catches.
	 */
	public void ChooseDept() {
		ArrayList<String> str = new ArrayList<String>();
		for(DeptBean deptBean : deptList) {
			// A team is open while num < max_num; for example, num "8" and max_num "10" with group
			// "3" gives "name-3队(8人)", and otherwise the label carries the full marker.
			if(Integer.parseInt(deptBean.getNum()) < Integer.parseInt(deptBean.getMax_num())) {
				str.add(deptBean.getDepartment_name() + "-" + deptBean.getGroup() + "队(" + deptBean.getNum() + "人)");
			} else {
				str.add(deptBean.getDepartment_name() + "-" + deptBean.getGroup() + "队(" + Html.fromHtml("<font color=red>已满</font>") + ":" + deptBean.getNum() + "人)");
			}
		}
		adapter = new ArrayAdapter<String>(
				mContext, android.R.layout.simple_spinner_item, str);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		dept_spinner.setAdapter(adapter);		
		dept_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						parent.setVisibility(View.VISIBLE);		
						// Selection is the only place deptId is set, and it is also saved per
						// phone along with the department name in shared preferences.
						deptId = deptList.get(position).getId();
						spUtil.setDeptID(phone, deptId);
						spUtil.setDeptName(deptList.get(position).getDepartment_name());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						parent.setVisibility(View.VISIBLE);
					}
				});

		dept_spinner.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		dept_spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});	
	}
	@Override
	protected void setListener() {
		headimage_rl.setOnClickListener(this);
		search_iv.setOnClickListener(this);
		sign_btn.setOnClickListener(this);
		sign_next.setOnClickListener(this);
	}
	private Intent intent;
	@Override
	public void onClick(View v) {
		// Each case is tied to one of the four views registered in setListener.
		switch(v.getId()) {
		case R.id.headimage_rl: {
			intent = new Intent(mContext, SelectPicActivity.class);
			startActivityForResult(intent, SELECT_PIC);
		}
			break;
		// Submits the team panel after sign() validates it.
		case R.id.sign_btn: {
			sign();

		}
			break;
		// A manual search shows progress because isShowProcess is set before the query.
		case R.id.search_iv: {
			if(TextUtils.isEmpty(company_et.getText().toString().trim())) {
				ToastAlone.show("请输入所在单位/公司");
			} else {
				isShowProcess = true;
				doQueryFuzzy(company_et.getText().toString().trim());
			}
		}
			break;
			// Starts the login on the first panel.
			case R.id.sign_next:{//下一步
				login();
			}
			break;
		}



	}
	/**
	 * 获取游戏用户信息
	 */
	private void getUserInfo(){
		// Uses the user id saved by login(), so this must run only after a successful login.
		Map<String , String > params = new HashMap< String , String>();
		params.put("userId", "" + spUtil.getUserId());
		OkHttpUtils.post().url(UrlUtil.getGameUserInfo()).params(params).tag(this).build().execute(new StringCallback() {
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
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int result = jsonObject.getInt("result");
					// Only result 1 is treated as success; any other result shows the server
					// message.
					if(result == 1){
						String jsonData = jsonObject.getString("data");
						Gson gson = new Gson();
						gameUserBean = gson.fromJson(jsonData,GameUserBean.class);
						if(gameUserBean != null ){
							// An empty job means the user has not joined a team, so the team panel
							// replaces the login panel and the host activity's title and radio bar
							// are changed.
							if(TextUtils.isEmpty(gameUserBean.getJob())){
								spUtil.setIsSign(gameUserBean.getPhone(),false);
								ll_olduser1.setVisibility(View.GONE);
								ll_olduser2.setVisibility(View.VISIBLE);
								((LoginAndSignUpActivity)mContext).title_layout.setTitleName("加入战队");
								((LoginAndSignUpActivity)mContext).index_radio.setVisibility(View.GONE);
								JJZLUtil.RequestMyanswerState(spUtil);
							}else{
								// Users who already have a job are marked as signed up, keyed by
								// the phone from the profile.
								spUtil.setDeptName(gameUserBean.getDepartment());
								spUtil.setIsSign(gameUserBean.getPhone(),true);
							}
							// A stored schedule that is neither -1 nor this user id means the
							// local progress belongs to another account, so only the answer state
							// is requested with the handler; otherwise the local progress is
							// uploaded for this user.
							int schedule = spUtil.getLocalUserSchedule();
							if(schedule != -1 && schedule!= Integer.parseInt(spUtil.getUserId())){
								JJZLUtil.RequestMyanswerState(spUtil,handler);
							}else{
								DataSynchronization();
							}
						}
					}else{
						ToastAlone.show(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void getDeptList() {
		Map<String, String> params = new HashMap<String, String>();
		// A picked company code wins; otherwise the first company whose name contains the typed
		// text is used, which may be null.
		jobId = TextUtils.isEmpty(companyCode) ? getJobId(company_et.getText().toString().trim()) : companyCode;
		if(TextUtils.isEmpty(jobId)) {
			ToastAlone.show("请重新选择公司/单位");
		} else {
			params.put("jobId", jobId);
			OkHttpUtils.post().url(UrlUtil.getDepts()).params(params)
					.tag(this).build().execute(new StringCallback() {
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
						public void onResponse(String json) {
							dialogUtil.dismissProgressDialog();
							LogUtil.i("callback", json);
							DeptBean deptBean;
							try {
								if (!TextUtils.isEmpty(json)) {
									JSONObject obj = new JSONObject(json);
									if ("1".equals(obj.getString("result"))) {
										// Clears the previous company's teams before refilling, so
										// the spinner never mixes teams of two companies.
										deptList.removeAll(deptList);
										JSONArray beans = obj.getJSONArray("data");
										for (int i = 0; i < beans.length(); ++i) {
											JSONObject bean = beans.getJSONObject(i);
											deptBean = new DeptBean();
											deptBean.setId(bean.getString("id"));
											deptBean.setGroup(bean.getString("group"));
											deptBean.setDepartment_name(bean.getString("department_name"));
											deptBean.setNum(bean.getString("num"));
											deptBean.setMax_num(bean.getString("max_num"));
											deptList.add(deptBean);
										}
										// The spinner is rebuilt only after the whole array is
										// parsed; a JSON error part-way leaves deptList partly
										// filled without updating the spinner.
										ChooseDept();
									} else {
										ToastAlone.show("请重新选择所在公司/单位");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * Substring match over the last fetched list: typing "Fire" returns the code of the first
	 * company whose name contains "Fire". It returns null when no list has been fetched or nothing
	 * matches.
	 */
	private String getJobId(String companyName) {
		if(companyList != null && companyList.size() >= 0) {
			for(CompanyInfo companyInfo : companyList) {
				if(companyInfo.companyName.contains(companyName)) {
					return companyInfo.companyCode;
				}
			}

		}
		return null;
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: phone, password, avatar,
	 * name, company text, resolved company and team, then team capacity.
	 */
	private void sign() {
		phone = phone_edit.getText().toString().trim();
		if(TextUtils.isEmpty(phone)) {
			ToastAlone.show("手机号不能为空");
		} else if(phone.length() != 11) {
			ToastAlone.show("手机号码格式不正确");
		} else {
			mm = secret_edit.getText().toString().trim();
			if(TextUtils.isEmpty(mm)) {
				ToastAlone.show("密码不能为空");
			} else if(bis == null && TextUtils.isEmpty(photoUrl)) {
				ToastAlone.show("未选择头像");
			} else {
				name = name_et.getText().toString().trim();
				if(TextUtils.isEmpty(name)) {
					ToastAlone.show("名字不能为空");
				} else if(TextUtils.isEmpty(company_et.getText().toString().trim())) {
					ToastAlone.show("公司/单位不能为空");
				} else if(TextUtils.isEmpty(jobId) || TextUtils.isEmpty(deptId)) {
					ToastAlone.show("请重新选择公司/单位");
				} else if(judgeDeptIsFull(deptId)) {
					ToastAlone.show("所选队伍人数已满，请选择其他队伍");
				} else {
					afterLogin(name);
				}
			}
		}
	}

	/**
	 * Uploads the chosen name, company and team together with the avatar file as a multipart form,
	 * using the user id saved at login.
	 */
	public void afterLogin(String name) {

		Map<String, String> strParams = new HashMap<String, String>();
		strParams.put("userId" , spUtil.getUserId());
		strParams.put("username", name);
		strParams.put("declarationId", "");
		strParams.put("jobId", jobId);
		strParams.put("departmentId", deptId);

		PostFormBuilder builder = OkHttpUtils.post().url(UrlUtil.updateGameUserInfo())
				.params(strParams);
		// The file comes from Constant.imagePath, not from the bis bytes checked in sign().
		builder.addFile("avatar", Constant.imagePath.getName(), Constant.imagePath);
		builder.tag(this).build().execute(
				new StringCallback() {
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
					public void onResponse(String json) {
						dialogUtil.dismissProgressDialog();
						Log.i("callback", json);
						try {
							if (!TextUtils.isEmpty(json)) {
								JSONObject obj = new JSONObject(json);
								// On success the sign-up flag and company are stored under the
								// phone entered in this session, any open sync dialog is closed,
								// and the activity returns RESULT_OK.
								if ("1".equals(obj.getString("result"))) {
									ToastAlone.show("您已报名成功");
									spUtil.setIsSign(phone, true);
									spUtil.setCompanyID(phone, jobId);
									if (star_dialog != null) {
										if (star_dialog.isShowing()) {
											star_dialog.dismiss();
										}
										star_dialog = null;
									}
									getActivity().setResult(Activity.RESULT_OK);
									getActivity().finish();
								} else {
									ToastAlone.show(obj.getString("msg"));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Validates the same phone and password rules as sign(), then posts them with the session
	 * token; the "param" and "login" fields are always "1".
	 */
	private void login(){
		phone = phone_edit.getText().toString().trim();
		if(TextUtils.isEmpty(phone)) {
			ToastAlone.show("手机号不能为空");
		} else if(phone.length() != 11) {
			ToastAlone.show("手机号码格式不正确");
		} else {
			mm = secret_edit.getText().toString().trim();
			if(TextUtils.isEmpty(mm)) {
				ToastAlone.show("密码不能为空");
			} else {
				Map<String, String> strParams = new HashMap<String, String>();
				strParams.put("phone", phone);
				strParams.put("password", mm);
				strParams.put("singlelogin", singleLoginStr);
				strParams.put("param", "1");
				strParams.put("login", "1");

				OkHttpUtils.post().url(UrlUtil.getLogin()).params(strParams)
						.tag(this).build().execute(new StringCallback() {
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
					public void onResponse(String json) {
						try {
							// An empty body is ignored without any message.
							if (json == null || "".equals(json)) {
								return;
							}
							JSONObject obj = new JSONObject(json);
							if ("1".equals(obj.getString("result"))) {
								spUtil.setSingleLogin(singleLoginStr);
								// The user id saved here is the one every later request in this
								// class sends.
								spUtil.setUserId(obj.getString("userId"));
								spUtil.setRegisterPhone(phone);
								getUserInfo();
							} else {
								ToastAlone.show(obj.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	/**
	 * 数据同步
	 */
	private void DataSynchronization() {
		// Reads the locally saved answer state, so the stored JSON must deserialize to a
		// StarInfoBean with a checkpoint list or the next line throws.
		StarInfoBean starInfoBean = (StarInfoBean) new Gson().fromJson(
				spUtil.getMyanswerStateJson(""),
				new TypeToken<StarInfoBean>() {}.getType());
		List<CheckPointBean> cpList = starInfoBean.getCheckpoint_str();
		Map<String, String> strParams = new HashMap<String, String>();
		strParams.put("userId", spUtil.getUserId());
		strParams.put("gold", "");
		// Each checkpoint entry becomes one parameter named by its 1-based position: the first
		// entry is sent as "level1" with a JSON object holding checkpoint1 to checkpoint6.
		for (int i = 0; i < cpList.size(); i++) {
			CheckPointBean cp = cpList.get(i);
			int level = i + 1;
			JSONObject levelJsonObj = new JSONObject();
			try {
				levelJsonObj.put("checkpoint1", cp.getCheckpointInt1());
				levelJsonObj.put("checkpoint2", cp.getCheckpointInt2());
				levelJsonObj.put("checkpoint3", cp.getCheckpointInt3());
				levelJsonObj.put("checkpoint4", cp.getCheckpointInt4());
				levelJsonObj.put("checkpoint5", cp.getCheckpointInt5());
				levelJsonObj.put("checkpoint6", cp.getCheckpointInt6());
				strParams.put("level" + level, levelJsonObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		OkHttpUtils.post().url(UrlUtil.checkgold()).params(strParams).tag(this)
				.build()
				// post同步用户进度
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String response) {
						// The local progress is marked as belonging to this user before the body
						// is parsed, so the next login by this user uploads again while another
						// account skips the upload.
						spUtil.setLocalUserSchedule(Integer.parseInt(spUtil
								.getUserId()));

						try {
							// biaoji equal to 1 shows the sync notice, whose handler later closes
							// it and finishes the activity for a user with a job; otherwise a user
							// with a job finishes at once and a user without one stays on the team
							// panel.
							if (new JSONObject(response).getInt("biaoji") == 1) {
								showSynchronizationDialog();
							}else{
								if(!TextUtils.isEmpty(gameUserBean.getJob())) {
								getActivity().setResult(Activity.RESULT_OK);
								getActivity().finish();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Requests the answer state again after every response, even when parsing
						// failed.
						JJZLUtil.RequestMyanswerState(spUtil);
					}
				});
	}

	private Dialog star_dialog;
	/**
	 * Runs on the main thread, so the delayed message from the dialog thread can touch the dialog
	 * and the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Message 0 has no break, so after closing the dialog it continues into the 10000
				// case.
				case 0:
					if (star_dialog != null) {
						star_dialog.dismiss();
						star_dialog = null;
					}
				// Finishes with RESULT_OK only when the fragment is still attached and the profile
				// shows a job.
				case 10000:
					if(getActivity() != null && !TextUtils.isEmpty(gameUserBean.getJob())) {
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}
					break;
			}
		}
	};

	/**
	 * Replaces any existing notice with a new dialog whose content is the inflated text view; the
	 * dialog must be shown before its window content is set.
	 */
	protected void showSynchronizationDialog() {
		if (star_dialog != null) {
			if (star_dialog.isShowing()) {
				star_dialog.dismiss();
			}
			star_dialog = null;
		}
		star_dialog = new AlertDialog.Builder(getActivity()).create();
		star_dialog.show();
		Window window = star_dialog.getWindow();
		TextView cancleView = (TextView) LayoutInflater.from(getActivity())
				.inflate(R.layout.jjzl_star_dialog, null);
		cancleView.setText("本机中 \"晋级之路\" 游戏进度已同步到该帐号上\n提示:不将再同步给其他帐号");
		window.setContentView(cancleView);

		// A background thread waits 3000 ms and then posts message 0, which dismisses the dialog
		// through the handler.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(3000);
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			;
		}.start();
	}

	/*搜索实现方法*/
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Typing counts as an automatic search, so no progress dialog is requested for it.
			isShowProcess = false;
			// Clearing the field hides any open company pop-up.
			if (pop.isShowing()
					&& company_et.getText().toString().trim().length() < 1) {
				pop.dismiss();
			}
			if (!hasGetName) {
				if (company_et.getText().toString().trim().length() > 0) {
					doAfterTextChange(company_et.getText().toString().trim());
				}
			}
		}
	};

	/** 为文本输入框添加监听事件 */
	private void textChangeDo() {
		company_et.addTextChangedListener(watcher);
	}

	/** 根据文本输入框变化查询结果并处理 */
	private void doAfterTextChange(String text) {
		doQueryFuzzy(text);

	}

	/**
	 * Ignores calls while a request is pending. The typed text is not sent: the full company list
	 * is fetched and showCompanyList filters it.
	 */
	private void doQueryFuzzy(String text) {
		if (!isQuery) {
			isQuery = true;
			if(isShowProcess){
				dialogUtil.showProgressDialog();
			}
			// A new list is made on each query, so getJobId afterwards sees only the latest
			// results.
			companyList = new ArrayList<CompanyInfo>();
			Map<String, String> params = new HashMap<String, String>();
			OkHttpUtils.post().url(UrlUtil.getCompanys()).params(params)
					.tag(this).build().execute(new StringCallback() {
				@Override
				public void onBefore(Request request) {
					super.onBefore(request);
					dialogUtil.showProgressDialog();
				}

				@Override
				public void onAfter() {
					super.onAfter();
					dialogUtil.dismissProgressDialog();
					// Clearing the flag in onAfter lets the next search run after both success and
					// failure.
					isQuery = false;
				}

				@Override
				public void onError(Call call, Exception e) {
					ToastAlone.show(R.string.net_error);
					LogUtil.e(TAG, e.getMessage());
				}

				@Override
				public void onResponse(String json) {
					dialogUtil.dismissProgressDialog();
					Log.i("callback", json);
					CompanyInfo companyInfo;
					try {
						if (!TextUtils.isEmpty(json)) {
							JSONObject obj = new JSONObject(json);
							if ("1".equals(obj.getString("result"))) {
								JSONArray beans = obj.getJSONArray("data");
								for (int i = 0; i < beans.length(); ++i) {
									JSONObject bean = beans.getJSONObject(i);
									companyInfo = new CompanyInfo();
									companyInfo.setCompanyCode(bean.getString("id"));
									companyInfo.setCompanyName(bean.getString("job_name"));
									companyList.add(companyInfo);
								}
								showCompanyList(companyList);
							} else {
								ToastAlone.show("请更换搜索关键字");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Runs right after the request is queued, not when it completes.
			isShowProcess = false;
		}
	}

	/**
	 * Filters against the field's current text rather than the text that started the query, so
	 * characters typed during the request also apply.
	 */
	private void showCompanyList(List<CompanyInfo> list) {
		if (company_et.getText().toString().trim().length() < 1) {
			pop.dismiss();
		} else {
			String strCompany = company_et.getText().toString().trim();
			ArrayList<CompanyInfo> arrayList = new ArrayList<CompanyInfo>();
			for (CompanyInfo info : list) {
				if(info.getCompanyName().contains(strCompany)) {
					arrayList.add(info);
				}
			}
			// When nothing contains the text, a toast asks for another keyword and the pop-up is
			// not shown.
			if(arrayList.size() < 1) {
				ToastAlone.show("请更换搜索关键字");
			} else {
				// The pop-up is anchored under the company row at the width of the input, with a
				// 20 dp offset converted to pixels.
				pop.showPopWindow(company_rl, company_et.getWidth(),
						DensityUtil.dip2px(mContext, 20), arrayList);
			}
		}
	}

	/**
	 * Only the first team with a matching id is checked; a count of 10 against a maximum of 10
	 * counts as full, and an id not found counts as not full.
	 */
	private boolean judgeDeptIsFull(String deptId) {
		for(DeptBean deptBean : deptList) {
			if(!deptId.equals(deptBean.getId())) {
				continue;
			}
			if(Integer.parseInt(deptBean.getNum()) >= Integer.parseInt(deptBean.getMax_num())) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK && requestCode == SELECT_PIC) {
			// The picker returns the image as bytes under "bitmap"; they are kept in bis for
			// sign() and decoded for the preview.
			bis = data.getByteArrayExtra("bitmap");
			Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
			headimage_iv.setImageBitmap(bitmap);
		}
	}




}
