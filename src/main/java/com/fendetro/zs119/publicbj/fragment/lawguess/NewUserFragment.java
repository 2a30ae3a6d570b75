/*
 * Runs the first sign-up step. It collects the phone number, verification code, password and
 * confirmation, checks them, and passes phone and password on to NewUser2Fragment. Tapping the
 * send button checks the phone number and posts it to the friend-check endpoint, and only a "0"
 * result calls SignUtil.getMessage for that number. The next button checks the fields in a fixed
 * order and stops at the first failure with a toast. The phone it passes on is the value saved at
 * the last send tap, not re-read from the field.
 */
package com.fendetro.zs119.publicbj.fragment.lawguess;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.SignUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserFragment extends ItotemBaseFragment implements View.OnClickListener {


	private EditText phone_edit;// 手机号
	private EditText verify_edit;// 验证码
	private EditText secret_edit;// 密码
	private EditText confirm_mm_edit;// 确认密码
	private Button next_btn;// 下一步
	private Button send_verify_btn;// 发送验证码
	private View rootView;
	private String phone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.login_signup_newuser1, container,false);
		return rootView;
	}

	@Override
	protected void initView() {
		phone_edit = (EditText) rootView.findViewById(R.id.phone_edit);
		verify_edit = (EditText) rootView.findViewById(R.id.verify_edit);
		secret_edit = (EditText) rootView.findViewById(R.id.secret_edit);
		confirm_mm_edit = (EditText) rootView.findViewById(R.id.confirm_mm_edit);
		next_btn = (Button) rootView.findViewById(R.id.next_btn);
		send_verify_btn = (Button) rootView.findViewById(R.id.send_identify_btn);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		send_verify_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_identify_btn:
			// Stored in the field so the next-button branch can hand the same number to
			// NewUser2Fragment; if send was never tapped it is still null there.
			phone = phone_edit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				ToastAlone.show("手机号码不能为空");
			} else if(phone.length() != 11){
				ToastAlone.show("手机号码格式不正确");
			}else{
				addFriend(phone);
			}
			break;
		case R.id.next_btn:
			String yzm = verify_edit.getText().toString().trim();
			String mm = secret_edit.getText().toString().trim();
			String ymm = confirm_mm_edit.getText().toString().trim();
			if(TextUtils.isEmpty(yzm)){
				ToastAlone.show("验证码不能为空");
				return;
			}
			
			// The typed code must equal the value returned by the inherited spUtil.getYZM(); the
			// empty match branch just lets the later checks go on.
			if (spUtil.getYZM().equals(yzm)) {
				
			}else {
				ToastAlone.show("您输入的验证码不对");
				return;
			}
			if(TextUtils.isEmpty(mm)){
				ToastAlone.show("密码不能为空");
				return;
			}
			
			// Passwords must be at least 6 characters after trimming, e.g. "abc12" is rejected and
			// "abc123" passes.
			if(mm.length()<6){
				ToastAlone.show("密码长度不能小于6位");
				return;
			}
			
			if(TextUtils.isEmpty(ymm)){
				ToastAlone.show("确认密码不能为空");
				return;
			}
			
			// Replacing inside index_framelayout with addToBackStack(null) lets Back return to
			// this step; the next fragment reads the "phone" and "password" arguments.
			if(mm.equals(ymm)){
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager(); 
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				Fragment newUser2Fragment = new NewUser2Fragment();
				fragmentTransaction.replace(R.id.index_framelayout, newUser2Fragment);
				Bundle  bundle = new Bundle();
				bundle.putString("phone", phone);
				bundle.putString("password", mm);
				newUser2Fragment.setArguments(bundle);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
				
			}else
			{
				ToastAlone.show("密码和确认密码不一致！");
			}
			
			break;
		}

	}
	

	/**
	 * Posts the phone with type "0" to UrlUtil.getCheckFriends(), tagged with this fragment.
	 * Result "1" shows that the user is already registered, and "0" calls SignUtil.getMessage with
	 * mContext and the phone. Other results and JSON errors only print a stack trace, and a null
	 * or empty response is ignored.
	 */
	protected void addFriend(String phone) {
		Map<String ,String> params = new HashMap<String,String>();
		params.put("phone", phone);
		params.put("type", "0");
		OkHttpUtils.post().url(UrlUtil.getCheckFriends()).params(params).tag(this).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e) {
				// Network failures show the shared net_error string and log the exception message
				// under the inherited TAG.
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG,e.getMessage());
			}

			@Override
			public void onResponse(String response) {
				Log.i("callback",response);
				if (response != null && !"".equals(response)) {
					try {
						JSONObject obj = new JSONObject(response);
						if ("1".equals(obj.getString("result"))) {
							ToastAlone.show("该用户已注册");
						} else if ("0".equals(obj.getString("result"))) {
							SignUtil.getMessage(mContext,phone);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

}
