/*
 * Shows a form where the signed-in user completes a profile: name, ID card number, district,
 * group, unit and department, with the registered phone shown read-only. initView binds the
 * widgets. initData fills the district spinner from a fixed list, attaches three adapters and
 * calls getEnterInfo, whose response goes to saveInfo to prefill fields and pick spinner
 * positions. Choosing a unit makes getDepartMentInfo reload the department spinner, and the
 * spinner listeners copy each choice into the m-prefixed fields. The send button checks district
 * and name, then saveUpdateInfo posts those fields and, on success, stores them in spUtil and
 * closes the screen.
 */
package com.fendetro.zs119.publicbj.activity.own;

import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BaseBeanLogin;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.DegreeBean;
import com.fendetro.zs119.publicbj.bean.DepartmentBean;
import com.fendetro.zs119.publicbj.bean.EnterInfoBean;
import com.fendetro.zs119.publicbj.bean.JobBean;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息录
 * 
 */
public class EnterActivity extends ItotemBaseActivity implements View.OnClickListener {
	private static String TAG = "EnterActivity";

	private TitleLayout title_layout;

	private Button send_btn; // 确定
	private EditText name_edit; // 用户名
	private EditText idcard_edit; // 身份证
	private TextView phone_tv; // 手机号
	private Spinner addr_spn; // 地点选择
	private Spinner shenfen_spn; // 身份
	private Spinner unit_spn; // 单位
	private Spinner section_spn; // 部门

	/**
	 * Display names for the district spinner. Index i pairs with code_nums[i], so both arrays must
	 * keep the same length and order. Index 0 is the prompt entry that onClick rejects.
	 */
	private String[] arrays = new String[] { "-- 请选择 --", "海淀", "朝阳", "东城",
			"西城", "丰台", "延庆", "房山", "通州", "昌平", "石景山", "怀柔", "顺义", "密云", "门头沟",
			"平谷", "大兴", };
	/**
	 * Area codes kept in step with arrays, where entry 0 ("-1") belongs to the prompt. The code is
	 * sent and stored with a "110-" prefix, so index 1 yields "110-" + "110-0108".
	 */
	private String[] code_nums = new String[] { "-1", "110-0108", "110-0105",
			"110-0101", "110-0102", "110-0106", "110-0229", "110-0111",
			"110-0112", "110-0114", "110-0107", "110-0116", "110-0113",
			"110-0228", "110-0109", "110-0117", "110-0115" };

	/**
	 * Index into arrays and code_nums, where 0 means no district chosen. It is written by saveInfo
	 * and by the district spinner listener.
	 */
	private int mSelectedAera = 0;
	/**
	 * Group id sent as "groups". It stays -1 if no group list arrives and none is picked, and it
	 * comes from Integer.parseInt, so a non-numeric id throws.
	 */
	private int mSelectedDegreeId = -1;
	/**
	 * Group name written to spUtil after a successful update. It stays empty until the group
	 * spinner reports a selection.
	 */
	private String mSelectGroupName = "";
	/**
	 * mJobId and mDepartId are sent as they are. Each changes only when an item whose id is not
	 * "0" is selected, so both stay "" until then.
	 */
	private String mJobId = "";
	private String mDepartId = "";
	/**
	 * Department id from the stored profile, which getDepartMentInfo uses to preselect the
	 * matching department.
	 */
	private String mBeforeDepartId = "";
	/**
	 * Snapshots taken in onClick and saveUpdateInfo. The update response callback reads them later
	 * to write spUtil.
	 */
	private String str_name_edit, str_addr_spn, str_idcard;
	private String Title;
	private String Type;
	private DegreeAdapter degreeAdapter;
	private ProgressDialogUtil dialogUtil;
	private UnitAdapter mUnitAdapter;
	private DepartMentAdapter mDepartAdapter;

