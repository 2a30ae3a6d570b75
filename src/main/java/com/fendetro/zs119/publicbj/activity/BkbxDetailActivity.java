/*
 * Shows one article from a serialized BkbxFragDetailBean in a ScrollWebView, then posts the
 * article id to the support endpoint and turns each returned share_title/share_url pair into an
 * underlined link in a bottom bar. The support request's onAfter is what loads the article URL, so
 * the page loads once that request ends, whether or not it succeeded. The isFirtstUrl flag records
 * whether the article or a bottom link is showing, and the back key and the title's back button
 * use it to either return to the article or finish. xWebChromeClient swaps the WebView for a
 * full-screen video container, and the share dialog sends the page through the WX SDK or starts
 * the two microblog share activities.
 */
package com.fendetro.zs119.publicbj.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.util.FileUtils;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.BkbxShareDialog;
import com.fendetro.zs119.publicbj.view.ScrollWebView;
import com.fendetro.zs119.publicbj.view.TextViewPlus;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容详情
 *
 */
public class BkbxDetailActivity extends ItotemBaseActivity {

	private ScrollWebView mWebView;
	private TitleLayout detail_title;
	private BkbxFragDetailBean bkbxBean;
	/**
	 * setListener attaches the four share listeners to this dialog, so initData must have created
	 * it before setListener runs.
	 */
	BkbxShareDialog mBkbxShareDialog;
	private String mId;
	private String mUrl;
	private LinearLayout share_layout, bottom_layout;
	private TextViewPlus text_share, text_collect;
	/**
	 * Kept as a field so hideCustomView can reach its onHideCustomView.
	 */
	private xWebChromeClient xwebchromeclient;
	private FrameLayout videoview;
	/**
	 * Non-null exactly while a full-screen video view is attached to videoview; inCustomView tests
	 * this, and onShowCustomView uses it to refuse a second view.
	 */
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private TextView you_text;
	/**
	 * Set by onConfigurationChanged: false in landscape, true in portrait.
	 */
	private Boolean islandport = true;
	private View splitview;
	/**
	 * True while the WebView shows the article at mUrl. A bottom link click sets it false, and
	 * back navigation resets it to true and reloads mUrl. Link clicks are refused while it is
	 * false, so only one link level below the article can be opened.
	 */
	private boolean isFirtstUrl = true;

	@Override
	protected void initView() {
		// setContentView must come before the findViewById lookups below, or they return null.
		setContentView(R.layout.bkbx_detail);
		detail_title = (TitleLayout) findViewById(R.id.detail_title);
		mWebView = (ScrollWebView) findViewById(R.id.mWebView);
		share_layout = (LinearLayout) findViewById(R.id.share_layout);
		text_share = (TextViewPlus) findViewById(R.id.text_share);
		text_collect = (TextViewPlus) findViewById(R.id.text_collect);
		videoview = (FrameLayout) findViewById(R.id.video_view);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		you_text = (TextView) findViewById(R.id.you_text);
		splitview = findViewById(R.id.splitview);

	}

