/*
 * Shows up to three police phone contacts near a reported location. initView reads a DangerBean
 * from the Intent extra "dangerbean" and hides all three contact rows. initData then posts that
 * location's longitude and latitude to UrlUtil.getPolicePhone(). On a successful response, the
 * JSON "data" array is parsed into the shared datas list and setView reveals one row per entry.
 * The three call buttons dial datas entries by fixed index, so they depend on a response having
 * filled that list.
 */
package com.fendetro.zs119.publicbj.activity.onekeysos;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.DangerBean;
import com.fendetro.zs119.publicbj.bean.PoliceBean;
import com.fendetro.zs119.publicbj.util.PhoneUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class OneKeySOSTelActivity extends ItotemBaseActivity{

	private TitleLayout law_title;
	private DangerBean dangerBean;
	private TextView onekeysos_telname1;
	private TextView onekeysos_telname2;
	private TextView onekeysos_telname3;

	private ImageView onekeysos_telbtn1;
	private ImageView onekeysos_telbtn2;
	private ImageView onekeysos_telbtn3;

	private RelativeLayout onekyesos_police_lay1;
	private RelativeLayout onekyesos_police_lay2;
	private RelativeLayout onekyesos_police_lay3;
	/**
	 * Stays null until a response with result "1" is parsed. The call listeners read it by index
	 * 0, 1 and 2.
	 */
	private List<PoliceBean> datas;
	private ProgressDialogUtil dialogUtil;
	@Override
	protected void initView() {
		setContentView(R.layout.yjqj_tel_layout);
		dialogUtil = new ProgressDialogUtil(OneKeySOSTelActivity.this);
		// initData reads the coordinates from this bean directly, so the starting Intent must
		// carry it under "dangerbean".
		dangerBean = (DangerBean)getIntent().getSerializableExtra("dangerbean");
		law_title= (TitleLayout) findViewById(R.id.law_title);
		
		onekeysos_telname1= (TextView) findViewById(R.id.onekeysos_telname1);
		onekeysos_telname2= (TextView) findViewById(R.id.onekeysos_telname2);
		onekeysos_telname3= (TextView) findViewById(R.id.onekeysos_telname3);
		
		onekeysos_telbtn1= (ImageView) findViewById(R.id.onekeysos_telbtn1);
		onekeysos_telbtn2= (ImageView) findViewById(R.id.onekeysos_telbtn2);
		onekeysos_telbtn3= (ImageView) findViewById(R.id.onekeysos_telbtn3);
		
		onekyesos_police_lay1= (RelativeLayout) findViewById(R.id.onekyesos_police_lay1);
		onekyesos_police_lay2= (RelativeLayout) findViewById(R.id.onekyesos_police_lay2);
		onekyesos_police_lay3= (RelativeLayout) findViewById(R.id.onekyesos_police_lay3);
		
		// All rows start hidden and only setView reveals them. A failed or empty response
		// therefore leaves nothing visible.
		onekyesos_police_lay1.setVisibility(View.GONE);
		onekyesos_police_lay2.setVisibility(View.GONE);
		onekyesos_police_lay3.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		law_title.setTitleName("我的SOS");
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);

		Map<String, String> params = new HashMap<String, String>();
		params.put("longitude", dangerBean.getLongitude());
		params.put("latitude", dangerBean.getLatitude());
		// onBefore shows the progress dialog and onAfter dismisses it, around both the success and
		// error callbacks.
		OkHttpUtils.post().url(UrlUtil.getPolicePhone()).params(params).tag(this).build().execute(new StringCallback(){
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				dialogUtil.showProgressDialog();
			}
			@Override
			public void onAfter() {
				super.onAfter();

				// This dismissal also covers the error path. onResponse dismisses the dialog again
				// on success.
				dialogUtil.dismissProgressDialog();
			}
			@Override
			public void onError(Call call, Exception e) {
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}
			@Override
			public void onResponse(String response) {
				dialogUtil.dismissProgressDialog();
				// A response body that is the literal text "null" is handled like an empty body
				// and shows the no-data toast.
				if (!TextUtils.isEmpty(response) && !"null".equals(response)) {
				try {
					JSONObject json=new JSONObject(response);
					String result=json.getString("result");
					// Only result "1" fills the rows; any other result leaves every row hidden
					// without a message, and a parse error caught below shows the error toast.
					if ("1".equals(result)) {
						String data=json.getString("data");
						// The anonymous TypeToken subclass keeps the generic List<PoliceBean>
						// type, so Gson builds PoliceBean elements rather than maps.
						datas = new Gson().fromJson(data, new TypeToken<List<PoliceBean>>() {
						}.getType());
						setView(datas);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastAlone.show(R.string.net_error);
				}
				} else {
					ToastAlone.show("暂无数据");
				}
			}
		});

	}

	private void setView(List<PoliceBean> datas) {
		// Only indexes 0 to 2 have rows. For example, five entries show rows 1 to 3, and indexes 3
		// and 4 fall through to default and are ignored.
		if (datas!=null && datas.size()>0) {
			for (int i = 0; i < datas.size(); i++) {
				switch (i) {
				case 0:
					onekyesos_police_lay1.setVisibility(View.VISIBLE);
					onekeysos_telname1.setText(datas.get(i).getName());
					break;
				case 1:
					onekyesos_police_lay2.setVisibility(View.VISIBLE);
					onekeysos_telname2.setText(datas.get(i).getName());
					break;
				case 2:
					onekyesos_police_lay3.setVisibility(View.VISIBLE);
					onekeysos_telname3.setText(datas.get(i).getName());
					break;

				default:
					break;
				}
			}
		}
	}

	@Override
	protected void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		onekeysos_telbtn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dials the first entry's telephone. setView shows row 1 only when datas has at
				// least one entry.
				PhoneUtil.callPhone(mContext, datas.get(0).getTelephone());
			}
		});
		
		onekeysos_telbtn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads index 1, which exists only when the response had two or more entries.
				// Index 2 below likewise needs three or more.
				PhoneUtil.callPhone(mContext, datas.get(1).getTelephone());
			}
		});
		
		onekeysos_telbtn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhoneUtil.callPhone(mContext, datas.get(2).getTelephone());
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

}
