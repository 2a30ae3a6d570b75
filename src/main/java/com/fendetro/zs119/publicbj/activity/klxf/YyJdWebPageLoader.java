/*
 * Shows one web page in a WebView, chosen by the integer "from" extra and titled by the "xf_type"
 * extra, and reports analytics events through MobclickAgent. One event is sent once when the
 * screen is created, and a timed event is sent on every pause. start_time is set in onCreate and
 * again in onResume, and onPause measures from it. The WebViewClient shows a shared progress
 * dialog when a page starts and dismisses it when the page finishes, while the WebChromeClient
 * drives the window title and progress bar.
 */
package com.fendetro.zs119.publicbj.activity.klxf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.DateUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/***
 * 预约消防教官网页
 */
public class YyJdWebPageLoader extends Activity {
	/**
	 * Selects the page to load: 2 gives the first URL, 3 the second, and any other value leaves
	 * url_str as initialised.
	 */
	private int from;
	/**
	 * Start of the timed interval; onCreate sets it, then each onResume resets it.
	 */
	private long start_time;
	private long end_time;
	/**
	 * Alias for this activity, used inside the anonymous WebChromeClient below.
	 */
	final Activity activity = this;
	private TitleLayout law_title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is added; it enables the window progress bar that setProgress drives.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.yyjd_webview);
		MobclickAgent.onEvent(this, "YuYueXiaoFangZhongDui");
		start_time = System.currentTimeMillis();
		// Defaults to 2 when the extra is absent, so the first URL is loaded.
		from = getIntent().getIntExtra("from", 2);
		WebView wv = (WebView) findViewById(R.id.webView);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		law_title.setTitleName(getIntent().getStringExtra("xf_type"));
		law_title.setTitleColor(getResources()
				.getColor(R.color.color_ping_tai_hui));
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
		// Called only after law_title is assigned, because setListener dereferences it.
		setListener();
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);// 设置是否可以缩放
		wv.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				activity.setTitle("Loading...");
				// Window progress runs from 0 to 10000 while WebView reports 0 to 100, so 37%
				// becomes 3700.
				activity.setProgress(progress * 100);
				if (progress == 100) {
					activity.setTitle(R.string.app_name);
				}
			}
		});
		wv.setWebViewClient(new WebViewClient() {
			// One dialog per client, shared by onPageStarted and onPageFinished so the same
			// instance is shown and then dismissed.
			ProgressDialogUtil dialog = new ProgressDialogUtil(
					YyJdWebPageLoader.this);

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

			}

			// Returning true stops the WebView from loading the link itself, and nothing else
			// loads it, so tapped links do not navigate.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				dialog.showProgressDialog();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.dismissProgressDialog();
			}
		});
		String url_str = "";
		if (2 == from) {
			url_str = "http://mp.weixin.qq.com/s?__biz=MjM5NDY3MTg1Mw==&mid=200216854&idx=1&sn=9930e267663fe66b75562c42bc725fef&scene=1&from=singlemessage&isappinstalled=0#rd";
		} else if (3 == from) {
			url_str = "http://fire-info.example/download/gz_xfjyg.html";
		}
		wv.loadUrl(url_str);
	}

	@Override
	public void onPause() {
		// Duration is counted from the latest onResume, so each pause reports only the time
		// since the screen was last shown.
		end_time = System.currentTimeMillis();
		Map<String, String> map_value = new HashMap<String, String>();
		// A single "length" entry with a fixed label; the elapsed time itself goes as the event's
		// numeric value.
		map_value.put("length", "预约消防中队");
		MobclickAgent.onEventValue(this, "YuYueXiaoFangZhongDui", map_value,
				DateUtil.msTos(end_time - start_time));
		super.onPause();
		LogUtil.w("dev", "ZkzlFragment--onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		start_time = System.currentTimeMillis();
	}

	protected void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
