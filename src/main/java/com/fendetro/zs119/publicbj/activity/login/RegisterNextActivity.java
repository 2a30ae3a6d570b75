/*
 * Runs the second registration step for the phone number passed in as the "str_Phone" extra: the
 * user sets a password, picks a district and picks an identity group. On start it posts a province
 * to the degree endpoint and fills the identity spinner from the returned list. The two spinner
 * listeners record the chosen district position and the group id and name. The send button checks
 * the entries in order before it posts them to the registration endpoint. A result of "1" saves
 * the group name, sets result 100 and closes, and the calling screen then closes too.
 */
package com.fendetro.zs119.publicbj.activity.login;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.fendetro.zs119.publicbj.bean.DegreeBaseBean;
import com.fendetro.zs119.publicbj.bean.DegreeBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @用途: 用户注册-设置密码、归属地及身份
 */
public class RegisterNextActivity extends ItotemBaseActivity {
	private static String TAG = RegisterNextActivity.class.getSimpleName();
	private TitleLayout titlelayout;
	private Spinner attribution_spinner;
	private Spinner degree_spinner;
	private Button btn_send;
	private EditText secret_edit;
	private EditText afirm_secret_edit;
	private String str_secret_edit, str_afirm_secret_edit;
	private String str_answer_edit;
	private String str_Phone;
	private String type;
	private BaseBeanLogin baseBeanLogin;
	private ProgressDialogUtil dialogUtil;
	private String[] arrays = { "您母亲的姓名是？", "您父亲的姓名是？", "您配偶的姓名是？",
			"您的出生地是？", "您的学号(工号)是？" };
	/**
	 * Shown in the district spinner; the selected position indexes both this array and code_nums.
	 */
	private String[] attribution_citys = { "海淀", "朝阳", "东城", "西城", "丰台", "延庆",
			"房山", "通州", "昌平", "石景山", "怀柔", "顺义", "密云", "门头沟", "平谷", "大兴" };
	// 与 attribution_citys 一一对应的区域编码
	private String[] code_nums = { "110-0108", "110-0105", "110-0101",
			"110-0102", "110-0106", "110-0229", "110-0111", "110-0112",
			"110-0114", "110-0107", "110-0116", "110-0113", "110-0228",
			"110-0109", "110-0117", "110-0115" };

	@Override
	protected void initView() {
		setContentView(R.layout.register_next);
		titlelayout = (TitleLayout) findViewById(R.id.title_layout);
		titlelayout.setLeft1Show(true);
		titlelayout.setLeft1(R.drawable.selector_btn_back);
		attribution_spinner = (Spinner) findViewById(R.id.attribution_spinner);
		degree_spinner = (Spinner) findViewById(R.id.degree_spinner);
		btn_send = (Button) findViewById(R.id.btn_send);
		secret_edit = (EditText) findViewById(R.id.secret_edit);
		afirm_secret_edit = (EditText) findViewById(R.id.afirm_secret_edit);

	}

	@Override
	protected void initData() {
		dialogUtil = new ProgressDialogUtil(this);
		titlelayout.setTitleName("快速注册");
		// Number verified on the previous screen; it is sent unchanged as the "phone" parameter.
		str_Phone = getIntent().getStringExtra("str_Phone");
		ArrayAdapter<String> attriAdapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_dropdown_item, attribution_citys);
		attribution_spinner.setAdapter(attriAdapter);

