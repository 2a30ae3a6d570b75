/*
 * Runs the second step of new-user sign-up: the user picks an avatar, searches for and picks a
 * company from a popup, picks a team from a spinner, enters a name, and registers. Typing or
 * tapping search fetches the company list, which is filtered by the current text and shown in a
 * DownPopQuery popup. Picking a company sets companyCode and loads its teams into deptList and the
 * spinner, whose selection sets deptId. A successful multipart registration stores the login
 * state, then either fetches the account's saved game state from the server or uploads this
 * device's local progress before finishing the host activity with RESULT_OK.
 */
package com.fendetro.zs119.publicbj.fragment.lawguess;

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
import com.fendetro.zs119.publicbj.adapter.DeptAdapter;
import com.fendetro.zs119.publicbj.bean.CheckPointBean;
import com.fendetro.zs119.publicbj.bean.CoinBean;
import com.fendetro.zs119.publicbj.bean.CompanyInfo;
import com.fendetro.zs119.publicbj.bean.DeptBean;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.lawguess.LoginAndSignUpActivity;
import com.fendetro.zs119.publicbj.lawguess.SelectPicActivity;
import com.fendetro.zs119.publicbj.util.CoinUtil;
import com.fendetro.zs119.publicbj.util.JJZLUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.StringUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.DownPopQuery;
import com.zhy.http.okhttp.OkHttpUtils;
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

/**
 * The host context is cast to LoginAndSignUpActivity in initView, so this fragment only works
 * inside that activity.
 */
public class NewUser2Fragment extends ItotemBaseFragment implements View.OnClickListener{

