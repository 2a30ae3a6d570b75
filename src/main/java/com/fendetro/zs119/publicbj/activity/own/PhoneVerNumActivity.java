/*
 * Runs a screen that checks a one-time SMS code before the user can go on to the next step.
 * initData reads the target phone number from the launching intent and shows the stored registered
 * number with its middle digits masked. Tapping the send button locks the button, starts a
 * 60-second countdown and asks the server to send a code; a good reply stores the code in mNums.
 * Tapping next compares the typed code with mNums and opens ModifyPswProActivity for request 1003.
 * A result of 100 from that screen is passed back to this screen's caller.
 */
package com.fendetro.zs119.publicbj.activity.own;

import android.content.Intent;
import android.os.Handler;
import android.text.TextPaint;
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

/**
 * 原手机号验证
 * 
 */
public class PhoneVerNumActivity extends ItotemBaseActivity implements
		View.OnClickListener {
	/**
	 * Value the countdown resets to when it reaches zero, so each new request again waits 60
	 * seconds.
	 */
	private static final int times = 60;
	private static String TAG = PhoneVerNumActivity.class.getSimpleName();
	private Button next_btn, send_identify_btn;
	private TitleLayout titlelayout;
	private ProgressDialogUtil dialogUtil;
	private EditText secret_edit, phone_edit;
	private TextView sms_title_tv, sms_content_tv;
	private String str_Phone, PhoneNum, str_phone_edit, str_secret_edit,
			str_sms_title_tv, str_sms_content_tv, ide_code;
	/**
	 * Seconds left on the resend countdown; runnable lowers it by one on each tick.
	 */
	private int recLen = 60;

	@Override
	protected void initView() {
		setContentView(R.layout.phone_ver_num);
		dialogUtil = new ProgressDialogUtil(this);
		titlelayout = (TitleLayout) findViewById(R.id.title_layout);
		titlelayout.setLeft1Show(true);
		titlelayout.setLeft1(R.drawable.selector_btn_back);
		next_btn = (Button) findViewById(R.id.next_btn);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		secret_edit = (EditText) findViewById(R.id.secret_edit);
		send_identify_btn = (Button) findViewById(R.id.send_identify_btn);
		sms_title_tv = (TextView) findViewById(R.id.sms_title_tv);
		TextPaint tp = sms_title_tv.getPaint();
		tp.setFakeBoldText(true); // 设置文本加粗
		sms_content_tv = (TextView) findViewById(R.id.sms_content_tv);
	}

	@Override
	protected void initData() {
		titlelayout.setTitleName("修改密保问题");
		// 接受上一个页面的手机号
		str_phone_edit = getIntent().getStringExtra("str_Phone");
		// Masking keeps the first three characters and everything from index 7 on, so
		// "13812345678" shows as "138****5678". The registered number must have at least 7
		// characters, or substring throws.
		PhoneNum = spUtil.getRegisterPhone();
		String rs = PhoneNum.substring(0, PhoneNum.length()
				- PhoneNum.substring(3).length())
				+ "****" + PhoneNum.substring(7);
		sms_content_tv.setText("请用密保手机\n" + rs + "\n获取验证码短信");
	}

	/**
	 * Holds the code the server returned; it stays empty until a reply with result "0" or "1"
	 * arrives, so until then any non-empty typed code fails the check.
	 */
	private String mNums = "";

	/**
	 * 获取不重复的n位随机数
	 * 
	 * @param n
	 *            随机数的位数,n的范围为[1,10]
	 * @return 不重复的n位随机数
	 */
	public static String random(int n) {
		if (n < 1 || n > 10) {
			throw new IllegalArgumentException("cannot random " + n
					+ " bit number");
		}
		Random ran = new Random();
		if (n == 1) {
			return String.valueOf(ran.nextInt(10));
		}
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

	/**
	 * Handler on the main thread that drives the countdown, so runnable can update the button
	 * directly.
	 */
	Handler handler = new Handler();

	/**
	 * One tick per second: starting from 60 the button reads "重新获取(59)" after one second, and so
	 * on. At 0 the counter is reset, the button is enabled again and the tick stops posting
	 * itself.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// handler自带方法实现定时器
			recLen--;
			send_identify_btn.setText("重新获取(" + recLen + ")");
			if (recLen == 0) {
				recLen = times;
				send_identify_btn.setClickable(true);
				send_identify_btn.setText("重新获取");
				send_identify_btn
						.setBackgroundResource(R.drawable.identifying_code_selector);
			} else {
				handler.postDelayed(this, 1000);// 1000指１秒
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_identify_btn:
			// The button is made unclickable before the request, so a second tap cannot start a
			// second countdown while one is running.
			send_identify_btn.setClickable(false);
			CheckUeserReq();
			send_identify_btn
					.setBackgroundResource(R.drawable.identifying_code_d);
			handler.postDelayed(runnable, 1000);// 调用
			break;
		case R.id.next_btn:
			str_secret_edit = secret_edit.getText().toString().trim();
			if (TextUtils.isEmpty(str_secret_edit)) {
				ToastAlone.show("验证码不能为空");
			} else {

				// The check is a plain string compare against the last code received, so a later
				// request replaces the code that counts.
				if (str_secret_edit.equals(mNums)) {
					Intent dataIntent = new Intent();
					dataIntent.putExtra("str_Phone", str_phone_edit);
					dataIntent.setClass(this, ModifyPswProActivity.class);
					startActivityForResult(dataIntent, 1003);
				} else {
					ToastAlone.show("验证码不正确");
				}

			}
			break;
		default:
			break;
		}

	}

	// 取短信验证码
	private void CheckUeserReq() {
		// The request uses the number passed in the intent extra, not the registered number that
		// is shown on screen.
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", str_phone_edit);
		params.put("type", "1");
		OkHttpUtils
				.post()
				.url(UrlUtil.getCheckPhoneUrl())
				.params(params).tag(this).build()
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
						Gson gson = new Gson();
						BaseBeanLogin result = null;
						Type cvbType = new TypeToken<BaseBeanLogin>() {
						}.getType();
						// Malformed JSON leaves result null, which falls through to the generic
						// load-failure toast.
						try {
							result = gson.fromJson(response, cvbType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						if (null == result) {
							ToastAlone.show(R.string.loading_fail);
						} else if ("0".equals(result.getResult())) {

							mNums = result.getNums();

						} else if ("2".equals(result.getResult())) {
							Toast.makeText(mContext, "手机号格式错误！",
									Toast.LENGTH_SHORT).show();
						} else if ("1".equals(result.getResult())) { // 发送验证码时的情况
							Toast.makeText(mContext, "获取成功，请稍候", Toast.LENGTH_SHORT)
									.show();
							mNums = result.getNums();
							LogUtil.i(TAG, response);
						}

					}
				});
	}

	@Override
	protected void onDestroy() {
		// Removing the pending tick stops runnable from touching the button after the activity is
		// gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// Only result code 100 from the next screen is forwarded together with its data, and this
		// screen then closes. Any other result leaves the user here.
		case 1003:
			if (resultCode == 100) {
				setResult(100, data);
				finish();
			}
			break;

		default:
			break;
		}

	}
}
