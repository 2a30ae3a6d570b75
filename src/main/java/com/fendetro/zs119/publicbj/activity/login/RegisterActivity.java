/*
 * Runs the first registration step: the user enters an 11-digit phone number, asks the server to
 * check it, and then types the code that the server returned before moving on. Tapping the send
 * button posts the number to the check-phone endpoint and starts a 60-second countdown on the
 * button. A result of "0" stores the returned code in mNums, paired with the number it was issued
 * for. Tapping next compares the typed code and the current number against that pair and, on a
 * match, opens RegisterNextActivity with request 1001. When that screen reports result 100, this
 * one passes the result to its own caller and closes.
 */
package com.fendetro.zs119.publicbj.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @用途: 用户注册-手机号验证
 */
public class RegisterActivity extends ItotemBaseActivity implements View.OnClickListener {
	private static String TAG = RegisterActivity.class.getSimpleName();
	private TitleLayout titlelayout;
	private Button next_btn, send_identify_btn;
	private EditText phone_edit;
	private EditText secret_edit;
	private String str_secret_edit;
	private String str_phone_edit;
	private String ide_code;
	private ProgressDialogUtil dialogUtil;
	/**
	 * Length of the resend countdown in seconds; recLen is reset to it each time a countdown
	 * reaches zero.
	 */
	private static final int times = 60;
	/**
	 * Seconds left in the current countdown; runnable takes one off each second.
	 */
	private int recLen = times;
	/**
	 * Code returned by the last successful phone check; it stays empty until one arrives, and the
	 * next step rejects an empty typed code before it compares, so nothing matches before then.
	 */
	private String mNums = "";
	/**
	 * Number that the stored code was issued for, so a code stops matching once the number field
	 * is changed to another number.
	 */
	private String mNumsPhone = "";
	@Override
	protected void initView() {
		setContentView(R.layout.register);
		dialogUtil = new ProgressDialogUtil(this);
		titlelayout = (TitleLayout) findViewById(R.id.title_layout);
		titlelayout.setLeft1Show(true);
		titlelayout.setLeft1(R.drawable.selector_btn_back);
		next_btn = (Button) findViewById(R.id.next_btn);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		secret_edit = (EditText) findViewById(R.id.secret_edit);
		send_identify_btn = (Button) findViewById(R.id.send_identify_btn);
	}

	@Override
	protected void initData() {
		titlelayout.setTitleName("快速注册");
	}

