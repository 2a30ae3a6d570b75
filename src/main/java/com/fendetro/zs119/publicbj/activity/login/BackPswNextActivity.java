/*
 * Second step of password recovery: it asks the server to text a verification code to the phone
 * passed in as "str_Phone", checks the typed code and a new password, then posts the new password.
 * CheckUeserReq stores the code returned by the server in mNums, and the next button compares the
 * typed code against it before SendReq may run, so a code request has to complete first. A Handler
 * runnable counts recLen down once per second, keeping the send button disabled for times seconds.
 * On a successful reset the screen sets result 100 and finishes.
 */
package com.fendetro.zs119.publicbj.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BaseBeanLogin;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

public class BackPswNextActivity extends ItotemBaseActivity implements
		View.OnClickListener {
	private static String TAG = "BackPswNextActivity";
	private Button next_btn;
	private EditText secret_edit;
	private EditText new_psw_edit;
	private EditText new_psw_enter_edit;
	private Button send_identify_btn;
	private TextView phone_tv;
	private String str_secret_edit;
	private String str_new_psw_edit;
	private String str_new_psw_enter_edit;
	private String str_phone_edit;
	/**
	 * Length of the resend cooldown in seconds; recLen is reset to it when a countdown ends.
	 */
	private static final int times = 60;// 获取短信验证码间隔

	private ProgressDialogUtil dialogUtil;
	/**
	 * 返回键
	 */
	private TitleLayout titlelayout;
	private TextView iv_countdown;
	private String ide_code;
	/**
	 * Seconds left in the current countdown; only the runnable changes it after start.
	 */
	private int recLen = times;
	/**
	 * Code returned by the server; it stays empty until a code request answers with result "0" or
	 * "1", so before that any non-empty typed code is rejected.
	 */
	private String mNums = "";

	@Override
	protected void initView() {
		setContentView(R.layout.back_psw_next);

		str_phone_edit = getIntent().getStringExtra("str_Phone");
		dialogUtil = new ProgressDialogUtil(this);
		titlelayout = (TitleLayout) findViewById(R.id.title_layout);
		titlelayout.setLeft1Show(true);/* 展示左1按钮 */
		titlelayout.setLeft1(R.drawable.selector_btn_back);
		next_btn = (Button) findViewById(R.id.next_btn);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		// 接收传值
		phone_tv.setText(str_phone_edit);
		secret_edit = (EditText) findViewById(R.id.secret_edit);
		new_psw_edit = (EditText) findViewById(R.id.new_psw_edit);
		new_psw_enter_edit = (EditText) findViewById(R.id.new_psw_enter_edit);
		send_identify_btn = (Button) findViewById(R.id.send_identify_btn);
		iv_countdown = (TextView) findViewById(R.id.iv_countdown);
	}

	@Override
	protected void initData() {
		// 初始化标题栏
		titlelayout.setTitleName("找回密码");
	}

	// 产生随机的n位整数
	public static String random(int n) {
		// Digits are drawn without repeats and only ten digits exist, so n above 10 could never be
		// filled.
		if (n < 1 || n > 10) {
			throw new IllegalArgumentException("cannot random " + n
					+ " bit number");
		}
		Random ran = new Random();
		if (n == 1) {
			return String.valueOf(ran.nextInt(10));
		}
		// bitField marks taken digits, bit k set once digit k is used; after picking 3 then 7 it
		// is 136 (bits 3 and 7), so a later 3 or 7 is redrawn.
		int bitField = 0;
		char[] chs = new char[n];
		for (int i = 0; i < n; i++) {
			while (true) {
				int k = ran.nextInt(10);
				if ((bitField & (1 << k)) == 0) {
					bitField |= 1 << k;
					chs[i] = (char) (k + '0');
					break;
				}
			}
		}
		// The first digit may be 0, e.g. n = 4 can give "0952", so the result is a digit string
		// rather than a number.
		return new String(chs);
	}

	@Override
	protected void setListener() {
		next_btn.setOnClickListener(this);
		send_identify_btn.setOnClickListener(this);
		titlelayout.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.send_identify_btn:
			// The button is disabled and greyed before the request is sent; the runnable restores
			// it when the countdown ends, whether or not the request succeeded.
			send_identify_btn.setClickable(false);
			CheckUeserReq();
			send_identify_btn
					.setBackgroundResource(R.drawable.identifying_code_d);
			// First tick comes one second after the click.
			handler.postDelayed(runnable, 1000);
			break;
		// 下一步
		case R.id.next_btn:
			str_secret_edit = secret_edit.getText().toString().trim();
			str_new_psw_edit = new_psw_edit.getText().toString().trim();
			str_new_psw_enter_edit = new_psw_enter_edit.getText().toString()
					.trim();
			// Checks run in order: empty code, code not equal to mNums, confirmation length
			// outside 6-12, then equality; only the confirmation's length is checked, but because
			// both passwords must match to reach SendReq, both end up 6-12 long.
			if (TextUtils.isEmpty(str_secret_edit)) {
				ToastAlone.show("验证码不能为空");
			} else if (!str_secret_edit.equals(mNums)) {
				ToastAlone.show("验证码不正确");
			} else if (str_new_psw_enter_edit.length() > 12
					|| str_new_psw_enter_edit.length() < 6) {
				ToastAlone.show("请输入6-12位密码");
			} else if (str_new_psw_edit.equals(str_new_psw_enter_edit)) {
				SendReq();
			} else if (!str_new_psw_edit.equals(str_new_psw_enter_edit)) {
				Toast.makeText(mContext, "两次密码不一致！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Created with no looper argument, so it posts to the thread that builds the activity, where
	 * the runnable can update the button.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Decrements before showing, so the first tick shows 59 and the sixtieth reaches 0,
			// which re-enables the button and stops rescheduling.
			recLen--;
			send_identify_btn.setText("重新获取(" + recLen + ")");
			if (recLen == 0) {
				recLen = times;
				send_identify_btn.setClickable(true);

				send_identify_btn.setText("重新获取");
				send_identify_btn
						.setBackgroundResource(R.drawable.identifying_code_selector);
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removes any pending tick so the countdown does not touch the views after the screen is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Posts the phone with type "1" to request a verification code; the reply fills mNums.
	 */
	private void CheckUeserReq() {

		Map<String, String> params = new HashMap<>();
		params.put("phone", str_phone_edit);
		params.put("type", "1");
		OkHttpUtils.post().url(UrlUtil.getCheckPhoneUrl()).params(params)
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
			public void onResponse(String response) {
				LogUtil.i("cxm", "regist =" + response);
				Gson gson = new Gson();
				BaseBeanLogin result = null;
				Type cvbType = new TypeToken<BaseBeanLogin>() {
				}.getType();
				try {
					result = gson
							.fromJson(
									response,
									cvbType);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// Results "0" and "1" both carry the code in nums and only "1" shows the sent
				// toast; result "2" reports a bad phone format.
				if (result == null) {
					ToastAlone.show(R.string.net_error);
				} else if ("0".equals(result.getResult())) {
					mNums = result.getNums();
				} else if ("2".equals(result.getResult())) {
					Toast.makeText(mContext, "手机号格式错误！", Toast.LENGTH_SHORT)
							.show();
				} else if ("1".equals(result.getResult())) {
					mNums = result.getNums();
					Toast.makeText(mContext, "发送成功，请稍等", Toast.LENGTH_SHORT)
							.show();
					LogUtil.i(TAG, response);
				}
			}
		});
	}

	/**
	 * Posts the phone and both password fields; the verification code was already checked locally
	 * against mNums and is not sent.
	 */
	private void SendReq() {
		Map<String, String> params = new HashMap<>();
		params.put("phone", str_phone_edit);
		params.put("password", str_new_psw_edit);
		params.put("checkpassword", str_new_psw_enter_edit);
		OkHttpUtils.post().url(UrlUtil.getBackPswNextUrl()).params(params)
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
			public void onResponse(String response) {
				LogUtil.i("cxm", "regist =" + response);
				Gson gson = new Gson();
				BaseBeanLogin result = null;
				Type cvbType = new TypeToken<BaseBeanLogin>() {
				}.getType();
				try {
					result = gson
							.fromJson(
									response,
									cvbType);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// A null result comes from an unparseable body and is reported as a network error.
				if (result == null) {
					ToastAlone.show(R.string.net_error);
				} else if ("0".equals(result.getResult())) {
					Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT)
							.show();
					LogUtil.i("yz", "0=" + response);
				} else if ("2".equals(result.getResult())) {
					Toast.makeText(mContext, "手机号格式错误！", Toast.LENGTH_SHORT)
							.show();
				} else if ("1".equals(result.getResult())) {
					Toast.makeText(mContext, "密码修改成功！", Toast.LENGTH_SHORT).show();
					ToastAlone.show(result.getMsg());
					// 重新登陆
					Intent dataIntent = new Intent();
					// Result code 100 is what BackPswActivity.onActivityResult waits for to close
					// the recovery flow.
					setResult(100, dataIntent);
					finish();
					LogUtil.i(TAG, response);
					LogUtil.i("yz", response);

				}
			}
		});
	}
}
