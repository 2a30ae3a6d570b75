/*
 * Runs a phone-and-password login screen. It posts the credentials with a per-screen timestamp,
 * and on success stores the returned account fields in spUtil, then sends a user-info request and
 * a device-token upload. Which account owns the device's game progress (getLocalUserSchedule)
 * decides whether that progress is uploaded through DataSynchronization or fetched for the account
 * through JJZLUtil. Every finishing path goes through finishThis, which closes the screen. The
 * forgot-password link asks the server whether the phone exists before opening the next screen. A
 * Handler with a three-second background thread closes the sync notice and finishes.
 */
package com.fendetro.zs119.publicbj.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BaseBeanLogin;
import com.fendetro.zs119.publicbj.bean.BaseBeanLoginxf;
import com.fendetro.zs119.publicbj.bean.CheckPointBean;
import com.fendetro.zs119.publicbj.bean.GameUserBean;
import com.fendetro.zs119.publicbj.bean.StarInfoBean;
import com.fendetro.zs119.publicbj.util.JJZLUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ItotemBaseActivity implements
		View.OnClickListener
{
	private static String TAG = LoginActivity.class.getSimpleName();
	private TitleLayout title_layout;// 标题布局

	private Button regist_btn;// 注册按钮
	private Button login_btn;// 登录按钮
	private EditText phone_edit;// 手机号输入框
	private EditText secret_edit;// 密码输入框

	private TextView backpsw;// 找回密码

	/**
	 * Sync notice dialog; it is null whenever no notice is open, and the handler clears it after
	 * dismissing.
	 */
	private Dialog star_dialog;

	private String str_secret_edit;// 密码字符串
	private String str_phone_edit;// 手机号码字符串
	private String IMEI;// 注册imei
	/**
	 * Millisecond timestamp text captured once in initData; sent as singlelogin and, on success,
	 * stored in spUtil, so repeated login taps on one screen reuse the same value.
	 */
	private String singleLoginStr;

	private ProgressDialogUtil dialogUtil;



	@Override
	protected void initView()
	{
		setContentView(R.layout.login);
		dialogUtil = new ProgressDialogUtil(this);
		title_layout = (TitleLayout) this.findViewById(R.id.title_layout);
		title_layout.setLeft1Show(true);
		title_layout.setLeft1(R.drawable.selector_btn_back);

		regist_btn = (Button) findViewById(R.id.regist_btn);
		login_btn = (Button) findViewById(R.id.login_btn);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		secret_edit = (EditText) findViewById(R.id.secret_edit);

		backpsw = (TextView) findViewById(R.id.backpsw);
	}

	@Override
	protected void initData()
	{

		title_layout.setTitleName("登录");
		// Set once per screen creation rather than per tap, so every login request from this
		// screen carries an identical singlelogin value.
		singleLoginStr = String.valueOf(new Date().getTime());
	}

	@Override
	protected void setListener()
	{
		regist_btn.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		backpsw.setOnClickListener(this);
		findViewById(R.id.backpsw_question).setOnClickListener(this);

		title_layout.setLeft1Listener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.regist_btn:
				// Request codes 1001 and 1002 tell apart results from the register screen and the
				// two password-recovery screens.
				startActivityForResult(new Intent(this,RegisterActivity.class), 1001);
				break;
			case R.id.login_btn:
				// Both fields are trimmed first, so input made only of spaces counts as empty and
				// gets the matching toast instead of a request.
				str_phone_edit = phone_edit.getText().toString().trim();
				str_secret_edit = secret_edit.getText().toString().trim();
				if (TextUtils.isEmpty(str_phone_edit))
				{
					ToastAlone.show("手机号不能为空");
				} else if (TextUtils.isEmpty(str_secret_edit))
				{
					ToastAlone.show("密码不能为空");
				} else
				{
					saveUpdateInfo();
				}
				break;
			case R.id.backpsw:
				str_phone_edit = phone_edit.getText().toString().trim();
				// The empty check comes before isMobileNO so a blank field gets its own message;
				// isMobileNO alone would report it as a wrong number.
				if (str_phone_edit.equals(""))
				{
					ToastAlone.show("请先填写手机号");
				} else
				{
					if (isMobileNO(str_phone_edit))
					{
						CheckUeserReq();
					} else
					{
						ToastAlone.show("请先填写正确的手机号");
					}
				}
				break;
			case R.id.backpsw_question:
				str_phone_edit = phone_edit.getText().toString().trim();
				if (str_phone_edit.equals(""))
				{
					ToastAlone.show("请先填写手机号");
				} else
				{
					// The question link only requires a non-empty phone and skips both the format
					// check and the server lookup that the other link performs.
					startActivityForResult(new Intent(this, BackPswActivity.class).putExtra("str_Phone", str_phone_edit), 1002);
				}
				break;
		}

	}

	/**
	 * Posts the login form; the progress dialog spans the request through onBefore and onAfter,
	 * and the reply decides between showing the server message and the post-login chain.
	 */
	private void saveUpdateInfo()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", str_phone_edit);
		params.put("password", str_secret_edit);
		params.put("singlelogin", singleLoginStr);
		params.put("param", "0");
		params.put("login", "1");
		// The password is masked in the logged URL while the other fields appear as sent.
		LogUtil.e(TAG,"loginurl====="+UrlUtil.getUserLoginUrl()+"&phone="+str_phone_edit+"&password=******"+"&singlelogin="+singleLoginStr+"&param=0&login=1");
		OkHttpUtils
		.post()//
		.url(UrlUtil.getUserLoginUrl())//
		.params(params)//
		.tag(this)//
		.build()//
		.execute(new StringCallback()
		{
			@Override
			public void onBefore(Request request ) {
				super.onBefore(request);
				dialogUtil.showProgressDialog();
			}

			@Override
			public void onAfter() {
				super.onAfter();
				dialogUtil.dismissProgressDialog();
			}

			@Override
			public void onError(Call call, Exception e)
			{
				ToastAlone.show(R.string.net_error);
				dialogUtil.dismissProgressDialog();
				LogUtil.e(TAG, e.getMessage());
			}
			@Override
			public void onResponse(String response)
			{
				LogUtil.v("cxm", "saveUpdateInfo=" + response);
				Gson gson = new Gson();  
				BaseBeanLoginxf result = null;
				Type cvbType = new TypeToken<BaseBeanLoginxf>(){}.getType();  
				try {
					result = gson.fromJson(response, cvbType);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// A reply that is not valid JSON is reported as a network error.
				if (result == null) {
					// 处理返回值错误
					ToastAlone.show(R.string.net_error);
					dialogUtil.dismissProgressDialog();
					return;
				}
				// Result "0" shows the server's message and keeps the screen open; a result other
				// than "0" or "1" leaves the screen unchanged apart from onAfter closing the
				// progress dialog.
				if ("0".equals(result.getResult()) ) {
					ToastAlone.show(result.getMsg());
					dialogUtil.dismissProgressDialog();
				} else if ("1".equals(result.getResult())) {
					spUtil.setUserId(result.getUserId());
					spUtil.setType(result.getType());
					spUtil.setSingleLogin(singleLoginStr);
					spUtil.setAcountType(result.getPermission());
					spUtil.setTempWgID(result.getWgId());
					spUtil.setLoginState("1");
					// getUserInfo reads spUtil.getUserId, so it must run after setUserId above.
					getUserInfo();
					//上传推送id
					uploadDeviceToken(result.getUserId());
					// 判断是否同步数据
					int schedule = spUtil.getLocalUserSchedule();
					LogUtil.v(TAG, " schedule = " + schedule);
					// -1 means no account owns the local progress yet. Example: stored 42 and user
					// 42 syncs again; stored 42 and user 7 takes the else branch, so the progress
					// stays with user 42.
					if (schedule == -1|| schedule == Integer.parseInt(spUtil.getUserId())) {
						DataSynchronization();
					} else {//获取网络的数据 更新本地数据显示
						// This branch starts the account's progress fetch and finishes at once
						// without waiting for its reply.
						JJZLUtil.RequestMyanswerState(spUtil); 
						setResult(RESULT_OK); //返回到数据通知去界面
						dialogUtil.dismissProgressDialog();
						finishThis();
					}
				}
			}
		});

	}
	
	/**
	 * Fetches the game profile of the stored user id and records, per phone, whether the user is
	 * signed in; failures only toast or log and never close the screen.
	 */
	private void getUserInfo() {
		Map<String, String> params=new HashMap<String, String>();
		params.put("userId", ""+spUtil.getUserId());
		OkHttpUtils
		.post()//
		.url(UrlUtil.getGameUserInfo())//
		.params(params)//
		.tag(this)//
		.build()//
		.execute(new StringCallback()
		{
			@Override
			public void onError(Call call, Exception e)
			{
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String content)
			{
				LogUtil.v("cxm", "getUserInfo=" + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int result = jsonObject.getInt("result");
					if(result == 1){
						String jsonData = jsonObject.getString("data");
						Gson gson = new Gson(); 
						GameUserBean gameUserBean = gson.fromJson(jsonData, GameUserBean.class);
						if (gameUserBean!=null) {
							// A non-empty job marks the user as signed in, and only then is the
							// department name saved.
							if (!TextUtils.isEmpty(gameUserBean.getJob())) {//已经签到
								spUtil.setIsSign(str_phone_edit, true);
								spUtil.setDeptName(gameUserBean.getDepartment());
							}else {//未签到
								spUtil.setIsSign(str_phone_edit, false);
							}
						}
					}else {
						ToastAlone.show(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
/**
 * 上传设备信息
 * @param userId
 */
	protected void uploadDeviceToken(String userId) {
		// Uploads the stored push token for the user. An empty token is still posted, but the
		// success flag is set to false first; the reply is only logged.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId+"");
		params.put("devicetoken", spUtil.getBaiduUserId());
		if (TextUtils.isEmpty(spUtil.getBaiduUserId())) {
			spUtil.setIsUploadBaiduUserIdScuccess(false);
		}
		params.put("bao_name", "beijing");
		params.put("type", "1");
		OkHttpUtils
		.post()//
		.url(UrlUtil.getUploadDeviceToken())//
		.params(params)//
		.tag(this)//
		.build()//
		.execute(new StringCallback()
		{
			@Override
			public void onError(Call call, Exception e)
			{
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String response)
			{
				LogUtil.v("cxm", "uploadDeviceToken=" + response);
			}
		});
	}

	private void finishThis()
	{
		// Reads the fields again from the inputs, so the values saved are whatever the inputs hold
		// now, not necessarily what was sent.
		str_phone_edit = phone_edit.getText().toString().trim();
		str_secret_edit = secret_edit.getText().toString().trim();

		spUtil.setRegisterPhone(str_phone_edit);
		// A phone without local progress starts from the guest's, until getStar answers the account's.
		if (TextUtils.isEmpty(spUtil.getMyanswerStateJson(str_phone_edit)))
			spUtil.setMyanswerStateJson(str_phone_edit, spUtil.getMyanswerStateJson(""));

		// The stored IMEI is the trimmed phone with a fixed suffix appended.
		IMEI = str_phone_edit + "1015";
		spUtil.setRegisterIMEI(IMEI);
		finish();
	}

	/**
	 * 请求忘记密码 第一步，发送手机号码到服务器.
	 */
	private void CheckUeserReq()
	{
		// Posts the phone with type "2"; "1" opens the next recovery step with the phone attached,
		// "0" reports an unknown user, and an unparsable reply toasts a network error.
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", str_phone_edit);
		params.put("type", "2");
		OkHttpUtils
		.post()//
		.url(UrlUtil.getCheckPhoneUrl())//
		.params(params)//
		.tag(this)//
		.build()//
		.execute(new StringCallback()
		{
			@Override
			public void onBefore(Request request ) {
				super.onBefore(request);
				dialogUtil.showProgressDialog();
			}

			@Override
			public void onAfter() {
				super.onAfter();
				dialogUtil.dismissProgressDialog();
			}

			@Override
			public void onError(Call call, Exception e)
			{
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String response)
			{
				LogUtil.v("cxm", "CheckUeserReq=" + response);
				Gson gson = new Gson();  
				BaseBeanLogin result = null;
				Type cvbType = new TypeToken<BaseBeanLogin>(){}.getType();  
				try {
					result = gson.fromJson(response, cvbType);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (result == null) {
					// 处理返回值错误
					ToastAlone.show(R.string.net_error);
					return;
				}
				if ("0".equals(result.getResult()) ) {
					ToastAlone.show("此用户不存在！");
				} else if ("1".equals(result.getResult())) {
					Intent intent = new Intent();
					intent.putExtra("str_Phone", str_phone_edit);
					intent.setClass(LoginActivity.this, BackPswNextActivity.class);
					startActivityForResult(intent, 1002);
					LogUtil.i(TAG, response);
				}
			}
		});
	}

	/**
	 * Needs exactly 11 digits, starting with 1 and then one of 3, 5, 7 or 8. "13812345678" passes,
	 * "12812345678" fails on the second digit, and "1381234567" fails with only ten digits.
	 */
	public static boolean isMobileNO(String mobiles)
	{
		String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * Built with the no-argument constructor on the UI thread, so messages run on the main looper.
	 * Message 0 comes from the delay thread in showSynchronizationDialog; other codes are ignored.
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					if (star_dialog != null)
					{
						// dismiss is guarded because the dialog's window may already be gone.
						try
						{
							star_dialog.dismiss();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						star_dialog = null;
					}
					setResult(RESULT_OK); //返回到数据通知去界面
					finishThis();
					break;
			}
		}
	};

	/**
	 *  数据同步 
	 */
	private void DataSynchronization() {
		// Reads the progress saved under the empty-string key, which finishThis also copies to
		// phones with none of their own. Each checkpoint entry becomes a JSON param named level1,
		// level2 and so on; with three entries the request carries level1 through level3 plus
		// userId and an empty gold.
		Gson gson = new Gson();
		// Local progress is read as JSON; with none saved the screen finishes.
		StarInfoBean bean = gson.fromJson(spUtil.getMyanswerStateJson(""), new TypeToken<StarInfoBean>() {}.getType());
		if (bean==null) {
			setResult(RESULT_OK);
			finishThis();
			return;
		}
		List<CheckPointBean> clist = bean.getCheckpoint_str();
		String level5 = "";
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("userId", spUtil.getUserId());
		mapParam.put("gold", "");
		for (int i = 0; i < clist.size(); i++) { // 封装成json字符串
			CheckPointBean c = clist.get(i);
			// Cleared each pass so a failed build cannot carry the previous level's JSON.
			level5 = "";
			JSONObject obj = new JSONObject();
			try {
				obj.put("checkpoint1",c.getCheckpointInt1());
				obj.put("checkpoint2",c.getCheckpointInt2());
				obj.put("checkpoint3",c.getCheckpointInt3());
				obj.put("checkpoint4",c.getCheckpointInt4());
				obj.put("checkpoint5",c.getCheckpointInt5());
				obj.put("checkpoint6",c.getCheckpointInt6());
				level5 = obj.toString();
				mapParam.put("level"+(i+1),level5);
			} catch (JSONException e) {
				e.printStackTrace();finish();
			}
		}
		OkHttpUtils
		.post()//
		.url(UrlUtil.checkgold())//
		.params(mapParam)//
		.tag(this)//
		.build()//
		.execute(new StringCallback()
		{
			// Starts at 0, so a reply without a biaoji field takes the finish branch.
			private int biaoshi;

			@Override
			public void onError(Call call, Exception e)
			{
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String json)
			{
				try {
					JSONObject jsonObject = new JSONObject(json);
					String msg = jsonObject.getString("msg");
					// Claims the local progress for this user once the reply is parsed, so any
					// later login by another account takes the no-sync branch.
					spUtil.setLocalUserSchedule(Integer.parseInt(spUtil.getUserId()));
					// A raw text search gates getInt, so a reply lacking the key leaves biaoshi at
					// 0 rather than throwing.
					if (json.contains("biaoji")) 
						biaoshi = jsonObject.getInt("biaoji");
					ToastAlone.show(msg);
					// Only biaoji 1 fetches the account's progress and shows the notice; the
					// screen then finishes through the handler, not here.
					if (biaoshi == 1) {
						JJZLUtil.RequestMyanswerState(spUtil); 
						showSynchronizationDialog();
					}else {
						setResult(RESULT_OK);
						finishThis();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastAlone.show(R.string.net_error);
					setResult(RESULT_OK);
					finishThis();
				}
			}
		});
	}

	/**
	 * 	数据同步 的对话框
	 */
	protected void showSynchronizationDialog() {
		// Any earlier notice is closed and dropped first, so at most one is held and the handler
		// dismisses only the latest.
		if (star_dialog != null)
		{
			if (star_dialog.isShowing())
				star_dialog.dismiss();
			star_dialog = null;
		}
		star_dialog = new AlertDialog.Builder(this).create();
		star_dialog.show();
		Window window = star_dialog.getWindow();
		// The layout's root view is cast to TextView, so jjzl_star_dialog must have a TextView as
		// its top element.
		TextView cancleView = (TextView) LayoutInflater.from(this).inflate(R.layout.jjzl_star_dialog, null);
		cancleView.setText("本机中 \"晋级之路\" 游戏进度已同步到该帐号上\n提示:不将再同步给其他帐号");
		window.setContentView(cancleView);

		// The sleep runs off the main thread, and the message hands the dismissal back to the
		// handler on the main looper.
		new Thread()
		{
			public void run()
			{
				try
				{
					Thread.sleep(3000);
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			};
		}.start();
		// The handler message 3000 ms later dismisses the dialog, sets the result and finishes.
	}

}