	/**
	 * 功能描述:创建随机数
	 * 
	 * @param n
	 *            随机数的位数
	 * @return 返回随机数
	 */
	public static String random(int n) {
		// Only 1 to 10 digits are allowed because each digit 0-9 may appear at most once in the
		// result.
		if (n < 1 || n > 10)
			throw new IllegalArgumentException("cannot random " + n
					+ " bit number");
		SecureRandom ran = new SecureRandom();
		// A single digit needs no tracking of used digits.
		if (n == 1) {
			return String.valueOf(ran.nextInt(10));
		}
		// Bit k is set once digit k has been used; e.g. after picking 3 and 7 the field is 8 + 128
		// = 136.
		int bitField = 0;
		char[] chs = new char[n];
		for (int i = 0; i < n; i++) {
			// 每位数字不重复
			while (true) {
				// Draws again until an unused digit comes up, so with n = 10 the result is an
				// ordering of all ten digits, and later positions may need several draws.
				int k = ran.nextInt(10);
				if ((bitField & (1 << k)) == 0) {
					bitField |= 1 << k;
					// Turns digit 0-9 into its character by adding it to '0'.
					chs[i] = (char) (k + '0');
					break;
				}
			}
		}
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
		case R.id.send_identify_btn:
			// The number is read and trimmed again in each branch so that every press sees the
			// current text of the field.
			str_phone_edit = phone_edit.getText().toString().trim();
			if (str_phone_edit.equals("")) {
				ToastAlone.show("请先填写手机号");
				return;
			}
			// Only the length is checked before sending, so any 11-character entry is accepted.
			if (str_phone_edit.length() == 11) {
				// The button stays disabled until runnable reaches zero, which keeps a second
				// request and a second countdown from starting.
				send_identify_btn.setClickable(false);
				CheckUeserReq();
				send_identify_btn.setBackgroundResource(R.drawable.identifying_code_d);
				// The countdown starts as soon as the request is sent, whatever the server
				// answers.
				handler.postDelayed(runnable, 1000);
				
			} else {
				ToastAlone.show("请先填写正确的手机号");
			}
			break;
		case R.id.next_btn:
			str_phone_edit = phone_edit.getText().toString().trim();
			str_secret_edit = secret_edit.getText().toString().trim();
			
			if (str_phone_edit.equals("")) {
				ToastAlone.show("请先填写手机号");
				return;
			} else if (str_phone_edit.length() != 11) {
				ToastAlone.show("号码位数不合法");
				return;
			}
			if(TextUtils.isEmpty(str_secret_edit)){
				ToastAlone.show("验证码不能为空");
				return;
			}
			// The code is checked here against the one the phone check returned, and the number
			// must equal the one that request was made for; e.g. a code received for one number
			// fails if the field now holds a different number.
			if(str_secret_edit.equals(mNums) && str_phone_edit.equals(mNumsPhone)){
				Intent dataIntent = new Intent();
				dataIntent.putExtra("str_Phone", str_phone_edit);
				dataIntent.setClass(RegisterActivity.this, RegisterNextActivity.class);
				// Request code 1001 is matched in onActivityResult.
				startActivityForResult(dataIntent, 1001);
			} else {
				ToastAlone.show("验证码不正确");
			}
			break;
		}

	}
	
	/**
	 * Bound to the thread that creates the activity, so runnable runs there and can update the
	 * button.
	 */
	Handler handler = new Handler();
	// 重新获取验证码的倒计时
	Runnable runnable = new Runnable() {

	    // Each tick shows the remaining seconds; at zero it restores the button, and otherwise it
	    // posts itself again. Starting from 60, the label reads 59 after the first second, and the
	    // button is enabled again after 60 ticks.
	    public void run() {
	        recLen--;
	        send_identify_btn.setText("重新获取("+recLen+")");
	        if (recLen == 0) {
	        	// Resetting here lets the next press start a full 60-second countdown.
	        	recLen = times;
	            send_identify_btn.setClickable(true);
	            send_identify_btn.setText("重新获取");
	    		send_identify_btn.setBackgroundResource(R.drawable.identifying_code_selector);
	        } else {
	        	handler.postDelayed(this, 1000);
	        }
	    }
	};

	/**
	 * 检测手机号是否注册
	 */
	private void CheckUeserReq() {
		// Captured before the request so the stored code is paired with the number it was sent
		// for, even if str_phone_edit changes while the request runs.
		final String phone = str_phone_edit;
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		OkHttpUtils.post().url(UrlUtil.getCheckPhoneUrl())
				.params(params).tag(this).build()
				.execute(new StringCallback() {

					// onBefore and onAfter show and hide the progress dialog around the request.
					public void onBefore(Request request) {
						super.onBefore(request);
						dialogUtil.showProgressDialog();
					}

					public void onAfter() {
						super.onAfter();
						dialogUtil.dismissProgressDialog();
					}

					public void onError(Call call,
							Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					public void onResponse(String response) {
						LogUtil.i("cxm", "regist response received");
						Gson gson = new Gson();
						BaseBeanLogin result = null;
						Type cvbType = new TypeToken<BaseBeanLogin>() {}.getType();
						try {
							// Malformed JSON leaves result null, which is reported below as a
							// network error.
							result = gson.fromJson(response, cvbType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						if (result != null) {
							// Result "0" means the number is free and the response carries the
							// code; "2" and "1" only show a message, and any other value does
							// nothing.
							if ("0".equals(result.getResult())) {
								
								mNums = result.getNums();
								mNumsPhone = phone;
								LogUtil.i("yz", "mNums received");
							} else if ("2".equals(result.getResult())) {
								Toast.makeText(mContext, "手机号格式错误！",
										Toast.LENGTH_SHORT).show();
							} else if ("1".equals(result.getResult())) {
								Toast.makeText(mContext, "手机号已存在！",
										Toast.LENGTH_SHORT).show();
								LogUtil.i(TAG, response);
							}
						} else {
							ToastAlone.show(R.string.net_error);
						}
					}
				});
	}

	/**
	 * 获取短信验证码
	 */
	private void identifyReq() {
		// 短信网关
		ide_code = random(4);
		Map<String, String> params = new HashMap<String, String>();
		params.put("corp_id", "YOUR_CORP_ID");
		params.put("corp_pwd", "YOUR_CORP_PASSWORD");
		params.put("corp_service", "YOUR_CORP_SERVICE");
		params.put("mobile", str_phone_edit);
		params.put("msg_content", ide_code);
		String identifyurl = "http://service2.baiwutong.com:8080/sms_send2.do";
		OkHttpUtils.post().url(identifyurl)
				.params(params).tag(this).build()
				.execute(new StringCallback() {

					public void onBefore(Request request) {
						super.onBefore(request);
						dialogUtil.showProgressDialog();
					}

					public void onAfter() {
						super.onAfter();
						dialogUtil.dismissProgressDialog();
					}

					public void onError(Call call,
							Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					public void onResponse(String response) {
						Gson gson = new Gson();
						BaseBeanLogin baseBeanLogin = null;
						Type cvbType = new TypeToken<BaseBeanLogin>() {
						}.getType();
						try {
							baseBeanLogin = gson.fromJson(response, cvbType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						dialogUtil.showProgressDialog();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			// 100 is the result RegisterNextActivity sets after a successful registration, and
			// passing it on with the data lets this screen's caller see the same outcome. Any
			// other result, such as backing out, leaves this screen open.
			if (resultCode == 100) {
				setResult(100, data);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removes a pending countdown tick so runnable does not run after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * 手机号验证
	 * 
	 * @param mobiles
	 * @return 验证通过返回true
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
}
