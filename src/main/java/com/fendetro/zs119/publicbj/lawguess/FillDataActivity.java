/*
 * Lets a signed-in user join a team. It loads the user's profile and unit list from the server,
 * then fills the name field, the avatar and the unit spinner. Picking a unit stores its id in
 * mJobId and calls getDeptList, whose response refills deptList and rebuilds the department
 * spinner through ChooseDept. Picking a department sets deptId and saves it in preferences. sign
 * checks the name, the unit and the team's capacity against that same deptList, then posts the
 * form with the file at Constant.imagePath as the avatar. A new avatar comes back from
 * SelectPicActivity through onActivityResult.
 */
package com.fendetro.zs119.publicbj.lawguess;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.CompanyInfo;
import com.fendetro.zs119.publicbj.bean.DeptBean;
import com.fendetro.zs119.publicbj.bean.EnterInfoBean;
import com.fendetro.zs119.publicbj.bean.JobBean;
import com.fendetro.zs119.publicbj.util.DensityUtil;
import com.fendetro.zs119.publicbj.util.ImageUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.DownPopQuery;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class FillDataActivity extends ItotemBaseActivity implements View.OnClickListener {

	private RelativeLayout headimage_rl;
	private ImageView headimage_iv;
	private EditText name_et;
	private TextView sign_btn;
	private TitleLayout title_layout;
	private ProgressDialogUtil dialogUtil;
	private DownPopQuery pop;
	private Spinner dept_spinner, company_spinner;
	/**
	 * Id of the department chosen in dept_spinner; only its selection listener sets it, and sign
	 * sends it as departmentId.
	 */
	private String deptId;
	private ArrayAdapter<String> adapter;
	private Intent intent;
	private ArrayList<CompanyInfo> companyList;
	/**
	 * Departments of the selected unit, refilled in place by each successful getDeptList response;
	 * the order matches the labels ChooseDept builds, so spinner positions index straight into it.
	 */
	private ArrayList<DeptBean> deptList;
	private String companyCode;
	/**
	 * Raw bytes of the picture returned by SelectPicActivity, decoded for the preview.
	 */
	private byte[] bis;
	/**
	 * Request code that pairs startActivityForResult in onClick with the check in
	 * onActivityResult.
	 */
	private static int SELECT_PIC = 11;
	private boolean isQuery = false;
	private boolean isShowProcess = false;

	/**
	 * Id of the unit currently selected in company_spinner; sign refuses to submit while it is
	 * empty.
	 */
	String mJobId;

	@Override
	protected void initView() {
		setContentView(R.layout.filldataactivity);
		title_layout = (TitleLayout) findViewById(R.id.title_layout);
		dialogUtil = new ProgressDialogUtil(this);
		headimage_rl = (RelativeLayout) findViewById(R.id.headimage_rl);
		headimage_iv = (ImageView) findViewById(R.id.headimage_iv);
		dept_spinner = (Spinner) findViewById(R.id.dept_tv);
		name_et = (EditText) findViewById(R.id.name_edit);
		sign_btn = (TextView) findViewById(R.id.sign_btn);
		company_spinner = (Spinner) findViewById(R.id.company_spinner);

	}

	@Override
	protected void initData() {
		title_layout.setTitleName("加入战队");
		title_layout.setLeft1Show(true);
		title_layout.setLeft1(R.drawable.back_selector);


		// The adapter starts empty and is filled by saveInfo once the profile response arrives.
		mUnitAdapter = new UnitAdapter();
		company_spinner.setAdapter(mUnitAdapter);
		getBaseUserInfo();
		deptList = new ArrayList<DeptBean>();
	}

   /**
    * Posts the user id and a fixed province to the enter-info endpoint, with the progress dialog
    * shown in onBefore and dismissed in onAfter. Result "1" hands the data to saveInfo, and any
    * other parsed result toasts its message. Unparseable JSON is only printed, with no toast.
    */
   private void getBaseUserInfo(){
		new ProgressDialogUtil(mContext);
	   //userId 个人
		Map<String, String> params = new HashMap<>();
		params.put("userId", spUtil.getUserId());
		params.put("groups_province", "北京");
		OkHttpUtils.post().url(UrlUtil.getEnterInfo())
				.params(params)
				.tag(this).build()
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
					public void onError(Call arg0, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String data) {
						LogUtil.v("cxm", "getInfo==" + data);
						Gson gson = new Gson();
						Type cvbType = new TypeToken<BaseDataBean<EnterInfoBean>>() {
						}.getType();
						BaseDataBean<EnterInfoBean> baseDataBean = null;
						try {
							baseDataBean = gson.fromJson(data, cvbType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						//进行判断，是否成功拿到返回值
						if (baseDataBean != null && "1".equals(baseDataBean.getResult())) {
							saveInfo(baseDataBean.getData());
						} else if (baseDataBean != null) {
							ToastAlone.show(baseDataBean.getMessage());
						}
					}
				});

	}

	/**
	 * Fills the name, loads the avatar URL and gives the unit list to the adapter, then preselects
	 * the unit whose id equals the profile's job_id, or position 0 if none matches. For example,
	 * with units [A, B, C] and job_id equal to C's id, index 2 is selected. The item-selected
	 * listener from setListener is what then loads that unit's departments.
	 */
	protected void saveInfo(EnterInfoBean bean) {
       if(bean!=null){
		   //设置头像
		   String   headUrl=bean.getAvatar();
		   name_et.setText(bean.getUsername());
		   imageLoader.displayImage(headUrl,headimage_iv);

           ArrayList<JobBean> list= bean.getJob();
		   if (list!=null){
			   mUnitAdapter.updateData(list);
			   //选择默认的单位
			   int defaultIndex=0;
			   // The loop does not break, so if several units share the id, the last match wins.
			   for (int i=0;i<list.size();i++){
				   String id=bean.getJob_id();
				   if (id != null && id.equals(list.get(i).getId())){
					   defaultIndex=i;
				   }
			   }
			   company_spinner.setSelection(defaultIndex);
		   }


	   }

	}

	@Override
	protected void setListener() {
		title_layout.setLeft1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		headimage_rl.setOnClickListener(this);
		sign_btn.setOnClickListener(this);
		// Each selection records the unit id in mJobId and refetches its departments; getItem
		// returns null only while the adapter is empty.
		company_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
									   long id) {
				JobBean jobBean = mUnitAdapter.getItem(position);
				if (jobBean != null) {
					mJobId = jobBean.getId();
					LogUtil.v("cxm", "unit--onItemSelected");
					getDeptList(mJobId);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.headimage_rl:
				intent = new Intent(mContext, SelectPicActivity.class);
				startActivityForResult(intent, SELECT_PIC);
				break;
			case R.id.sign_btn:
				sign();
				break;

			default:
				break;
		}

	}

	private UnitAdapter mUnitAdapter;

	/**
	 * 获取部门的选择列表
	 */
	public void ChooseDept() {
		// Builds one label per deptList entry in the same order, so spinner position i maps to
		// deptList.get(i). A team counts as open while num < max_num; for num 5 and max_num 5 the
		// full branch is taken. Both counts go through Integer.parseInt, so a non-numeric count
		// throws.
		ArrayList<String> list = new ArrayList<String>();
		for (DeptBean bean : deptList) {
			if (Integer.parseInt(bean.getNum()) < Integer.parseInt(bean
					.getMax_num())) {
				list.add(bean.getDepartment_name() + "-" + bean.getGroup() + "队("
						+ bean.getNum() + "人)");
			} else {
				list.add(bean.getDepartment_name()
						+ "-"
						+ bean.getGroup()
						+ "队("
						+ Html.fromHtml("<font color=red>已满</font>") + ":"
						+ bean.getNum() + "人)");
			}
		}
		adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, list);
		// 为适配器设置下拉列表下拉时的菜单样式。
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将适配器添加到下拉列表上
		dept_spinner.setAdapter(adapter);
		// Selecting a team stores its id in deptId and saves the id, keyed by the registered
		// phone, and the department name in preferences.
		dept_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				parent.setVisibility(View.VISIBLE);
				deptId = deptList.get(position).getId();
				spUtil.setDeptID(spUtil.getRegisterPhone(), deptId);
				String deptName = deptList.get(position).getDepartment_name();
				spUtil.setDeptName(deptName);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});
		dept_spinner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		dept_spinner
				.setOnFocusChangeListener(new Spinner.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
					}
				});
	}

	/**
	 * Saves the unit id to preferences before validating it, so an empty id is stored too. Result
	 * "1" replaces deptList's contents and rebuilds the spinner. Any other result asks the user to
	 * choose the unit again, and parse errors are only printed.
	 */
	private  void getDeptList(String jobId){
		spUtil.setCompanyID(spUtil.getRegisterPhone(), jobId);
		if (TextUtils.isEmpty(jobId)) {
			ToastAlone.show("请重新选择公司/单位");
		} else {
			Map<String,String> params=new HashMap<>();
			params.put("jobId",jobId);
			params.put("type","0");
			OkHttpUtils.post().url(UrlUtil.getDepts()).params(params).tag(this).build().execute(new StringCallback() {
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
				public void onError(Call arg0, Exception e) {
					ToastAlone.show(R.string.net_error);
					LogUtil.e(TAG, e.getMessage());
				}

				@Override
				public void onResponse(String data) {
					Log.i("callback",data);
					try {
						if (!TextUtils.isEmpty(data)) {
							JSONObject obj = new JSONObject(data);
							String result = obj.getString("result");
							if ("1".equals(result)) {
								// Clearing in place keeps the same list object that the dept
								// spinner listener and judgeDeptIsFull read.
								deptList.removeAll(deptList);
								JSONArray array = obj.getJSONArray("data");
								for (int i = 0; i < array.length(); i++) {
									JSONObject dept = array.getJSONObject(i);
									DeptBean bean = new DeptBean();
									bean.setId(dept.getString("id"));
									bean.setGroup(dept.getString("group"));
									bean.setDepartment_name(dept.getString("department_name"));
									bean.setNum(dept.getString("num")); //当前人数
									bean.setMax_num(dept.getString("max_num")); //最大人数
									deptList.add(bean);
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
	 * Returns the code of the first company whose name contains the given text, or null when
	 * companyList is null or nothing matches.
	 */
	private String getJobId(String provinceCompany) {
		String jobId = null;
		if (companyList == null || companyList.size() < 0) {
			return jobId;
		}
		for (CompanyInfo companyInfo : companyList) {
			if (companyInfo.companyName.contains(provinceCompany)) {
				jobId = companyInfo.companyCode;
				break;
			}
		}
		return jobId;
	}


	/**
	 * Backs company_spinner with its own copy of the job list. updateData replaces the copy and
	 * refreshes the spinner; a null argument is ignored, so the old entries stay.
	 */
	class UnitAdapter extends BaseAdapter{

       ArrayList<JobBean> jobBeans=new ArrayList<>();

		public  UnitAdapter(){

		}
		public void  updateData(ArrayList<JobBean> beans){
			if (beans!=null){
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
			// Null only for an empty list; an out-of-range position on a non-empty list still
			// throws.
			return jobBeans!=null && !jobBeans.isEmpty()?jobBeans.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			// A recycled row keeps its holder in the tag, so inflation and the TextView lookup
			// happen once per row view.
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
	 * Validates in order: a non-blank name, a selected unit, then a team that is not full; the
	 * first failure shows a toast and stops. On result "1" it marks the user as signed in
	 * preferences, returns RESULT_OK to the caller and closes; otherwise it toasts the server's
	 * msg.
	 */
	private void sign() {
		String etName = name_et.getText().toString().trim();
		if (TextUtils.isEmpty(etName)) {
			ToastAlone.show("名字为空");
			return;
		}
		String jobId = mJobId;   //查询到的jobId
		if (TextUtils.isEmpty(jobId)) {
			ToastAlone.show("公司/单位为空");
			return;
		}
		if (judgeDeptIsFull(deptId)) {
			ToastAlone.show("所选队伍人数已满，请选择其他队伍");
			return;
		}

		Map<String, String> strParams = new HashMap<>();
		strParams.put("userId", spUtil.getUserId());
		strParams.put("username", etName);
		strParams.put("declarationId","");
		strParams.put("jobId", jobId);
		strParams.put("departmentId", deptId);
		OkHttpUtils.post().url(UrlUtil.updateGameUserInfo())
				.addFile("avatar", Constant.imagePath.getName(), Constant.imagePath)
				.params(strParams)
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
			public void onError(Call arg0, Exception e) {
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String data) {
				dialogUtil.dismissProgressDialog();
				Log.i("callback", data);
				try {
					if (!TextUtils.isEmpty(data)) {
						JSONObject obj = new JSONObject(data);
						String result = obj.getString("result");
						if ("1".equals(result)) {
							ToastAlone.show("您已报名成功");
							spUtil.setIsSign(spUtil.getRegisterPhone(), true);
							setResult(RESULT_OK);
							finish();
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

	/**
	 * Looks up deptId in deptList and reports full when num >= max_num; for example, num 10 and
	 * max_num 10 gives true. An id not found in the list counts as not full.
	 */
	private boolean judgeDeptIsFull(String deptId) {
		boolean isFull = false;
		for (DeptBean bean : deptList) {
			if (deptId.equals(bean.getId())) {
				if (Integer.parseInt(bean.getNum()) < Integer.parseInt(bean
						.getMax_num())) {
					isFull = false;
				} else {
					isFull = true;
				}
				break;
			}
		}
		return isFull;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Decodes the bytes from the "bitmap" extra, scales them to a 200dp square and shows the
		// result in headimage_iv.
		if (resultCode == RESULT_OK && requestCode == SELECT_PIC) {
			bis = data.getByteArrayExtra("bitmap");
			Bitmap map = BitmapFactory.decodeByteArray(bis, 0, bis.length);
			int width = DensityUtil.dip2px(mContext, 200);
			map = ImageUtil.zoomBitmap(map, width, width);
			headimage_iv.setImageBitmap(map);
		}
	}

}
