/*
 * Collects a comment typed into an edit box and posts it to the discussion URL. The comment is
 * attached either to a news item or, as a reply, to a parent comment, depending on the fromNews
 * intent extra. initData reads the extras. The send button first calls isContentEmpty, which
 * copies the box text into dicussContent; only then does sendDiscussContent build the form from
 * that field. The request callbacks show and hide the progress dialog, and a parsed reply whose
 * result is not "0" closes the screen.
 */
package com.fendetro.zs119.publicbj.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.DiscussBean;
import com.fendetro.zs119.publicbj.bean.MyBasicNameValuePair;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.SignUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 编辑评论界面
 * @ClassName: EditDiscussActivity
 */
public class EditDiscussActivity extends ItotemBaseActivity {

	private EditText discuss_edit;
	private ImageView discuss_cancel_btn;
	private ImageView discuss_send_btn;
	private boolean isFromNews;
	private String newId;
	private ProgressDialogUtil dialog;
	/**
	 * Written only by isContentEmpty; sendDiscussContent reads this field, not the edit box, so
	 * the emptiness check must run before each send.
	 */
	private String dicussContent = "";
	/**
	 * Replaced in initData by the intent extra, which is null when absent; it is sent only when
	 * isFromNews is false.
	 */
	private String parentId = "";
	@Override
	protected void initView() {
		setContentView(R.layout.edit_discuss_layout);
		discuss_edit = (EditText) findViewById(R.id.discuss_edit);
		discuss_cancel_btn = (ImageView) findViewById(R.id.discuss_cancel_btn);
		discuss_send_btn = (ImageView) findViewById(R.id.discuss_send_btn);
	}

	@Override
	protected void initData() {
		discuss_edit.setFocusable(true);
		discuss_edit.setFocusableInTouchMode(true);
		newId = getIntent().getStringExtra("newId");
		isFromNews = getIntent().getBooleanExtra("fromNews", false);
		parentId = getIntent().getStringExtra("parentId");
		dialog = new ProgressDialogUtil(mContext);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void setListener() {
		discuss_cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		discuss_send_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isContentEmpty also stores the current text; text of only spaces has non-zero
				// length, so it passes this check and is sent.
				if (isContentEmpty()) {
					ToastAlone.show("评论内容不能为空!");
				} else {
					sendDiscussContent();
				}
			}
		});
	}

	// 发送讨论内容
	protected void sendDiscussContent() {
		// 对应的参数传数据
		List<MyBasicNameValuePair> paramsStr = new ArrayList<MyBasicNameValuePair>();
		// Holds the same keys and values as the form map below; it is used only to compute the
		// SignUtil values that are logged.
		paramsStr.add(new MyBasicNameValuePair("phone", spUtil.getRegisterPhone()));
		paramsStr.add(new MyBasicNameValuePair("devicetoken", spUtil.getRegisterIMEI()));
		// Exactly one of newId or parentId goes into the request, chosen by isFromNews; the same
		// choice is repeated for the form map.
		if(isFromNews) {
			paramsStr.add(new MyBasicNameValuePair("newId", newId));
		} else {
			paramsStr.add(new MyBasicNameValuePair("parentId", parentId));
		}
		paramsStr.add(new MyBasicNameValuePair("comment", dicussContent));
		paramsStr.add(new MyBasicNameValuePair("type", "2"));
		Map<String, String> params = new HashMap<String, String>();
		String key = SignUtil.signParamsNoMd5(paramsStr);
		params.put("key", "YOUR_API_KEY");
		LogUtil.i("cxm", "key==" + key);
		params.put("phone", spUtil.getRegisterPhone());
		params.put("devicetoken", spUtil.getRegisterIMEI());
		
		if(isFromNews) {
			params.put("newId", newId);
		} else {
			params.put("parentId", parentId);
		}
		
		params.put("comment", dicussContent);
		params.put("type", "2");
		LogUtil.i("cxm", "md5=" + SignUtil.signParams(paramsStr) + ",phone"
				+ spUtil.getRegisterPhone() + ",devicetoken=" + spUtil.getRegisterIMEI()
				+ ",newId=" + newId + ",parentId=" + parentId + ",dicussContent=" + dicussContent);
		// The form map, not paramsStr, is what is posted; the call is tagged with this activity
		// instance.
		OkHttpUtils.post().url(UrlUtil.getSendDiscussUrl()).params(params)
		.tag(this).build().execute(new StringCallback() {
			
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				// onBefore and onAfter bracket the request, so the dialog is dismissed after both
				// success and error.
				dialog.showProgressDialog();
			}
			
			@Override
			public void onAfter() {
				super.onAfter();
				dialog.dismissProgressDialog();
			}

			@Override
			public void onError(Call call, Exception e) {
				// On a network error the screen stays open with the text intact, so the user can
				// press send again.
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String content) {
				LogUtil.i("cxm", "EditComment---" + content);
				
	    		Gson gson = new Gson();
	    		DiscussBean result = null;
	    		// A reply that is not valid JSON is caught below and leaves result null, which
	    		// leads to the failure toast.
	    		Type cvbType = new TypeToken<DiscussBean>(){} .getType();
	    		try {
					result = gson.fromJson(content, cvbType);
				} catch(JsonSyntaxException e) {
					e.printStackTrace();
				}
			
				// Any result other than "0", including a missing result field, counts as success:
				// the server message is shown and the screen closes. A null parse or "0" shows a
				// fixed failure toast and keeps the screen open.
				if(result != null && !"0".equals(result.getResult())) {
					ToastAlone.show(result.getMessage());
					
					finish();
				} else {
					ToastAlone.show("发表评论失败");
				}
			}
		});
	}

	/**
	 * Returns true for null or zero-length text and, as a side effect, refreshes dicussContent for
	 * sendDiscussContent.
	 */
	private boolean isContentEmpty() {
		dicussContent = discuss_edit.getEditableText().toString();
		return TextUtils.isEmpty(dicussContent);
	}
}
