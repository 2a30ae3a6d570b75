/*
 * A WebView that forwards each scroll change to one registered ScrollInterface, passing the new
 * left and top offsets and the previous ones.
 */
package com.fendetro.zs119.publicbj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可以监听滚动的WebView
 */
public class ScrollWebView extends WebView {

	private ScrollInterface mScrollInterface;

	public ScrollWebView(Context context) {
		super(context);
	}

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, or after null is set, scrolling behaves as in a plain WebView.
		if (mScrollInterface != null) {
			mScrollInterface.onSChanged(l, t, oldl, oldt);
		}
	}

	public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
		mScrollInterface = scrollInterface;
	}

	public interface ScrollInterface {
		void onSChanged(int l, int t, int oldl, int oldt);
	}
}