	private View rootView;
	private String phone;
	private String singleLoginStr;
	private RelativeLayout headimage_rl;
	private ImageView headimage_iv;
	private ImageView search_iv;
	private EditText company_et;
	private Spinner dept_spinner;
	private EditText name_et;
	private Button sign_btn;
	private Intent intent;
	/**
	 * Request code for SelectPicActivity, matched again in onActivityResult.
	 */
	private static int SELECT_PIC = 11;
	/**
	 * Avatar bytes returned by the picker; sign refuses to register while this is null, but the
	 * file it uploads is Constant.imagePath.
	 */
	private byte[] bis;
	/**
	 * Password passed in the fragment arguments and sent unchanged as the "password" registration
	 * field.
	 */
	private String mm;
	/**
	 * Company id set only when an item is picked in the popup; sent as jobId for both the team
	 * list and registration.
	 */
	private String companyCode;
	/**
	 * Id of the team chosen in the spinner; sign requires it to be non-empty.
	 */
	private String deptId;
	private ProgressDialogUtil dialogUtil;
	private ArrayList<CompanyInfo> companyList;
	private ArrayList<DeptBean> deptList;
	private DownPopQuery pop;
	private RelativeLayout company_rl;
	/**
	 * Set to true by a popup pick, which stops later edits to company_et from starting queries;
	 * the code here never sets it back to false.
	 */
	private boolean hasGetName = false;
	private ArrayAdapter<String> adapter;
	private DeptAdapter deptAdapter;
	/**
	 * Keeps at most one company-list request running: doQueryFuzzy does nothing while it is true,
	 * and onAfter clears it.
	 */
	private boolean isQuery = false;
	/**
	 * True only for a search started from the search icon; typing and doQueryFuzzy itself reset it
	 * to false.
	 */
	private boolean isShowProcess = false;
	private Dialog star_dialog;
	/**
	 * A Handler built with no Looper argument is bound to the Looper of the thread that constructs
	 * the fragment. Message 0 arrives three seconds after showSynchronizationDialog. It closes the
	 * dialog and finishes the activity with RESULT_OK unless the activity is already finishing.
	 */
	private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if(star_dialog!=null){
                        Activity activity = getActivity();
                        if(activity!=null && !activity.isFinishing()){
                           if(star_dialog.isShowing()){
                        	   star_dialog.dismiss();
                           }
                           star_dialog = null;
                           if(!activity.isFinishing()){
                       			activity.setResult(Activity.RESULT_OK);
                       			activity.finish();
                       		}
                       	}
                    }
                    break;
            }
        }
    };
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.login_signup_newuser2, container,false);
		// getArguments() must be non-null and must carry "phone" and "password"; both are needed
		// later by registration.
		phone = getArguments().getString("phone");
		mm = getArguments().getString("password");
		return rootView;
	}

	@Override
	protected void initView() {
		((LoginAndSignUpActivity) mContext).title_layout.setTitleName("加入战队");
		((LoginAndSignUpActivity) mContext).index_radio.setVisibility(View.GONE);
		dialogUtil = new ProgressDialogUtil(getActivity());
		headimage_rl = (RelativeLayout) rootView.findViewById(R.id.headimage_rl);
		headimage_iv = (ImageView) rootView.findViewById(R.id.headimage_iv);
		search_iv = (ImageView) rootView.findViewById(R.id.search_iv);
		company_et = (EditText) rootView.findViewById(R.id.company_et);
		dept_spinner = (Spinner) rootView.findViewById(R.id.dept_tv);
		name_et = (EditText) rootView.findViewById(R.id.name_edit);
		sign_btn = (Button) rootView.findViewById(R.id.sign_btn);
		company_rl = (RelativeLayout) rootView.findViewById(R.id.company_rl);
	}

	@Override
	protected void initData() {

		// hasGetName is set before setText, so the TextWatcher fired by setText does not start a
		// new company query.
		pop = new DownPopQuery(mContext,new DownPopQuery.OnPopItemClickListener() {

			@Override
			public void mOnItemClick(CompanyInfo item) {
				hasGetName = true;
				company_et.setText(item.companyName);
				companyCode = item.companyCode;
				getDeptList();
				pop.dismiss();
			}
		});
		// The watcher reads pop, so it is attached only after pop exists; it also relies on
		// initView having set company_et.
		textChangeDo();
		deptList = new ArrayList<DeptBean>();
		// Current time in milliseconds as text, saved as the single-login marker only after
		// registration succeeds.
		singleLoginStr = String.valueOf(new Date().getTime());
		
	}

	
	/**
	 * Builds one label per team, in deptList order, so a spinner position indexes straight back
	 * into deptList. For example, num "3" and max_num "5" gives "name-group队(3人)". When num is at
	 * least max_num, the label adds "已满". String concatenation takes only the text of the Spanned,
	 * so the font colour is not kept. parseInt throws on non-numeric counts, and that exception is
	 * caught by the caller's try block.
	 */
	public void ChooseDept(){
		ArrayList<String> list = new ArrayList<String>();
		for(DeptBean bean:deptList){
			if(Integer.parseInt(bean.getNum())<Integer.parseInt(bean.getMax_num())){
				list.add(bean.getDepartment_name() +"-"+bean.getGroup()+"队("+bean.getNum()+"人)");
			}else{
				list.add(bean.getDepartment_name() +"-"+bean.getGroup()+"队(" + Html.fromHtml("<font color=red>已满</font>")+":"+bean.getNum()+"人)");
			}
			
		
		
		}
		adapter = new ArrayAdapter<String>(mContext,android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dept_spinner.setAdapter(adapter);
		dept_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				parent.setVisibility(View.VISIBLE);
				// The position matches deptList because the adapter list was built from deptList
				// in the same order.
				deptId = deptList.get(position).getId();
				// The team id is saved per phone number, while the team name is saved without a
				// key.
				spUtil.setDeptID(phone,deptId);
				spUtil.setDeptName(deptList.get(position).getDepartment_name());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});
		
		// Returning false leaves the touch unconsumed, so the spinner still opens on touch as
		// normal.
		dept_spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        dept_spinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }

        });

		
	}
	@Override
	protected void setListener() {
			headimage_rl.setOnClickListener(this);
			search_iv.setOnClickListener(this);
			sign_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headimage_rl:
			intent = new Intent(mContext,SelectPicActivity.class);
			startActivityForResult(intent, SELECT_PIC );
			break;
		case R.id.sign_btn:
			sign();
			break;
		case R.id.search_iv:
			// The search icon needs non-empty trimmed text; after that, the query shows the
			// progress dialog.
			if(TextUtils.isEmpty(company_et.getText().toString().trim())){
				ToastAlone.show("请输入所在单位/公司");
			}else{
				isShowProcess = true;
				doQueryFuzzy(company_et.getText().toString().trim());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Loads the teams for companyCode. On result "1" it replaces deptList in place and rebuilds
	 * the spinner through ChooseDept. Any other result asks the user to pick the company again,
	 * and network errors show a toast.
	 */
	private void getDeptList() {
		Map<String,String> params = new HashMap<String,String>();
		// The job id is the companyCode picked in the popup. It is stored before the empty check,
		// so a null id is stored too.
		String jobId = companyCode;
		spUtil.setCompanyID(phone, jobId);
		if(TextUtils.isEmpty(jobId)){
			ToastAlone.show("请重新选择公司/单位");
		}else{
			params.put("jobId", jobId);
			OkHttpUtils.post().url(UrlUtil.getDepts()).params(params).tag(this)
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
				public void onResponse(String json) {
					Log.i("callback", json);
					try {
						if (!TextUtils.isEmpty(json)) {
							JSONObject obj = new JSONObject(json);
							String result = obj.getString("result");
							if ("1".equals(result)) {
								// Removing every element of deptList from itself empties it in
								// place, so the list reference kept by the spinner code stays the
								// same.
								deptList.removeAll(deptList);
								JSONArray beans = obj.getJSONArray("data");
								for(int i = 0;i<beans.length();i++){
									JSONObject bean = beans.getJSONObject(i);
									DeptBean deptBean = new DeptBean();
									deptBean.setId(bean.getString("id"));
									deptBean.setGroup(bean.getString("group"));
									deptBean.setDepartment_name(bean.getString("department_name"));
									deptBean.setNum(bean.getString("num"));
									deptBean.setMax_num(bean.getString("max_num"));
									deptList.add(deptBean);
								}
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
	 * Returns the code of the first company whose name contains companyName, or null when
	 * companyList is null or nothing matches. The size check is always true, so only the null test
	 * has an effect.
	 */
	private String getJobId(String companyName) {
		String jobId = null;
		if(companyList != null && companyList.size() >= 0){
			for(CompanyInfo companyInfo:companyList){
				if(companyInfo.companyName.contains(companyName)){
					jobId = companyInfo.companyCode;
					break;
				}
			}
		}
		return jobId;
	}
	
	/**
	 * Checks run in this order: avatar, name, company text, picked companyCode and deptId, then
	 * whether the team is full. Only after all of them pass is the registration request sent.
	 */
	private void sign() {
		
		if(bis == null){
			ToastAlone.show("未选择头像");
		}else{
			String name = name_et.getText().toString().trim();
			if(TextUtils.isEmpty(name)){
				ToastAlone.show("名字为空");
			}else if(TextUtils.isEmpty(company_et.getText().toString().trim())){
				ToastAlone.show("公司/单位为空");
			}else if(TextUtils.isEmpty(companyCode) || TextUtils.isEmpty(deptId)){
				ToastAlone.show("请重新选择公司/单位");
			}else {
				if(judgeDeptIsFull(deptId)){
					ToastAlone.show("所选队伍人数已满，请选择其他队伍");
				}else{
					Map<String,String> strParams = new HashMap<String,String>();
					strParams.put("phone", phone);
					// This jobId is the companyCode chosen in the popup, the same id getDeptList
					// used to load the teams.
					strParams.put("jobId", companyCode);
					strParams.put("password", mm);
					strParams.put("username", name);
					strParams.put("nickname", "");
					strParams.put("departmentId", deptId);
					strParams.put("type", "1");
					// Sent as a multipart POST with the form fields plus the avatar file under the
					// part name "avatar".
					OkHttpUtils.post().url(UrlUtil.getUserRegUrl())
					.params(strParams)
					.addFile("avatar", Constant.imagePath.getName(), Constant.imagePath)
					.tag(this)
					.build()
					.execute(new StringCallback() {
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
							Log.i("callback", json);
							try {
								if (!TextUtils.isEmpty(json)) {
									JSONObject obj = new JSONObject(json);
									String result = obj.getString("result");
									if ("1".equals(result)) {
										ToastAlone.show("您已报名成功");
										// The returned user id passes through
										// StringUtil.filterZeroFromUserId before it is stored.
										String userId = StringUtil.filterZeroFromUserId(obj.getString("userId"));
										
										spUtil.setSingleLogin(singleLoginStr);
										spUtil.setUserId(userId);
										spUtil.setRegisterPhone(phone);
										spUtil.setIsSign(phone,true);
										
										//判断是否需要合并数据
										int uId = spUtil.getLocalUserSchedule();
										// The local schedule owner is -1 when none is recorded. If
										// a different user already owns this device's progress,
										// the account's server state is fetched. Otherwise the
										// local progress is uploaded. parseInt throws on a
										// non-numeric stored id, and the surrounding catch handles
										// it.
										if(uId!=-1 && uId!=Integer.parseInt(spUtil.getUserId())){
											RequestMyanswerState();						//同步数据
										}else{
											//数据合并
											DataSynchronization();
										}
										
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

			}
		}

		
	}

	/**
	 * Reads the locally stored game state (key "") and sends each checkpoint entry as JSON under
	 * level1, level2 and so on. With three entries, the request carries level1 to level3 plus
	 * userId and an empty gold field. If no local state is stored, starInfoBean can be null and
	 * the loop is not reached.
	 */
	private void DataSynchronization(){
		//申请数据同步
		StarInfoBean starInfoBean= new Gson().fromJson(spUtil.getMyanswerStateJson(""), new TypeToken<StarInfoBean>(){}.getType());
		List<CheckPointBean> cpList = starInfoBean.getCheckpoint_str();
		Map<String, String> strParams = new HashMap<String, String>();
		strParams.put("userId", spUtil.getUserId());
		strParams.put("gold", "");
		for(int i=0;i<cpList.size();i++){
			CheckPointBean cp = cpList.get(i); 
			int level = i+1;
			JSONObject levelJsonObj = new JSONObject() ;
			try {
				levelJsonObj.put("checkpoint1", cp.getCheckpointInt1());
				levelJsonObj.put("checkpoint2",cp.getCheckpointInt2());
				levelJsonObj.put("checkpoint3", cp.getCheckpointInt3());
				levelJsonObj.put("checkpoint4", cp.getCheckpointInt4());
				levelJsonObj.put("checkpoint5", cp.getCheckpointInt5());
				levelJsonObj.put("checkpoint6", cp.getCheckpointInt6());
				strParams.put("level"+level,levelJsonObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		OkHttpUtils.post().url(UrlUtil.checkgold()).params(strParams).tag(this).build()
			.execute(new StringCallback() {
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
					// This runs before the response is parsed, so the device records the new user
					// as owner of its local progress even if the parse later fails.
					spUtil.setLocalUserSchedule(Integer.parseInt(spUtil.getUserId()));
					try {
						JSONObject json = new JSONObject(response);
						int biaoji = json.getInt("biaoji");
						// biaoji 1 shows the sync notice, which finishes the activity after three
						// seconds; any other value finishes at once.
						if(biaoji==1){
							 showSynchronizationDialog();
						}else{
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs after either branch and also after a JSONException, because it sits
					// outside the try.
					JJZLUtil.RequestMyanswerState(spUtil);
				}
		});

	}
	
	/**
	 * Replaces any earlier dialog, then shows a new one whose whole content is the inflated
	 * TextView. The content view is set after show(). A background thread sleeps 3000 ms and then
	 * posts message 0, so the dismiss and finish run on the handler's Looper, not on that thread.
	 */
	protected void showSynchronizationDialog() {
		  if(star_dialog!=null){
		     if(!getActivity().isFinishing()){
		    	 if(star_dialog.isShowing()){
		    		 star_dialog.dismiss();
                  }
                  star_dialog = null;
                }
		   }
	        star_dialog = new AlertDialog.Builder(getActivity()).create();
	        star_dialog.show();
            Window window = star_dialog.getWindow();
            TextView cancleView = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.jjzl_star_dialog,  null);
            cancleView.setText("本机中 \"晋级之路\" 游戏进度已同步到该帐号上\n提示:不将再同步给其他帐号");
            window.setContentView(cancleView);
            new Thread(){
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                        handler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                };
            }.start();
	}

	private void textChangeDo() {
		company_et.addTextChangedListener(watcher);
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void 
		onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void 
		beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Typed input never shows the progress flag path; only the search icon sets
			// isShowProcess to true.
			isShowProcess = false;
			// Clearing the field hides any open popup.
			if(pop.isShowing()&&company_et.getText().toString().trim().length()<1){
				pop.dismiss();
			}
			// Before a company is picked, every non-empty edit asks for the company list;
			// doQueryFuzzy drops the call while another request is running.
			if(!hasGetName){
				if(company_et.getText().toString().trim().length()>0){
					doAfterTextChange(company_et.getText().toString().trim());
				}

			}
			
		}
	};
	private void doAfterTextChange(String text) {
		doQueryFuzzy(text);
	}
	/**
	 * The request carries no parameters and fetches the whole company list. The text argument is
	 * not sent; filtering happens later in showCompanyList against the field's text at response
	 * time. Each call starts with a fresh companyList.
	 */
	private void doQueryFuzzy(String text) {
		if(!isQuery){
			isQuery = true;
			if(isShowProcess){
				dialogUtil.showProgressDialog();
			}
			companyList = new ArrayList<CompanyInfo>();
			Map<String,String> params = new HashMap<String,String>();
			OkHttpUtils.post().url(UrlUtil.getCompanys()).params(params).tag(this)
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
					// Cleared in onAfter, so it is reset after both success and error, which
					// allows the next query.
					isQuery = false;
				}

				@Override
				public void onError(Call call, Exception e) {
					ToastAlone.show(R.string.net_error);
					LogUtil.e(TAG, e.getMessage());
				}

				@Override
				public void onResponse(String json) {
					Log.i("callback", json);
					try {
						if (!TextUtils.isEmpty(json)) {
							JSONObject obj = new JSONObject(json);
							String result = obj.getString("result");
							if ("1".equals(result)) {
								JSONArray beans = obj.getJSONArray("data");
								for(int i = 0;i<beans.length();i++){
									JSONObject bean = beans.getJSONObject(i);
									CompanyInfo companyInfo = new CompanyInfo();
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
			// Reset right after the request is queued, not when it finishes.
			isShowProcess = false;
		}
	}

	/**
	 * Keeps companies whose name contains the current trimmed field text. For example, with the
	 * text "消防", only names containing "消防" appear. An empty field hides the popup, and zero
	 * matches shows a toast asking for a new keyword.
	 */
	private void showCompanyList(List<CompanyInfo> list){
		if(company_et.getText().toString().trim().length()<1){
			pop.dismiss();
		}else{
			String strCompany = company_et.getText().toString().trim();
			ArrayList<CompanyInfo> arrayList = new ArrayList<CompanyInfo>();
			for(CompanyInfo info:list){
				if(info.getCompanyName().contains(strCompany)){
					arrayList.add(info);
				}
			}
			if(arrayList.size()<1){
				ToastAlone.show("请更换搜索关键字");
			}else{
				pop.showPopWindow(company_rl, company_et.getWidth(),company_et.getHeight(), arrayList);
			}
		}
	
	}

	/**
	 * Fetches the server's saved state for the new user id. If its checkpoint_str is present and
	 * not "null", it is stored under the register phone only when nothing is stored there yet.
	 * Otherwise the anonymous local state is copied under that phone, and the anonymous coin log
	 * is re-tagged with the user id. On result "1" the activity finishes with RESULT_OK. Any other
	 * result clears the stored login fields and asks the user to log in again.
	 */
	private void RequestMyanswerState() {
		Map<String,String> params = new HashMap<String,String>();
		params.put("userId", spUtil.getUserId());
		OkHttpUtils.post().url(UrlUtil.getStarInfo()).params(params).tag(this)
		.build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e) {
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String json) {
				try {
					if (!TextUtils.isEmpty(json)&&!"null".equals(json)) {
						JSONObject obj = new JSONObject(json);
						String result = obj.getString("result");
						if ("1".equals(result)) {
							String mystate = obj.getString("data");
							JSONObject data = new JSONObject(mystate);
							String temp = data.getString("checkpoint_str");
							if(!TextUtils.isEmpty(temp)&&!"null".equals(temp)){
								if(TextUtils.isEmpty(spUtil.getMyanswerStateJson(spUtil.getRegisterPhone()
										))){
									spUtil.setMyanswerStateJson(spUtil.getRegisterPhone(), mystate);
								}
							}else{
								// Reads the state saved under key "" and tags it with the register
								// phone before saving it under that phone.
								StarInfoBean starInfoBean= new Gson().fromJson(spUtil.getMyanswerStateJson(""), new TypeToken<StarInfoBean>(){}.getType());
								starInfoBean.setPhone(spUtil.getRegisterPhone());
								spUtil.setMyanswerStateJson(spUtil.getRegisterPhone(), new Gson().toJson(starInfoBean));

								//记录金币日志
								List<CoinBean> beans = CoinUtil.getCoinLog("");
								for(CoinBean bean:beans){
									bean.setUserid(spUtil.getUserId());
								}
								spUtil.setCoinLog(new Gson().toJson(beans),spUtil.getUserId());
							}
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}else{
							dialogUtil.dismissProgressDialog();
							spUtil.setMyanswerStateJson(spUtil.getRegisterPhone(), "");
							CoinUtil.cleanCoinLog();
							spUtil.setUserId("");
							spUtil.setRegisterPhone("");
							spUtil.setSingleLogin("");
							ToastAlone.show(obj.getString("msg")+"请重新登陆。");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Looks only at the first team whose id matches. A team is full when num is at least max_num:
	 * num "5" with max_num "5" is full, while "4" with "5" is not. An id not found in deptList
	 * counts as not full.
	 */
	private boolean judgeDeptIsFull(String deptId){
		boolean isFull = false;
		for(DeptBean deptBean:deptList){
			if(deptId.equals(deptBean.getId())){
				if(Integer.parseInt(deptBean.getNum())>=Integer.parseInt(deptBean.getMax_num())){
					isFull = true;
				}
				break;
			}
		}
		return isFull;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if( resultCode == Activity.RESULT_OK ){
			if (requestCode == SELECT_PIC) {
				// On RESULT_OK, data must be non-null and must carry the "bitmap" byte extra; the
				// bytes are kept for sign's check and decoded for the preview.
				bis = data.getByteArrayExtra("bitmap");
				Bitmap bitmap =  BitmapFactory.decodeByteArray(bis, 0, bis.length);
		        headimage_iv.setImageBitmap(bitmap);
			}
		}
	}
	

}