	/**
	 * Creates the progress dialog here because both the profile load and the update request show
	 * and dismiss it.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.own_enter);
		dialogUtil = new ProgressDialogUtil(this);
		title_layout = (TitleLayout) findViewById(R.id.title_layout);
		send_btn = (Button) findViewById(R.id.send_btn);
		name_edit = (EditText) findViewById(R.id.name_edit);
		idcard_edit = (EditText) findViewById(R.id.idcard_edit);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		addr_spn = (Spinner) findViewById(R.id.addr_spn);
		shenfen_spn = (Spinner) findViewById(R.id.shenfen_spn);
		unit_spn = (Spinner) findViewById(R.id.unit_spn);
		section_spn = (Spinner) findViewById(R.id.section_spn);
	}

	/**
	 * Attaches empty adapters first, so the spinner listeners always have an adapter to read. The
	 * name is then prefilled from spUtil and replaced once getEnterInfo's response arrives.
	 */
	@Override
	protected void initData() {
		Title = getIntent().getStringExtra("Title");
		Type = getIntent().getStringExtra("Type");
		title_layout.setTitleName("补充详细信息");
		title_layout.setLeft1Show(true);
		title_layout.setLeft1(R.drawable.selector_btn_back);
		// 地点选择
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_dropdown_item, arrays);
		addr_spn.setAdapter(arrayAdapter);
		name_edit.setText(spUtil.getUserName());

		// 身份
		degreeAdapter = new DegreeAdapter();
		shenfen_spn.setAdapter(degreeAdapter);

		// 单位
		mUnitAdapter = new UnitAdapter();
		unit_spn.setAdapter(mUnitAdapter);

		// 部门
		mDepartAdapter = new DepartMentAdapter();
		section_spn.setAdapter(mDepartAdapter);

