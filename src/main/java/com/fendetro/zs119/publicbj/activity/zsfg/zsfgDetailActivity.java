/*
 * Shows a bundled HTML page, chosen from the "mess_title" intent extra, in a WebView with in-page
 * search. initData needs the title read in initView, so initView must run first. Search runs
 * findAll when the keyboard's search or enter key is pressed; the up and down buttons step through
 * the matches, and the clear icon empties the field. A JavaScript bridge named "contact" lets the
 * page ask for pages of sample contacts from ContactService and place calls.
 */
package com.fendetro.zs119.publicbj.activity.zsfg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class zsfgDetailActivity extends ItotemBaseActivity{
	private WebView webView;
	private RelativeLayout seach_layout;
	private TextView search_edit;

	private ImageView clear_img;
	private Button befor_btn;
	private Button down_btn;
	private ContactService contactService;
	private TitleLayout law_title;
	private String mess_title;
	/**
	 * Stays null when the title is empty or matches none of the listed titles.
	 */
	private String addr;
	@Override
	protected void initView() {
		setContentView(R.layout.zsfg_detail_webview);
		webView = (WebView) findViewById(R.id.webView);
		seach_layout = (RelativeLayout) findViewById(R.id.seach_layout);
		search_edit = (TextView) findViewById(R.id.search_edit);
		befor_btn = (Button) findViewById(R.id.befor_btn);
		down_btn = (Button) findViewById(R.id.down_btn);
		clear_img = (ImageView) findViewById(R.id.clear_img);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		mess_title = getIntent().getStringExtra("mess_title");

		law_title.setTitleName("\u6d88\u9632\u641c\u7d22");
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void initData() {
		// pick the bundled HTML page for the selected regulation title
		if (!TextUtils.isEmpty(mess_title)) {
			// Titles are compared exactly with equals; each maps to one asset file name.
			if (mess_title.equals("\u4e2d\u534e\u4eba\u6c11\u5171\u548c\u56fd\u9053\u8def\u4ea4\u901a\u5b89\u5168\u6cd5")) {
				addr = "dljt.html";
			} else if (mess_title.equals("\u5927\u578b\u7fa4\u4f17\u6027\u6d3b\u52a8\u5b89\u5168\u7ba1\u7406\u6761\u4f8b")) {
				addr = "dxqzhd.html";
			} else if (mess_title.equals("\u4e2d\u534e\u4eba\u6c11\u5171\u548c\u56fd\u9632\u9707\u51cf\u707e\u6cd5")) {
				addr = "fzjz.html";
			} else if (mess_title.equals("\u6c11\u7528\u7206\u70b8\u7269\u54c1\u5b89\u5168\u7ba1\u7406\u6761\u4f8b")) {
				addr = "mybzw.html";
			} else if (mess_title.equals("\u4e2d\u534e\u4eba\u6c11\u5171\u548c\u56fd\u6c11\u7528\u822a\u7a7a\u5b89\u5168\u4fdd\u536b\u6cd5")) {
				addr = "myhk.html";
			} else if (mess_title.equals("\u4e2d\u534e\u4eba\u6c11\u5171\u548c\u56fd\u7a81\u53d1\u4e8b\u4ef6\u5e94\u5bf9\u6cd5")) {
				addr = "tfsjyd.html";
			} else if (mess_title.equals("\u5371\u9669\u5316\u5b66\u54c1\u5b89\u5168\u7ba1\u7406\u6761\u4f8b")) {
				addr = "wxhxp.html";
			} else if (mess_title.equals("\u4e2d\u534e\u4eba\u6c11\u5171\u548c\u56fd\u6d88\u9632\u6cd5")) {
				addr = "xff.html";
			} else if (mess_title.equals("\u70df\u82b1\u7206\u7af9\u5b89\u5168\u7ba1\u7406\u6761\u4f8b")) {
				addr = "yhbz.html";
			} else if (mess_title.equals("\u6d88\u9632\u77e5\u8bc6")) {
				addr = "xfzs.html";
			}
		}
		webView.loadUrl("file:///android_asset/" + addr);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach ContactPlugin's @JavascriptInterface methods through the global name
		// "contact".
		webView.addJavascriptInterface(new ContactPlugin(), "contact");
		// ContactPlugin reads this field each time the page calls showcontacts.
		contactService = new ContactService();
	}

	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Jumps to the next search match.
	 */
	public void downBtnClick(View view) {
		// Steps through the matches marked by the last findAll; true moves forward, and upBtnClick
		// passes false to move back.
		webView.findNext(true);
	}

	/**
	 * Jumps to the previous search match.
	 */
	public void upBtnClick(View view) {
		webView.findNext(false);
	}
	@Override
	protected void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		

		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				LogUtil.v("cxm", "count=" + count);
				if (count == 0) {
					webView.clearMatches();
					befor_btn.setEnabled(false);
					down_btn.setEnabled(false);
				} else {
					befor_btn.setEnabled(true);
					down_btn.setEnabled(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// search the page when the keyboard's search or enter key is pressed
		search_edit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean isFlag = false;
						// event is null for plain IME actions, so it is null-checked before the
						// key code is read.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							InputMethodManager imm = (InputMethodManager) search_edit
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

							String str = search_edit.getEditableText()
									.toString();
							// Marks every match of the typed text in the page.
							webView.findAll(str);

							// hidden API that highlights the matches on older WebViews
							try {
								// Looked up by reflection because the method may not exist on a
								// given WebView; any failure is ignored.
								Method m = WebView.class.getMethod(
										"setFindIsUp", Boolean.TYPE);
								m.invoke(webView, true);
							} catch (Throwable ignored) {
							}

							isFlag = true;
						}

						// Returning true consumes the key or action only when a search ran.
						return isFlag;
					}
				});
		clear_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search_edit.setText("");
			}
		});
	}
	/**
	 * Methods of this object are called from page JavaScript on a WebView background thread, not
	 * the UI thread, so the answer is handed to the page on the UI thread.
	 */
	private final class ContactPlugin {
		@JavascriptInterface
		public void showcontacts(int now) {
			try {
				List<Contact> contacts = contactService.getContacts();
				JSONObject jo = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				System.out.println(now);
				// Page now covers indexes now*5 to now*5+4, e.g. now=1 gives contacts 5 to 9.
				for (int i = now * 5; i < (now + 1) * 5; i++) {
					Contact contact = contacts.get(i);
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("name", contact.getName());
					jsonObject.put("amount", contact.getAmount());
					jsonObject.put("phone", contact.getPhone());
					jsonArray.put(jsonObject);
				}// for
				jo.put("user", jsonArray);
				// With 15 contacts, total is 15/5 = 3.
				jo.put("total", contacts.size() / 5);
				jo.put("nowPage", now);
				final String json = jo.toString();
				System.out.println(json);
				webView.post(new Runnable() {
					@Override
					public void run() {
						// The JSON text is placed inside single quotes as the argument of the
						// page's show function.
						webView.loadUrl("javascript:show('" + json + "')");
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void call(String phone) {
			// ACTION_CALL dials straight away instead of opening the dialer, which requires the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
		}
	}
}
