/*
 * Password reset screen: initView binds the views and initData then reads the phone number passed
 * in the "str_Phone" intent extra, so initData depends on titlelayout already being set. The
 * submit button validates both trimmed entries and, when they pass, saveUpdateInfo posts phone,
 * password and confirmation to the reset URL. A server result of "1" hands the phone number back
 * to the caller with result code 100 and closes the screen.
 */
package com.fendetro.zs119.publicbj.activity.login;

import android.content.Intent;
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @ClassName UpdatePswActivity
 * @Description 密码重置
 */
public class UpdatePswActivity extends ItotemBaseActivity {
	private TitleLayout titlelayout;
	private Button btn_send;
	private EditText secret_edit;
	private EditText afirm_secret_edit;

	/**
	 * Trimmed copies of the two entries, refreshed on each submit click and read later by
	 * saveUpdateInfo when it builds the request.
	 */
	private String str_secret_edit;
	private String str_afirm_secret_edit;
	/**
	 * Phone number received from the launching screen; it is sent with the request and passed back
	 * on success.
	 */
	private String str_Phone;
	private ProgressDialogUtil dialogUtil;
	private static String TAG="UpdatePswActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.update_psw);
		titlelayout = (TitleLayout) findViewById(R.id.title_layout);
		titlelayout.setLeft1Show(true);
		titlelayout.setLeft1(R.drawable.selector_btn_back);
		btn_send = (Button) findViewById(R.id.btn_send);
		secret_edit = (EditText) findViewById(R.id.secret_edit);
		afirm_secret_edit = (EditText) findViewById(R.id.afirm_secret_edit);
	}

	@Override
	protected void initData() {
		dialogUtil=new ProgressDialogUtil(this);
		titlelayout.setTitleName("更新密码");
		str_Phone = getIntent().getStringExtra("str_Phone");
	}

	@Override
	protected void setListener() {
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming means leading or trailing spaces never count toward the 6 to 12
				// character length.
				str_secret_edit = secret_edit.getText().toString().trim();
				str_afirm_secret_edit = afirm_secret_edit.getText().toString()
						.trim();
				// Equal entries of 6 to 12 characters are submitted; other equal entries get the
				// length hint. When they differ the confirm field's length is checked: 6 to 12
				// characters gets the mismatch toast, any other length gets the length hint.
				if (str_secret_edit.equals(str_afirm_secret_edit)) {
					if (str_secret_edit.length() < 6 || str_secret_edit.length() > 12) {
						ToastAlone.show("请输入6-12位密码");
						return;
					}
					// Only reached when both entries match and have 6 to 12 characters, so the
					// request always carries two equal passwords.
					saveUpdateInfo();
					LogUtil.i("yz", "str_secret_edit.equals(str_afirm_secret_edit)="
								+ str_secret_edit.equals(str_afirm_secret_edit));
				} else if(afirm_secret_edit.length()<=12&&afirm_secret_edit.length()>=6) {

					Toast.makeText(mContext, "两次密码不一致！", Toast.LENGTH_SHORT)
							.show();
					LogUtil.i("yz", "ELSE=str_secret_edit.equals(str_afirm_secret_edit)="
							+ str_secret_edit.equals(str_afirm_secret_edit));
				}else {
					ToastAlone.show("请输入6-12位密码");
				}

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

	// 更新用户信息
	private void saveUpdateInfo() {

		// The request carries three form fields: phone, password and checkpassword, the last being
		// the confirmation entry.
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", str_Phone);
		params.put("password", str_secret_edit);
		params.put("checkpassword", str_afirm_secret_edit);

		// Tagging the request with this activity associates it with the screen; onBefore and
		// onAfter show and hide the progress dialog around it.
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
						Gson gson = new Gson();
						Type beanType = new TypeToken<BaseBeanLogin>() {
						}.getType();
						// A body that fails to parse leaves result null and is reported with the
						// same network error toast as a failed request.
						BaseBeanLogin result = null;
						try {
							result = gson.fromJson(response, beanType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						if (result == null) {
							ToastAlone.show(R.string.net_error);
							LogUtil.i("yz", "null=" + response);
						} else if ("0".equals(result.getResult())) {
							LogUtil.i("yz", "0=" + response);
							// Result "0" shows the server's own message and keeps the screen open
							// so the user can retry.
							ToastAlone.show(result.getMsg());
						} else if ("1".equals(result.getResult())) {
							LogUtil.i("yz", "1=" + response);
							LogUtil.i(TAG, response);
							ToastAlone.show("修改成功");
							Intent dataIntent = new Intent();
							dataIntent.putExtra("str_Phone", str_Phone);
							// Result code 100 plus the phone extra lets the caller identify the
							// account that was reset; result values other than "0" and "1" show
							// nothing.
							UpdatePswActivity.this.setResult(100, dataIntent);
							finish();
						}
					}
				});
	}

}