		getEnterInfo();
	}

	/**
	 * Posts the user id and a fixed province, showing the progress dialog from onBefore to
	 * onAfter. Only a parsed result of "1" reaches saveInfo. Malformed JSON leaves result null, so
	 * the form keeps its initial values.
	 */
	private void getEnterInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", spUtil.getUserId());
		params.put("groups_province", "北京");

		PostFormBuilder builder = OkHttpUtils.post().url(UrlUtil.getEnterInfo());
		builder.params(params).tag(this).build()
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
					public void onResponse(String content) {
						LogUtil.v("cxm", "getInfo==" + content);
						Gson gson = new Gson();
						BaseDataBean<EnterInfoBean> result = null;

						// Gson needs the anonymous TypeToken subclass to keep the generic argument
						// EnterInfoBean; a plain class literal would lose it.
						Type cvbType = new TypeToken<BaseDataBean<EnterInfoBean>>() {}.getType();
						try {
							result = gson.fromJson(content, cvbType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						if (result != null && "1".equals(result.getResult())) {
							saveInfo(result.getData());
						}
					}
				});
	}

	/**
	 * 获取基本 信息成功后 存储并设置值
	 */
	protected void saveInfo(EnterInfoBean data) {
		// When data is null, the form keeps what initData put there.
		if (data != null) {
			name_edit.setText(data.getUsername());
			phone_tv.setText(spUtil.getRegisterPhone());
			idcard_edit.setText(data.getIdcard());
			mBeforeDepartId = data.getDepart_id();
			String codeArea = data.getArea();
			// The loop keeps the last matching index. With no match, mSelectedAera keeps its
			// earlier value (0 at first), so the prompt stays selected.
			for (int i = 0; i < code_nums.length; i++) {
				if (("110-" + code_nums[i]).equals(codeArea)) {
					mSelectedAera = i;
				}
			}
			addr_spn.setSelection(mSelectedAera);

			ArrayList<DegreeBean> deBeans = data.getGroups();
			if (deBeans != null) {
				degreeAdapter.updateData(deBeans);
				int select = 0;
				// Selects the group whose name equals the one stored in spUtil, with the last
				// match winning. With no match, position 0 is selected.
				for (int i = 0; i < deBeans.size(); i++) {
					if (spUtil.getGroupName().equals(
							deBeans.get(i).getGroups_name()))
						select = i;
				}
				shenfen_spn.setSelection(select);
			}
			// Seeds mSelectedDegreeId with the first group's id, so a value exists before the
			// group spinner listener runs.
			if (deBeans != null && !deBeans.isEmpty())
				mSelectedDegreeId = Integer.parseInt(deBeans.get(0).getId());

			ArrayList<JobBean> jobBeans = data.getJob();
			// A placeholder with id "0" is inserted at the head of the server list, only when that
			// list is non-empty. The spinner listeners treat id "0" as no choice.
			if (jobBeans != null && !jobBeans.isEmpty()) {
				JobBean bean = new JobBean();
				bean.setId("0");
				bean.setJob_name("-- 请选择 --");
				bean.setCreatetime("");
				jobBeans.add(0, bean);
			}
			if (jobBeans != null) {
				mUnitAdapter.updateData(jobBeans);
				int select = 0;
				// Finds the stored job_id and leaves 0 (the placeholder) when none matches. When
				// the spinner reports this choice, its listener loads departments for that job,
				// and getDepartMentInfo then picks mBeforeDepartId.
				for (int i = 0; i < jobBeans.size(); i++) {
					if (data.getJob_id().equals(jobBeans.get(i).getId())) {
						select = i;
					}
				}
				unit_spn.setSelection(select);
			}
		}
	}

	protected void saveInfo() {
	}

	/**
	 * The listeners set here are the only code that changes mJobId, mDepartId and
	 * mSelectGroupName.
	 */
	@Override
	protected void setListener() {
		send_btn.setOnClickListener(this);
		title_layout.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		addr_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mSelectedAera = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		shenfen_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// getItem returns null while the adapter is empty, which is why this guard is
				// needed.
				DegreeBean degreeBean = degreeAdapter.getItem(position);
				if (degreeBean != null) {
					mSelectGroupName = degreeBean.getGroups_name();
					mSelectedDegreeId = Integer.parseInt(degreeBean.getId());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		unit_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				JobBean jobBean = mUnitAdapter.getItem(position);
				// A real unit starts a department request. The placeholder instead resets the
				// department spinner to one placeholder entry, so departments of the previous unit
				// are not shown.
				if (jobBean != null && !"0".equals(jobBean.getId())) {
					mJobId = jobBean.getId();
					LogUtil.v("cxm", "unit--onItemSelected");
					getDepartMentInfo(mJobId);
				} else {
					ArrayList<DepartmentBean> departBeans = new ArrayList<DepartmentBean>();
					DepartmentBean bean_un = new DepartmentBean();
					bean_un.setId("0");
					bean_un.setDepartment_name("-- 请选择 --");
					departBeans.add(bean_un);
					mDepartAdapter.updateData(departBeans);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		section_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				DepartmentBean departmentBean = mDepartAdapter
						.getItem(position);
				// Choosing the placeholder leaves mDepartId at its previous value.
				if (departmentBean != null
						&& !"0".equals(departmentBean.getId())) {
					mDepartId = departmentBean.getId();
					LogUtil.v("cxm", "depart--onItemSelected");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 获取部门信息
	 */
	protected void getDepartMentInfo(String jobid) {
		// A fresh list is built for each request. The adapter copies its contents, so later
		// requests do not share it.
		final ArrayList<DepartmentBean> departBeans = new ArrayList<DepartmentBean>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("jobId", jobid);
		params.put("type", "1");
		PostFormBuilder builder = OkHttpUtils.post().url(UrlUtil.getDepts());
		builder.params(params).tag(this).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String content) {
				LogUtil.v("cxm", "department=" + content);
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject jsonObj = new JSONObject(content);
						int result = jsonObj.optInt("result");
						// A result of 0 shows the server message, but parsing continues, so any
						// returned data array still fills the spinner.
						if (result == 0) {
							if (!TextUtils.isEmpty(jsonObj.optString("msg"))) {

							}
							ToastAlone.show(jsonObj.optString("msg"));

						}

						JSONArray jsonArray = jsonObj.optJSONArray("data");
						// A missing or non-array "data" gives length 0. The adapter is then set to
						// an empty list, and the spinner shows no items.
						int length = jsonArray != null ? jsonArray.length() : 0;
						int select = 0;

						DepartmentBean bean_un = new DepartmentBean();
						bean_un.setId("0");
						bean_un.setDepartment_name("-- 请选择 --");
						// select is an index into the server list. For example, with ids ["5","8"]
						// and mBeforeDepartId "8", select becomes 1. With no stored id or no
						// match, it stays 0.
						for (int i = 0; i < length; i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							DepartmentBean bean = new DepartmentBean();
							String id = object.optString("id");
							if (!TextUtils.isEmpty(mBeforeDepartId)) {
								if (mBeforeDepartId.equals(id))
									select = i;
							}
							bean.setId(id);
							bean.setDepartment_name(object.optString("department_name"));
							departBeans.add(bean);
						}
						mDepartAdapter.updateData(departBeans);
						section_spn.setSelection(select);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			// Checks run in this order: district first, then name. The ID card is optional.
			str_name_edit = name_edit.getEditableText().toString().trim();
			// The display name of the chosen district, saved as the province after a successful
			// update.
			str_addr_spn = addr_spn.getSelectedItem().toString();
			if (mSelectedAera == 0) {
				ToastAlone.show("请选择归属地");
			} else if (TextUtils.isEmpty(str_name_edit)) {
				ToastAlone.show("请填写姓名");
			} else {
				saveUpdateInfo();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 更改用户信息
	 */
	private void saveUpdateInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", spUtil.getUserId() + "");
		params.put("username", str_name_edit);
		params.put("groups", mSelectedDegreeId + ""); // 身份
		// The area is built from mSelectedAera. Index 2 gives "110-" + "110-0105".
		params.put("area", "110-" + code_nums[mSelectedAera]); // 归属地
		params.put("jobId", mJobId); // 单位职业
		params.put("departmentId", mDepartId); // 单位部门
		str_idcard = idcard_edit.getEditableText().toString();
		// An empty ID card field is left out of the request rather than sent blank.
		if (!TextUtils.isEmpty(str_idcard))
			params.put("idcard", str_idcard); // 身份证号

		PostFormBuilder builder = OkHttpUtils.post().url(
				UrlUtil.getUpdateUserInfo4zs119Url());
		builder.params(params).tag(this).build()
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
						LogUtil.i("cxm", response);
						Gson gson = new Gson();
						BaseBeanLogin result = null;
						Type cvbType = new TypeToken<BaseBeanLogin>() {
						}.getType();
						try {
							result = gson.fromJson(response, cvbType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						// Any parsed result other than "0" counts as success, including a result
						// field that is absent. The local profile is written only in this branch.
						if (result != null && !"0".equals(result.getResult())) {
							if (!TextUtils.isEmpty(result.getMsg())) {
								ToastAlone.show(result.getMsg());
							}
							// These values come from the snapshots taken in onClick, not from the
							// widgets at response time.
							spUtil.setUserName(str_name_edit);
							spUtil.setRegistProvince(str_addr_spn);
							spUtil.setGroupName(mSelectGroupName);
							spUtil.setAttribution("110-"
									+ code_nums[mSelectedAera]);
							finish();

						} else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
							ToastAlone.show(result.getMsg());
						}
					}
				});
	}

	/**
	 * Keeps its own copy of the unit list. updateData ignores null, so the previous items stay.
	 */
	class UnitAdapter extends BaseAdapter {
		ArrayList<JobBean> jobBeans = new ArrayList<JobBean>();

		public void updateData(ArrayList<JobBean> beans) {
			if (beans != null) {
				jobBeans.clear();
				jobBeans.addAll(beans);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return jobBeans.size();
		}

		@Override
		public JobBean getItem(int position) {
			// Returns null for an empty list instead of throwing. An out-of-range position on a
			// non-empty list still throws.
			return jobBeans != null && !jobBeans.isEmpty() ? jobBeans
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Ids are always 0, so callers identify items through getItem.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView and its cached TextView, so each row is inflated only once.
			ViewHolder viewHolder;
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
			viewHolder.check_text.setText(getItem(position).getJob_name());
			return convertView;
		}

		class ViewHolder {
			TextView check_text;
		}
	}

	/**
	 * Same pattern as UnitAdapter, for department rows filled by getDepartMentInfo or by the unit
	 * listener's placeholder reset.
	 */
	class DepartMentAdapter extends BaseAdapter {
		ArrayList<DepartmentBean> departBeans = new ArrayList<DepartmentBean>();

		public void updateData(ArrayList<DepartmentBean> beans) {
			if (beans != null) {
				departBeans.clear();
				departBeans.addAll(beans);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return departBeans.size();
		}

		@Override
		public DepartmentBean getItem(int position) {
			// Returns null when empty, which the department listener's null check relies on.
			return departBeans != null && !departBeans.isEmpty() ? departBeans
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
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
			viewHolder.check_text.setText(getItem(position)
					.getDepartment_name());
			return convertView;
		}

		class ViewHolder {
			TextView check_text;
		}
	}

	/**
	 * Same pattern again for the group list delivered by saveInfo. Rows show groups_name, which is
	 * also the value compared against spUtil's stored group.
	 */
	class DegreeAdapter extends BaseAdapter {
		ArrayList<DegreeBean> degreeBeans = new ArrayList<DegreeBean>();

		public void updateData(ArrayList<DegreeBean> beans) {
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
			// Returns null when empty, so the group listener skips parsing an id before groups
			// have loaded.
			return degreeBeans != null && !degreeBeans.isEmpty() ? degreeBeans
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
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
			viewHolder.check_text.setText(getItem(position).getGroups_name());
			return convertView;
		}

		class ViewHolder {
			TextView check_text;
		}
	}
}
