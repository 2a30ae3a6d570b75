/*
 * Shows the detail of one in-site message. initData sets up the title bar, reads the "msgId" extra
 * and posts it with the user id. The response is parsed with Gson into
 * BaseDataBean<PersonDetailBean>, which fills the title, date-and-editor line and body text views.
 * Those views are looked up in initView, so initView must run before initData and before any
 * response arrives. A progress dialog covers the request from onBefore to onAfter.
 */
package com.fendetro.zs119.publicbj.receiverac;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.PersonDetailBean;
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

public class NotifyPersonInfoActivity extends ItotemBaseActivity {

	private TitleLayout notify_title;
	private TextView title_text;
	private TextView time_from_text;
	private TextView content_text;
	/**
	 * Starts empty; initData replaces it with the "msgId" extra, which is null if the intent does
	 * not carry one.
	 */
	private String mMsgId = "";


	@Override
	protected void initView() {
		setContentView(R.layout.notify_detail);
		notify_title = (TitleLayout) findViewById(R.id.notify_title);
		title_text = (TextView) findViewById(R.id.title_text);
		time_from_text = (TextView) findViewById(R.id.time_from_text);
		content_text = (TextView) findViewById(R.id.content_text);
	}

	@Override
	protected void initData() {
		notify_title.setTitleName("站内信息");
		notify_title.setLeft1Show(true);
		notify_title.setLeft1(R.drawable.back_selector);
		mMsgId = getIntent().getStringExtra("msgId");
		getPersonDetail();
	}
	private void getPersonDetail() {
		// A new dialog is made for each request; the callback shows it in onBefore and dismisses
		// it in onAfter, whatever the outcome.
		final ProgressDialogUtil dialog = new ProgressDialogUtil(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", spUtil.getUserId());
		params.put("msgId", mMsgId);
		OkHttpUtils.post().url(UrlUtil.getPersonDetail()).params(params).tag(this).build()
				.execute(new StringCallback() {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						dialog.showProgressDialog();
					}
					@Override
					public void onAfter() {
						super.onAfter();
						dialog.dismissProgressDialog();
					}
					@Override
					public void onError(Call call, Exception e) {
						// On network failure the views keep their layout defaults; the user only
						// sees a toast.
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG,e.getMessage());
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onResponse(String response) {
						// A null or empty body does nothing at all: no toast and no view update.
						if (!TextUtils.isEmpty(response)) {
							// 使用Gson解析--->请求到的数据为：{"result":"1","message":"个人信息","data":{...}}
							BaseDataBean<PersonDetailBean> result = null;
							Gson gson = new Gson();
							Type cvbType = new TypeToken<BaseDataBean<PersonDetailBean>>() {
							}.getType();
							// Malformed JSON leaves result null, which falls through to the
							// loading_fail toast below.
							try {
								result = (BaseDataBean<PersonDetailBean>) gson
										.fromJson(response, cvbType);
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							}
							// Any result code except "0" counts as success. A response with no
							// "result" key also passes, because "0".equals(null) is false.
							if (result != null && !"0".equals(result.getResult())) {
								PersonDetailBean data = result.getData();
								if(data==null){
									ToastAlone.show("数据获取失败");
								}else{
									// The overview is preferred; the title is shown only when the
									// overview is null or empty.
									if (TextUtils.isEmpty(data.getF_overview())) {
										title_text.setText(data.getF_title());
									} else {
										title_text.setText(data.getF_overview());
									}
									// Converts the publish timestamp to a date-only string such as
									// 2014-12-10.
									String time = PublicUtil.TimeStamp2Date(data.getF_pubdate(), "yyyy-MM-dd");
									String from_name = data.getF_editorname();
									// The two full-width spaces separate the date from the editor
									// name; string concatenation prints a null name as the text
									// "null".
									time_from_text.setText(time+"　　"+from_name);
									// The leading full-width spaces indent the first line of the
									// body.
									content_text.setText("　　"+data.getF_content());
								}
							} else {
								ToastAlone.show(R.string.loading_fail);
							}

						}

					}

				});

	}

	@Override
	protected void setListener() {
		notify_title.setLeft1Listener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				NotifyPersonInfoActivity.this.finish();

			}

		});
	}

	@Override
	public void onClick(View v) {

	}
	@Override
	public void onBackPressed(){
		this.finish();
		super.onBackPressed();
	}
	
}
