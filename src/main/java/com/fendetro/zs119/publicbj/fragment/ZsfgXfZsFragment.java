/*
 * Shows a local HTML page from the app's assets in a WebView with JavaScript turned on.
 * onCreateView inflates the layout and keeps its root, and initView then finds the WebView in that
 * root, so initView needs onCreateView to have run first.
 */
package com.fendetro.zs119.publicbj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.zsfg.ContactService;

public class ZsfgXfZsFragment extends ItotemBaseFragment {

	private WebView webView;
	private ContactService contactService;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.zsfg_xfzs_webview, null, false);
		return rootView;
	}

	@Override
	protected void initView() {

		webView =(WebView)rootView.findViewById(R.id.webView);
		webView.loadUrl("file:///android_asset/xfzs.html");
		webView.getSettings().setJavaScriptEnabled(true);
		contactService = new ContactService();
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {
		
	}
	@Override
	public void onPause() {
		super.onPause();
	}

}
