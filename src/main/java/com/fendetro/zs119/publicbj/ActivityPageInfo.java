package com.fendetro.zs119.publicbj;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendetro.zs119.publicbj.view.TitleLayout;

/**
 * A web page: loads the extra WEB_URL and shows the extra TITLE in the title bar.
 */
public class ActivityPageInfo extends ItotemBaseActivity {
	private TitleLayout page_title;
	private WebView page_webview;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_page_info);
		page_title = (TitleLayout) findViewById(R.id.page_title);
		page_webview = (WebView) findViewById(R.id.page_webview);
	}

	@Override
	protected void initData() {
		page_title.setLeft1Show(true);
		page_title.setLeft1(R.drawable.selector_btn_back);
		page_title.setTitleName(getIntent().getStringExtra("TITLE"));
		page_webview.getSettings().setJavaScriptEnabled(true);
		// Links open inside the page rather than in a browser.
		page_webview.setWebViewClient(new WebViewClient());
		page_webview.loadUrl(getIntent().getStringExtra("WEB_URL"));
	}

	@Override
	protected void setListener() {
		page_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (page_webview.canGoBack()) {
			page_webview.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