	@Override
	protected void initData() {
		detail_title.setTitleName(R.string.article_detail);
		detail_title.setLeft1Show(true);
		detail_title.setLeft1(R.drawable.selector_btn_back);
		detail_title.setRight1Show(true);
		detail_title.setRight1(R.drawable.xiangqing_bkbx_right_selector);
		mBkbxShareDialog = new BkbxShareDialog(mContext);
		// The launching intent must carry a BkbxFragDetailBean under "bkbxBean". Its content field
		// is the page URL, and its id is what the support request posts.
		bkbxBean = (BkbxFragDetailBean) getIntent().getSerializableExtra("bkbxBean");
		mUrl = bkbxBean.getContent();
		LogUtil.v("cxm", "mUrl=" + mUrl);
		mId = bkbxBean.getId();

		WebSettings ws = mWebView.getSettings();
		// On API 21 and above the bottom bar starts visible; below that, only the scroll listener
		// in setListener shows or hides it.
		if (isMoreThanLoll()) {
			bottom_layout.setVisibility(View.VISIBLE);
		}
		ws.setAllowFileAccess(false);// 不允许访问本地文件
		ws.setBuiltInZoomControls(true);// 设置显示缩放按钮
		ws.setDisplayZoomControls(false);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
		ws.setUseWideViewPort(true);// 调整到适合webview大小、此方法可解决webview不能完全加载页面的问题
		ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		ws.setJavaScriptEnabled(true);// 支持js
		xwebchromeclient = new xWebChromeClient();
		mWebView.setWebChromeClient(xwebchromeclient);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Every navigation the loaded page starts is handed to an outside viewer, and returning
		// true stops the WebView from loading it. Pages loaded through loadUrl still show the
		// progress dialog from onPageStarted until onPageFinished.
		mWebView.setWebViewClient(new WebViewClient() {
			ProgressDialogUtil dialog = new ProgressDialogUtil(
					BkbxDetailActivity.this);

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.i("cxm", "url==" + url);
				startNewViewLoadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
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

		getSupportUrl();

	}

	/**
	 * Opens the URL with ACTION_VIEW in whatever app handles it. If no app matches, the exception
	 * is logged and nothing else happens.
	 */
	private void startNewViewLoadUrl(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtil.e(TAG, "no app for url: " + url);
		}
	}

	private void getSupportUrl() {
		final ProgressDialogUtil dialogU = new ProgressDialogUtil(mContext);
		Map<String, String> params = new HashMap<String, String>();
		// String concatenation turns a null id into the text "null" rather than leaving the value
		// out.
		params.put("id", "" + mId);

		OkHttpUtils.post().url(UrlUtil.getSupportUrl()).params(params).tag(this)
				.build().execute(new StringCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						dialogU.showProgressDialog();
					}

					@Override
					public void onAfter() {
						super.onAfter();

						dialogU.dismissProgressDialog();
						// onAfter runs after both onResponse and onError, so the article always
						// loads once the request ends.
						mWebView.loadUrl(mUrl);

					}

					@Override
					public void onError(Call call, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String content) {
						LogUtil.v("cxm","support="+content);
						if(!TextUtils.isEmpty(content)){
							try {
								JSONObject josbObj = new JSONObject(content);
								String result = josbObj.optString("result");

								// A result of "0" counts as failure and shows the server's msg.
								// Any other value counts as success, including "", which optString
								// returns when the key is missing.
								if ("0".equals(result)) {
									ToastAlone.show(josbObj.optString("msg"));

								} else {
									// 成功
									JSONArray jsonArray = josbObj
											.optJSONArray("data");
									// A missing or non-array "data" gives zero links, and the bar
									// stays hidden.
									int length = jsonArray == null ? 0 : jsonArray.length();
									// 先隐藏底部view
									bottom_layout.setVisibility(View.GONE);
									you_text.setVisibility(View.GONE);
									splitview.setVisibility(View.GONE);
									for (int i = 0; i < length; i++) {
										JSONObject object = (JSONObject) jsonArray
												.get(i);
										final String title = object
												.optString("share_title");
										final String url = object
												.optString("share_url");

										// 有链接时显示底部view
										if (!TextUtils.isEmpty(url)) {
											bottom_layout
													.setVisibility(View.VISIBLE);
											you_text.setVisibility(View.VISIBLE);
											splitview
													.setVisibility(View.VISIBLE);
										}

										// One underlined blue 15sp TextView per entry. The margins
										// are raw pixels, not dp.
										TextView tview = new TextView(mContext);
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										params.setMargins(40, 10, 30, 10);
										tview.setLayoutParams(params);
										tview.getPaint().setFlags(
												Paint.UNDERLINE_TEXT_FLAG);// 加下划线
										tview.getPaint().setAntiAlias(true);// 消除锯齿
										tview.setTextColor(Color.BLUE);
										tview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);// 默认是PX单位，这里将其设置为SP单位
										bottom_layout.addView(tview);
										tview.setText(title);
										tview.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// While a link page is open, the click only shows a
												// toast; the user must go back to the article first.
												if (!isFirtstUrl) {
													ToastAlone.show("请先返回，再点击");
												} else {
													// Below API 21 the bar is hidden on link pages,
													// because the scroll listener only manages it while
													// the article is showing.
													if (!isMoreThanLoll()) {
														bottom_layout
																.setVisibility(View.GONE);
													}
													isFirtstUrl = false;// 确保点击的url的时候就变为false
													mWebView.loadUrl(url);

												}
											}
										});
									}

								}

							} catch (JSONException e) {
								e.printStackTrace();
							}							
						}
					}
				});

	}

	/**
	 * Looks up the stored collection entry by article id. A non-empty result means it is already
	 * saved. Otherwise it stores the bean as Gson JSON together with its title and URL.
	 */
	public void CollectClick(View v) {
		String collects = DBUtil.getAqxtCollects(mContext, bkbxBean.getId());
		if (!TextUtils.isEmpty(collects)) {
			ToastAlone.show("已收藏");
		} else {
			DBUtil.addAQXTCollects(mContext, bkbxBean.getId(),
					new Gson().toJson(bkbxBean), bkbxBean.getTitle(), mUrl);
			ToastAlone.show("收藏成功！");
		}
	}

	/**
	 * 按钮事件拦截
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled in a fixed order. First, it closes full-screen video. Next, on
		// the article, it blanks the page and finishes. Otherwise, from a link page, it returns to
		// the article.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
			} else if(isFirtstUrl){
				// Replacing the page with about:blank drops its content before the activity
				// closes.
				mWebView.loadUrl("about:blank");
				finish();
			}else{
				isFirtstUrl = true;
				mWebView.loadUrl(mUrl);
			}
		}  
		// Only the back key is reported as handled here.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event); // true拦截
	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/**
	 * Delegates to the client, which returns at once when no custom view is showing.
	 */
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}

	public class xWebChromeClient extends WebChromeClient {
		private View xprogressvideo;

		// 播放网络视频时全屏会被调用的方法
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Orientation is locked to portrait, and the WebView and title are hidden before the
			// duplicate check. When a view is already shown, the new one is declined through its
			// callback and the existing one stays.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mWebView.setVisibility(View.GONE);
			detail_title.setVisibility(View.GONE);
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}

			videoview.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview.setVisibility(View.VISIBLE);

		}

		// 视频播放退出全屏会被调用的
		public void onHideCustomView() {
			if (xCustomView == null)// 不是全屏播放状态
				return;
			// Teardown order: detach the view, clear the field, hide the container, then tell the
			// WebView through the saved callback that full screen has ended.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			// Hide the custom view.
			xCustomView.setVisibility(View.GONE);
			// Remove the custom view from its container.
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			// Show the content view.
			detail_title.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.VISIBLE);
		}

		// 视频默认封面
		public Bitmap getDefaultVideoPoster() {
			return super.getDefaultVideoPoster();
		}

		// 视频加载时进程loading
		public View getVideoLoadingProgressView() {
			// The loading view is inflated on first request and reused afterwards.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater
						.from(BkbxDetailActivity.this);
				xprogressvideo = inflater.inflate(R.layout.loading_dialog, null);
			}
			return xprogressvideo;
		}

		public void onReceivedTitle(WebView view, String title) {
			// This sets the activity's window title, not the TitleLayout text, which stays the
			// fixed article_detail string.
			BkbxDetailActivity.this.setTitle(title);
		}

	}

	public class xWebViewClientent extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
			// Returning false lets the WebView load the URL itself instead of passing it
			// elsewhere.
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView along with the activity; onResume resumes it.
		mWebView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	protected void setListener() {
		// Same logic as the back key, without the full-screen video check.
		detail_title.setLeft1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isFirtstUrl){
					finish();
				}else{
					isFirtstUrl = true;//此处未销毁activity,必须先将isFirstUrl重置为true,不然一直是打开底部url
					mWebView.loadUrl(mUrl);
				}
			}
		});

		// Toggles the share/collect menu; both menu actions hide it again.
		detail_title.setRight1ClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (share_layout.getVisibility() == View.VISIBLE) {
					share_layout.setVisibility(View.GONE);
				} else {
					share_layout.setVisibility(View.VISIBLE);
				}
			}
		});

		text_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBkbxShareDialog.show();
				share_layout.setVisibility(View.GONE);
			}
		});

		text_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share_layout.setVisibility(View.GONE);
				CollectClick(v);
			}
		});

		mBkbxShareDialog
				.setWechartFriendShareListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareWeiChat(false);
						mBkbxShareDialog.dismiss();
					}
				});

		mBkbxShareDialog
				.setWechartFriendsCircleShareListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareWeiChat(true);
						mBkbxShareDialog.dismiss();
					}
				});

		mBkbxShareDialog.setSinaWeiBoShareListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itent = new Intent();
				itent.putExtra("bkbxBean", bkbxBean);
				itent.putExtra("isFromBkbx", true);
				itent.setClass(mContext, SinaWeiBoShareActivity.class);
				mContext.startActivity(itent);
				mBkbxShareDialog.dismiss();
			}
		});

		mBkbxShareDialog
				.setTencentWeiBoShareListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent itent = new Intent();
						itent.putExtra("bkbxBean", bkbxBean);
						itent.putExtra("isFromBkbx", true);
						itent.setClass(mContext, QQWeiBoShareActivity.class);
						mContext.startActivity(itent);
						mBkbxShareDialog.dismiss();
					}
				});

		// Below API 21, the bar is shown or hidden by how close the article is to being scrolled
		// to the end.
		if (!isMoreThanLoll()) {
			mWebView.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {

				@Override
				public void onSChanged(int l, int t, int oldl, int oldt) {
					if(isFirtstUrl){//首页才能隐藏，其它页不能隐藏
						// getContentHeight is in CSS pixels, so multiplying by getScale converts
						// it to view pixels before comparing with height plus scroll offset.
						float webViewContentHeight = mWebView.getContentHeight()
						* mWebView.getScale();// webview内容的高度
						float webViewCurrentHeight = (mWebView.getHeight() + mWebView
								.getScrollY());// 当前webview的高度,getHeight控件自身的高度，getScrollY控件滚动的y轴,
						System.out.println("webViewContentHeight="
								+ webViewContentHeight);
						System.out.println("webViewCurrentHeight="
								+ webViewCurrentHeight);
						LogUtil.v("cxm", "----===webViewContentHeight="
								+ webViewContentHeight + ",webViewCurrentHeight="
								+ webViewCurrentHeight + ",cha="
								+ (webViewContentHeight - webViewCurrentHeight));
						float d_value = webViewContentHeight
								- webViewCurrentHeight;
						// Example: content 3000, view height 1200, scrollY 1650 gives current 2850
						// and d_value 150, so the bar shows. scrollY 1000 gives d_value 800, so it
						// hides. Values between 230 and 500, or at or below 0, leave it unchanged,
						// which stops it flickering near the thresholds.
						if (d_value <= 230 && d_value > 0) {
							if (bottom_layout.getVisibility() != View.VISIBLE) {
								bottom_layout.setVisibility(View.VISIBLE);
							}
						} else if (d_value >= 500) {
							if (bottom_layout.getVisibility() != View.GONE) {
								bottom_layout.setVisibility(View.GONE);
							}
						}						
					}


				}
			});

		}
	}

	/**
	 * API 21 is Android 5.0 (Lollipop).
	 */
	private boolean isMoreThanLoll() {
		return Build.VERSION.SDK_INT >= 21;
	}

	/**
	 * 微信分享
	 * 
	 * @param isShareFrindes
	 *            true:朋友圈，false:微信好友
	 */
	private void shareWeiChat(boolean isShareFrindes) {
		// The API object is created and registered with the app id before any request is sent.
		IWXAPI api = WXAPIFactory.createWXAPI(mContext,
				"YOUR_WECHAT_APP_ID", true);// 发送消息给微信的对象
		api.registerApp("YOUR_WECHAT_APP_ID");
		// 判断手机网络
		if (!PublicUtil.isNetworkAvailable(mContext)) {
			ToastAlone.show("请检查网络！");
		} else {
			SendMessageToWX.Req req = new SendMessageToWX.Req();// 请求发送的对象
			WXMediaMessage msg = new WXMediaMessage();// 给微信发送的消息体
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = bkbxBean.getContent();
			msg.mediaObject = webpage;
			msg.title = bkbxBean.getTitle();

			req.transaction = buildTransaction("webPage");
			req.message = msg;
			/**
			 * 图片不能超过32k，否则报错
			 */
			if (!TextUtils.isEmpty(bkbxBean.getContent())) {
				Bitmap bmp = imageLoader.getMemoryCache().get(
						bkbxBean.getPic_thumb());
				if (bmp != null) {
					final int THUMB_SIZE = 120;
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
							THUMB_SIZE, true);
					msg.thumbData = FileUtils.bmpToByteArray(thumbBmp, true);
					LogUtil.w("cxm", "mem-size=" + (msg.thumbData.length / 1024));
				}
			}

			// true shares to the timeline scene, false to a single chat session.
			req.scene = isShareFrindes ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			// When the app is not installed, only a toast is shown and nothing is sent.
			if (api.isWXAppInstalled()) {
				boolean isSend = api.sendReq(req);
				LogUtil.e("微信发送 weixinShare = " + isSend);
			} else {
				ToastAlone.show("很抱歉，没有找到微信应用。\n无法分享！");
			}
		}
	}

	/**
	 * Makes a unique transaction id by appending the current milliseconds, e.g. "webPage" becomes
	 * "webPage1234567"; a null type yields the digits alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
		super.onConfigurationChanged(newConfig);
		// Only landscape and portrait update islandport; other orientation values leave it as it
		// was.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("webview", "   现在是横屏1");
			islandport = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("webview", "   现在是竖屏1");
			islandport = true;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
