/*
 * Lets a user recover a password by answering a security question for the phone number passed in
 * under "str_Phone". initView binds the views, initData fills the spinner from arrays, and the
 * send button copies the answer and the chosen question into fields before saveUpdateInfo posts
 * them. The server reply decides where to go: result "1" opens UpdatePswActivity, while result "0"
 * shows the server message and, if lock is "1", also opens BackPswNextActivity. Both screens are
 * started with request code 1002, so onActivityResult can pass a result code of 100 back to this
 * screen's caller and close.
 */
package com.fendetro.zs119.publicbj.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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
import java.util.logging.Handler;

import okhttp3.Call;
import okhttp3.Request;

public class BackPswActivity extends ItotemBaseActivity {

	private static String TAG = "BackPswActivity";

	/**
	 * 返回键
	 */
	private TitleLayout titlelayout;
	private Spinner question_spinner;
	private EditText answer_edit;
	private Button btn_send;
	private TextView error_msg_tv;
	// 保密问题
	private String[] arrays = { "您母亲的姓名是？", "您父亲的姓名是？", "您配偶的姓名是？",
			"您的出生地是？", "您的学号(工号)是？" };
	/**
	 * Question id sent as confidentialId: the chosen question's position in arrays plus one, as a
	 * string.
	 */
	private String type;
	private String str_Phone, str_question_spinner, str_answer_edit;
	private ProgressDialogUtil dialogUtil;
	private BaseBeanLogin baseBeanLogin;
	private Handler backPWD1Handler;
	private final int BACKPWD_SUCCEED = 1001, BACKPWD_FAIL = 1002;

	@Override
	protected void initView() {
		setContentView(R.layout.back_psw);
		titlelayout = (TitleLayout) findViewById(R.id.title_layout);
		titlelayout.setLeft1Show(true);/* 展示左1按钮 */
		titlelayout.setLeft1(R.drawable.selector_btn_back);
		question_spinner = (Spinner) findViewById(R.id.question_spinner);
		answer_edit = (EditText) findViewById(R.id.answer_edit);
		btn_send = (Button) findViewById(R.id.btn_send);
		error_msg_tv = (TextView) findViewById(R.id.error_msg_tv);
		error_msg_tv.setVisibility(View.GONE);

	}

	@Override
	protected void initData() {
		// Phone number from the launching screen; it is sent with the request and forwarded to
		// whichever screen opens next.
		str_Phone = getIntent().getStringExtra("str_Phone");
		dialogUtil = new ProgressDialogUtil(this);
		// 初始化标题栏
		titlelayout.setTitleName("密码找回");
		// The spinner shows exactly the entries of arrays, which saveUpdateInfo later matches by
		// text.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_dropdown_item, arrays);
		question_spinner.setAdapter(arrayAdapter);

	}

	@Override
	protected void setListener() {
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at click time so saveUpdateInfo sees the current values; the answer is
				// trimmed, the question text is used as shown.
				str_answer_edit = answer_edit.getText().toString().trim();
				str_question_spinner = question_spinner.getSelectedItem()
						.toString();
				saveUpdateInfo();
			}
		});
		titlelayout.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	private void saveUpdateInfo() {
		// Maps the chosen text to its 1-based position, e.g. "您的出生地是？" at index 3 gives "4"; the
		// spinner offers only these five entries.
		if (str_question_spinner.equals(arrays[0])) {
			type = "1";
		} else if (str_question_spinner.equals(arrays[1])) {
			type = "2";
		} else if (str_question_spinner.equals(arrays[2])) {
			type = "3";
		} else if (str_question_spinner.equals(arrays[3])) {
			type = "4";
		} else if (str_question_spinner.equals(arrays[4])) {
			type = "5";
		}

		Map<String, String> params = new HashMap<>();
		params.put("phone", str_Phone);
		params.put("confidentialId", type);
		params.put("answer", str_answer_edit);
		// onBefore shows the progress dialog and onAfter hides it once the call ends.
		OkHttpUtils.post().url(UrlUtil.getBackPswUrl()).params(params).tag(this)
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
			public void onResponse(String response) {
				Gson gson = new Gson();
				BaseBeanLogin result = null;
				Type cvbType = new TypeToken<BaseBeanLogin>() {
				}.getType();
				// A body that is not valid JSON leaves result null and falls through to the
				// network-error toast.
				try {
					result = gson
							.fromJson(
									response,
									cvbType);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (result == null) {
					ToastAlone.show(R.string.net_error);
				} else if ("0".equals(result.getResult())) {
					error_msg_tv.setText(result.getMsg());
					error_msg_tv.setVisibility(View.VISIBLE);
					LogUtil.i("yz", "0=" + response);
					// With lock "1" the flow switches to the SMS-code screen for the same phone.
					if ("1".equals(result.getLock())) {
						Intent dataIntent = new Intent();
						dataIntent.putExtra("str_Phone", str_Phone);
						dataIntent.setClass(BackPswActivity.this,
								BackPswNextActivity.class);
						startActivityForResult(dataIntent, 1002);
					}
				} else if ("1".equals(result.getResult())) {
					Intent dataIntent = new Intent();
					dataIntent.putExtra("str_Phone", str_Phone);
					dataIntent.setClass(BackPswActivity.this,
							UpdatePswActivity.class);
					startActivityForResult(dataIntent, 1002);
					LogUtil.i(TAG, response);
					LogUtil.i("yz", response);

				}
			}
		});
	}

	@Override
	protected void onResume() {
		// Hides any earlier server message whenever the screen comes back into view, e.g. after
		// returning from a launched screen.
		error_msg_tv.setVisibility(View.GONE);
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1002:// 密码重设后返回
			// 100 is the code BackPswNextActivity sets after a successful reset; it is forwarded
			// with the same data so this screen's caller sees it too, and this screen closes.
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