		// The adapter starts empty and is filled when the response to getDegree arrives.
		degreeAdapter = new DegreeAdapter();
		degree_spinner.setAdapter(degreeAdapter);
		getDegree();
	}

	/**
	 * Fetches the identity groups for the province, with the progress dialog shown while the
	 * request runs.
	 */
	private void getDegree() {
		new ProgressDialogUtil(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("groups_province", "北京");
		OkHttpUtils.post().url(UrlUtil.getDegree())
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

					public void onResponse(String content) {
						Gson gson = new Gson();
						DegreeBaseBean result = null;
						Type cvbType = new TypeToken<DegreeBaseBean>() {
						}.getType();
						try {
							result = gson.fromJson(content, cvbType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						if (result != null) {
							// Result "0" carries only a message to show; any other result is read
							// as the list, and a missing list leaves the spinner unchanged. A null
							// result from bad JSON is ignored without a message.
							if ("0".equals(result.getResult())) {
								ToastAlone.show(result.getMessage());
							} else {
								ArrayList<DegreeBean> deBeans = result
										.getData();
								if (deBeans != null) {
									degreeAdapter.updateData(deBeans);
								}
							}
						}
					}
				});
	}

	@Override
	protected void setListener() {

		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				str_secret_edit = secret_edit.getText().toString().trim();
				str_afirm_secret_edit = afirm_secret_edit.getText().toString()
						.trim();
				// Checks run in order and stop at the first failure: a trimmed length of 6 to 12,
				// a matching confirmation, a district, then an identity. E.g. "12345" fails the
				// length check before the confirmation is compared.
				if (str_secret_edit.length() > 12 || str_secret_edit.length() < 6) {
					Toast.makeText(mContext, "请输入6-12位密码", Toast.LENGTH_SHORT)
							.show();
				} else if (!str_secret_edit.equals(str_afirm_secret_edit)) {
					Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_SHORT)
							.show();
				} else if (-1 == mAttriSelectItem) {
					ToastAlone.show("请选择归属地");
				} else if (mDegreeSelectId == -1) {
					ToastAlone.show("请选择您的身份");
				} else
					saveUpdateInfo();

			}
		});
		titlelayout.setLeft1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		attribution_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Position into both attribution_citys and code_nums.
						mAttriSelectItem = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		degree_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// getItem returns null while the list is empty, so nothing is recorded until the
				// groups have loaded.
				DegreeBean degreeBean = degreeAdapter.getItem(position);
				if (degreeBean != null) {
					mDegreeSelectName = degreeBean.getGroups_name();
					// The id string must be a decimal integer, or parseInt throws
					// NumberFormatException.
					mDegreeSelectId = Integer.parseInt(degreeBean.getId());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Empty; the send and back buttons have their own listeners.
	 */
	@Override
	public void onClick(View v) {

	}

	private void saveUpdateInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", str_Phone);
		params.put("password", str_secret_edit);
		params.put("usertype", "1");
		// The group id is sent as its decimal string, e.g. 5 becomes "5".
		params.put("groups", "" + mDegreeSelectId);
		// Maps the district position to its area code; the send handler only calls this after the
		// -1 check, so the index is a spinner position within the array.
		params.put("area", code_nums[mAttriSelectItem]);
		OkHttpUtils.post().url(UrlUtil.getUserRegUrl())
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
						LogUtil.i("cxm", response);
						BaseBeanLogin baseBeanLogin = null;
						Type cvbType = new TypeToken<BaseBeanLogin>() {
						}.getType();
						try {
							baseBeanLogin = gson.fromJson(response, cvbType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						// A null bean comes from malformed JSON; "0" shows the server's message
						// and "1" is success, while any other value shows nothing and keeps the
						// screen open.
						if (baseBeanLogin == null) {
							ToastAlone.show("获取信息失败");
						} else if ("0".equals(baseBeanLogin.getResult())) {
							ToastAlone.show(baseBeanLogin.getMsg());
						} else if ("1".equals(baseBeanLogin.getResult())) {
							ToastAlone.show("注册成功");
							// Stores the chosen group name through spUtil from the base activity
							// before leaving.
							spUtil.setGroupName(mDegreeSelectName);
                            Intent dataIntent = new Intent();
                            // Result 100 tells RegisterActivity to pass the result on and close as
                            // well.
                            setResult(100, dataIntent);
                            finish();
						}
					}
				});

	}

	/**
	 * Both stay -1 until a selection is reported, and the send handler refuses to submit while
	 * either one is -1.
	 */
	private int mAttriSelectItem = -1;
	private int mDegreeSelectId = -1;
	private String mDegreeSelectName="";
	DegreeAdapter degreeAdapter;

	/**
	 * Backs the identity spinner with the loaded DegreeBean list; updateData replaces the list in
	 * place and notifies the spinner.
	 */
	class DegreeAdapter extends BaseAdapter {
		ArrayList<DegreeBean> degreeBeans = new ArrayList<DegreeBean>();

		public DegreeAdapter() {
		}

		public void updateData(ArrayList<DegreeBean> beans) {
			// A null list is ignored, so the previous entries stay.
			if (beans != null) {
				degreeBeans.clear();
				degreeBeans.addAll(beans);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return degreeBeans.size();
		}

		@Override
		public DegreeBean getItem(int position) {
			// Returns null for an empty list so the selection listener can skip it; for a
			// non-empty list the position must still be in range.
			if (degreeBeans == null || degreeBeans.isEmpty()) {
				return null;
			}
			return degreeBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the selection listener reads the bean by position, not by
			// id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row only when none is recycled and keeps its title view in the tag, so
			// reused rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.degree_item_layout, null);
				viewHolder.check_text = (TextView) convertView
						.findViewById(R.id.tv_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// getItem is not null here, because the spinner asks for rows only while getCount is
			// above zero.
			viewHolder.check_text.setText(getItem(position).getGroups_name());
			return convertView;
		}

		class ViewHolder {
			TextView check_text;
		}
	}
}
