/*
 * Shows a dialog holding a JavaScript-enabled WebView that loads a fixed quiz page, with a cancel
 * image that closes it. The page is always fetched fresh, because the cache mode skips the cache
 * and the existing cache is cleared before loading.
 */
package com.fendetro.zs119.publicbj.lawguess.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.itotem.android.base.ItotemBaseDialog;
import com.fendetro.zs119.publicbj.R;

public class MainWebDialog extends ItotemBaseDialog {
	private Context mContext;
	private WebView mWebView;
	private ImageView iv_cancel;

	public MainWebDialog(Context context) {
		super(context, R.layout.dialog_mian_web);
		mContext = context;
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.clearCache(true);
		mWebView.loadUrl("http://pic.example/quiz_webpage/quiz_bsjs.html");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded into this same WebView and true is returned, so navigation
				// stays inside the dialog.
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void initView() {
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
	}

	@Override
	protected void initData() {
		// Relies on initView having already found iv_cancel; otherwise the field is still null
		// here.
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setShowDialog() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void setListener() {

	}

}
