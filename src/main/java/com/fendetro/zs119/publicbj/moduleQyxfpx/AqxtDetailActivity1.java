/*
 * Shows a safety-lesson article in a WebView, using the BkbxFragDetailBean passed in the intent.
 * initData reads the bean and sets up the WebView, then posts for related links. Each link becomes
 * an underlined TextView below the page, and the article URL is loaded only once that request
 * ends. The isFirtstUrl flag records whether the article or a tapped related link is showing. The
 * back key, the title back button and every share path read it to decide where to return and which
 * URL and title to share. Fullscreen video is moved into a separate frame and tracked through
 * xCustomView. WeChat sharing and the Sina share result both end with the screen being replaced by
 * AqxtDetailActivity. setListener uses the dialog and bean created in initData, so it must run
 * after it.
 */
package com.fendetro.zs119.publicbj.moduleQyxfpx;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.QQWeiBoShareActivity;
import com.fendetro.zs119.publicbj.activity.SinaWeiBoShareActivity;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.util.FileUtils;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.BkbxShareDialog;
import com.fendetro.zs119.publicbj.view.TextViewPlus;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全学堂显示内容
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AqxtDetailActivity1 extends ItotemBaseActivity {
	private WebView mWebView;
	/**
	 * Article URL taken from the bean's content; it is loaded when the related-links request
	 * finishes and loaded again on every return from a related link.
	 */
	private String mUrl;
	/**
	 * Bean id, sent as "id" to the related-links request and as "kbId" to the read marker.
	 */
	private String mId;
	// 分享的对话框
	BkbxShareDialog mBkbxShareDialog;
	private BkbxFragDetailBean bkbxBean;
	private TitleLayout detail_title;
	private LinearLayout share_layout;
	private TextViewPlus text_collect, text_share;
	private ImageView collect_img;
	/**
	 * Kept so hideCustomView can call this client's onHideCustomView directly.
	 */
	private xWebChromeClient xwebchromeclient;
	/**
	 * Frame that receives the WebView's fullscreen video view while it plays.
	 */
	private FrameLayout videoview;
	/**
	 * Related-link TextViews are appended here; it is hidden while a related link is showing and
	 * shown again on return.
	 */
	private LinearLayout bottom_layout;
	private TextView you_text;
	private View splitview;
	/**
	 * True while the article itself is in the WebView, and false after a related link is tapped;
	 * it also blocks a second link tap until the user goes back.
	 */
	private boolean isFirtstUrl = true; // 判断是否返回了上一级界面
	// 用来储存过一次的url
	private String mSecTempUrl;
	// 用来储存过一次的title
	private String mSecTempTitle;
	/**
	 * Written by onConfigurationChanged: true for portrait, false for landscape.
	 */
	private Boolean islandport = true;
	/**
	 * When true, the collect icon and text stay hidden, even on return from a related link. The
	 * value is passed on when the screen is restarted.
	 */
	private boolean isFromSafeRoom = false;
	/**
	 * Set by shareWeiChat once a share is attempted with the network up, so the next onResume
	 * replaces this screen.
	 */
	private boolean wantRestart = false; // 是否需要更新界面

	@Override
	protected void onResume() {
		// Returning from WeChat after a share attempt restarts into AqxtDetailActivity with an
		// empty RETURN_INFO instead of resuming this screen.
		if (wantRestart) {
			restartActivity("");
		}
		super.onResume();
	}

	@Override
	protected void initView() {
		// Each cast must match the view type declared in the bkbx_detail12 layout, or initView
		// throws ClassCastException.
		setContentView(R.layout.bkbx_detail12);
		detail_title = (TitleLayout) findViewById(R.id.detail_title);
		mWebView = (WebView) findViewById(R.id.mWebView);
		share_layout = (LinearLayout) findViewById(R.id.share_layout);
		text_share = (TextViewPlus) findViewById(R.id.text_share);
		text_collect = (TextViewPlus) findViewById(R.id.text_collect);
		videoview = (FrameLayout) findViewById(R.id.video_view);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		you_text = (TextView) findViewById(R.id.you_text);
		splitview = findViewById(R.id.splitview);
		collect_img = (ImageView) findViewById(R.id.collect_img);
	}

	/**
	 * 重启详情界面以更新状态
	 */
	private void restartActivity(String info) {
		// Starts AqxtDetailActivity, not this class, with the same bean, isFromSafeRoom and the
		// returned info, then closes this one.
		Intent intent = new Intent(mContext, AqxtDetailActivity.class);
		intent.putExtra("bkbxBean", bkbxBean);
		intent.putExtra("isFromSafeRoom", isFromSafeRoom);
		intent.putExtra("RETURN_INFO", info);
		LogUtil.e("开启另一个界面");
		startActivity(intent);
		finish();
	}

	@Override
	protected void initData() {
		detail_title.setTitleName(R.string.article_detail);
		detail_title.setLeft1Show(true);
		detail_title.setLeft1(R.drawable.selector_btn_back);
		// 初始化分享的对话框
		mBkbxShareDialog = new BkbxShareDialog(mContext);
		// The bean extra is required: getContent and getId are called on it directly, so an intent
		// without it throws NullPointerException here.
		bkbxBean = (BkbxFragDetailBean) getIntent().getSerializableExtra(
				"bkbxBean");
		mUrl = bkbxBean.getContent();
		LogUtil.v("cxm", "mUrl=" + mUrl);

		mId = bkbxBean.getId();
		WebSettings ws = mWebView.getSettings();
		// The default is true, so an intent without this extra also hides the collect controls.
		isFromSafeRoom = getIntent().getBooleanExtra(
				"isFromSafeRoom", true);
		if (isFromSafeRoom) {
			collect_img.setVisibility(View.GONE);
			text_collect.setVisibility(View.GONE);
		}
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setAllowFileAccess(false);
		ws.setBuiltInZoomControls(true);
		ws.setDisplayZoomControls(false);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setJavaScriptEnabled(true);
		xwebchromeclient = new xWebChromeClient();
		mWebView.requestFocus();
		mWebView.setWebChromeClient(xwebchromeclient);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Links clicked inside the page are passed to startNewViewLoadUrl and true is returned, so
		// the WebView never follows them itself. Only this class's loadUrl calls change the page.
		mWebView.setWebViewClient(new WebViewClient()

		{
			// One dialog serves all page loads: it is shown on each onPageStarted and dismissed on
			// each onPageFinished.
			ProgressDialogUtil dialog = new ProgressDialogUtil(
					AqxtDetailActivity1.this);

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.i("cxm", "url==" + url);
				startNewViewLoadUrl(url);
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

		// The article is not loaded here. getSupportUrl loads mUrl in its onAfter, which runs
		// whether the links request succeeds or fails. setNewsReaded runs at the same time and
		// does not depend on it.
		getSupportUrl();
		setNewsReaded();
	}

	private void startNewViewLoadUrl(String url) {

		// Sends the URL to whatever app handles ACTION_VIEW, such as a browser. If no app handles
		// it, the exception is only logged and the user sees nothing.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		mWebView.clearCache(true);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置新闻已读
	 */
	private void setNewsReaded() {
		// Marks the article read for the temporary user id. The outcome is only logged: result 1
		// logs success, and any other result or a network error has no visible effect.
		Map<String, String> params = new HashMap<String, String>();
		params.put("kbId", mId);
		params.put("userId", spUtil.getTEMP_USER_ID());
		LogUtil.e(TAG, "设置文章已读===" + UrlUtil.setNewsReaded() + "&kbId=" + mId
				+ "&userId=" + spUtil.getTEMP_USER_ID());
		OkHttpUtils.post().url(UrlUtil.setNewsReaded())
				.params(params).build().execute(new StringCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onError(Call call, Exception e) {
						LogUtil.e(TAG, "设置已读===失败");
					}

					@Override
					public void onResponse(String response) {
						if (!TextUtils.isEmpty(response)) {
							try {
								JSONObject josbObj = new JSONObject(response);
								int result = josbObj.optInt("result");
								if (1 == result) {
									LogUtil.e(TAG, "设置已读");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}

	private void getSupportUrl() {
		// The dialog is shown in onBefore and dismissed in onAfter, so it covers the whole request
		// whatever the outcome.
		final ProgressDialogUtil dialogU = new ProgressDialogUtil(mContext);
		mWebView.clearCache(true);
		LogUtil.e("TAG", "点击了Item");
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", mId);
		OkHttpUtils.post().url(UrlUtil.getSupportUrl())
				.params(params).build().execute(new StringCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						dialogU.showProgressDialog();
					}

					@Override
					public void onError(Call call, Exception e) {
						LogUtil.e(TAG, "获取数据失败:" + e.getMessage());
						ToastAlone.show(R.string.net_error);
					}

					@Override
					public void onResponse(String response) {
						if (!TextUtils.isEmpty(response)) {
							try {
								JSONObject josbObj = new JSONObject(response);
								// A result of "0" means the server's msg is shown as a toast. Any
								// other value, including a missing one (optString gives ""), is
								// parsed as data. Example:
								// {"result":"1","data":[{"share_title":"A","share_url":"u"}]} adds
								// one link labelled "A".
								String result = josbObj.optString("result");
								if ("0".equals(result)) {
									String message = josbObj.optString("msg");
									ToastAlone.show(message);

								} else {
									JSONArray jsonArray = josbObj
											.optJSONArray("data");

									// A missing or non-array "data" gives zero links, and the
									// bottom area keeps its layout-defined visibility.
									int length = jsonArray == null ? 0 : jsonArray.length();
									for (int i = 0; i < length; i++) {
										JSONObject object = (JSONObject) jsonArray
												.get(i);
										final String title = object
												.optString("share_title");
										final String url = object
												.optString("share_url");
										// The bottom area is made visible only for entries with a
										// non-empty url, but a TextView is added for every entry.
										if (!TextUtils.isEmpty(url)) {
											bottom_layout
													.setVisibility(View.VISIBLE);
											you_text.setVisibility(View.VISIBLE);
											splitview
													.setVisibility(View.VISIBLE);
										}
										// Margins are raw pixels (left 40, top 10, right 30,
										// bottom 10), and the text is 15sp blue with an underline.
										TextView tview = new TextView(
												AqxtDetailActivity1.this.mContext);
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										params.setMargins(40, 10, 30, 10);
										tview.setLayoutParams(params);
										tview.getPaint().setFlags(
												Paint.UNDERLINE_TEXT_FLAG);
										tview.getPaint().setAntiAlias(true);// 抗锯齿
										tview.setTextColor(Color.BLUE);
										tview.setTextSize(
												TypedValue.COMPLEX_UNIT_SP, 15);
										bottom_layout.addView(tview);

										tview.setText(title);

										// Each listener captures its own title and url. It opens
										// the link only while the article is showing, and records
										// both values so the share paths use this link instead of
										// the article.
										tview.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												if (!AqxtDetailActivity1.this.isFirtstUrl) {
													ToastAlone.show("请先返回，再点击");
												} else {
													bottom_layout
															.setVisibility(View.GONE);
													you_text.setVisibility(View.GONE);
													splitview
															.setVisibility(View.GONE);
													isFirtstUrl = false;
													mWebView.clearCache(true);
													mWebView.loadUrl(url);
													mSecTempUrl = url;
													mSecTempTitle = title;
													// 隐藏收藏图标和按钮
													text_collect
															.setVisibility(View.GONE);
													collect_img
															.setVisibility(View.GONE);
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

					@Override
					public void onAfter() {
						// onAfter follows both onResponse and onError, so the article page loads
						// even when the links request fails.
						super.onAfter();
						dialogU.dismissProgressDialog();
						mWebView.loadUrl(mUrl);
					}
				});

	}

	public void CollectClick(View view) {
		// A non-empty stored record for this id counts as already collected, so repeated taps do
		// not add duplicates.
		String collects = DBUtil.getAqxtCollects(mContext, bkbxBean.getId());
		if (!TextUtils.isEmpty(collects)) {
			ToastAlone.show("已收藏");
		} else {
			DBUtil.addAQXTCollects(mContext, bkbxBean.getId(),
					new Gson().toJson(bkbxBean), bkbxBean.getTitle(), mUrl);
			ToastAlone.show("收藏成功！");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Order of handling: an open fullscreen video is closed first. Otherwise the key leaves
		// when the article is showing, or returns to the article when a related link is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (inCustomView()) {
				hideCustomView();
			} else {
				if (isFirtstUrl) {
					// The page is blanked before finish so any audio or video on it stops.
					mWebView.loadUrl("about:blank");
					finish();
				} else {
					// Returns from a related link to the original article and shows the link
					// controls again, and the collect controls unless opened from the safe room.
					isFirtstUrl = true;
					mWebView.loadUrl(mUrl);
					// 显示收藏图标和按钮
					if (!isFromSafeRoom) {
						text_collect.setVisibility(View.VISIBLE);
						collect_img.setVisibility(View.VISIBLE);
					}
					bottom_layout.setVisibility(View.VISIBLE);
					you_text.setVisibility(View.VISIBLE);
					splitview.setVisibility(View.VISIBLE);
				}
			}
			// The back key is consumed, so the base class never sees it and onBackPressed runs
			// only through the title button; the hardware back key leaves through finish() above.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public boolean inCustomView() {
		// True only while a fullscreen video view is attached to videoview.
		return (xCustomView != null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Tears down the WebView, then finishes; the WebView must not be used after destroy.
		mWebView.clearCache(true);
		mWebView.stopLoading();
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
            mWebView.reload();
            LogUtil.e("TAG", "执行onBackPressed");
            mWebView.destroy();

        }
		finish();
	}

	@Override
	protected void setListener() {
		// Same two paths as the back key, but without the fullscreen-video check. On the article
		// it leaves through onBackPressed, which also destroys the WebView.
		detail_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFirtstUrl) {
					mWebView.loadUrl("about:blank");
					onBackPressed();
				} else {
					mWebView.clearCache(true);
					isFirtstUrl = true;
					mWebView.loadUrl(mUrl);
					// 显示收藏图标和按钮
					if (!isFromSafeRoom) {
						text_collect.setVisibility(View.VISIBLE);
						collect_img.setVisibility(View.VISIBLE);
					}
					bottom_layout.setVisibility(View.VISIBLE);
					you_text.setVisibility(View.VISIBLE);
					splitview.setVisibility(View.VISIBLE);
				}

			}
		});
		// Opening the share dialog also collapses share_layout.
		text_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBkbxShareDialog.show();
				share_layout.setVisibility(View.GONE);
			}
		});
		// Stores a collect record on every tap, with no check for an existing one as in
		// CollectClick.
		text_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share_layout.setVisibility(View.GONE);
				DBUtil.addAQXTCollects(mContext, bkbxBean.getId(),
						new Gson().toJson(bkbxBean), bkbxBean.getTitle(), mUrl);

				ToastAlone.show("收藏成功！");
			}
		});
		// shareWeiChat(false) sends to a WeChat chat session; the next listener passes true, which
		// sends to Moments.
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
		// 设置监听事件
		mBkbxShareDialog.setSinaWeiBoShareListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The article bean is sent while the article is showing. Otherwise a new bean
				// holds only the related link's URL as content and its title. Request code 11
				// makes onActivityResult restart the screen.
				Intent itent = new Intent();
				// 如果是第一次点击编进带过来的对象
				if (isFirtstUrl) {
					itent.putExtra("bkbxBean", bkbxBean);
				} else {
					BkbxFragDetailBean bean = new BkbxFragDetailBean();
					bean.setContent(mSecTempUrl);
					bean.setTitle(mSecTempTitle);
					itent.putExtra("bkbxBean", bean);
				}
				itent.putExtra("isFromBkbx", true);
				itent.setClass(mContext, SinaWeiBoShareActivity.class);
				mContext.startActivityForResult(itent, 11);
				mBkbxShareDialog.dismiss();
			}
		});
		mBkbxShareDialog
				.setTencentWeiBoShareListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Chooses the bean the same way as the Sina listener, but starts with
						// plain startActivity, so no result comes back and no restart follows.
						Intent itent = new Intent();
						if (isFirtstUrl) {
							itent.putExtra("bkbxBean", bkbxBean);
						} else {
							BkbxFragDetailBean bean = new BkbxFragDetailBean();
							bean.setContent(mSecTempUrl);
							bean.setTitle(mSecTempTitle);
							itent.putExtra("bkbxBean", bean);
						}
						itent.putExtra("isFromBkbx", true);
						itent.setClass(mContext, QQWeiBoShareActivity.class);
						mContext.startActivity(itent);
						mBkbxShareDialog.dismiss();
					}
				});

	}

	/**
	 * 分享回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 11 is handled, for any result code. RETURN_INFO is forwarded to the restarted
		// screen, or "" when no data intent comes back.
		switch (requestCode) {
		case 11:// 新浪分享
			String return_info = "";
			if (data != null) {
				return_info = data.getStringExtra("RETURN_INFO");// 获得其他界面传递过来的信息
			}
			restartActivity(return_info);
			break;
		}
	}

	/**
	 * 判断版本号是否大于Lollipop
	 */
	private boolean isMoreThanLoll() {
		// True on API 21 and above.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * 微信分享朋友和朋友圈
	 */
	private void shareWeiChat(boolean isShareFrindes) {
		// The API object is created and registered on every share. Without a network only a toast
		// is shown, and wantRestart stays unchanged.
		final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID",
				true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		if (!PublicUtil.isNetworkAvailable(mContext)) {
			ToastAlone.show("请检查网络！");
		} else {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			WXMediaMessage msg = new WXMediaMessage();
			WXWebpageObject webpage = new WXWebpageObject();
			// 如果是第一次点击
			String url = (isFirtstUrl ? bkbxBean.getContent() : mSecTempUrl);
			String title = (isFirtstUrl ? bkbxBean.getTitle() : mSecTempTitle);
			webpage.webpageUrl = url;
			msg.mediaObject = webpage;
			msg.title = title;
			req.transaction = buildTransaction("webPage");
			req.message = msg;
			// A thumbnail is attached only when there is a URL to share.
			if (!TextUtils.isEmpty(url)) {
				Bitmap thumb = null;
				if (isFirtstUrl) {
					// Used only if the article's pic_thumb is already in the image loader's disk
					// cache; otherwise the message goes out with no thumbnail.
					File picCacheFile = imageLoader.getDiskCache().get(
							bkbxBean.getPic_thumb());
					try {
						if (picCacheFile != null && picCacheFile.exists()) {
							FileInputStream fip = new FileInputStream(
									picCacheFile);
							try {
								thumb = BitmapFactory.decodeStream(fip);
							} finally {
								fip.close();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// A related link has no picture of its own, so the launcher icon is used.
					thumb = BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_launcher);
				}

				// The thumbnail is scaled to 120x120 whatever its aspect ratio. The logged size
				// uses integer division, so 5000 bytes logs 4.
				int THUMB_SIZE = 120;
				if (thumb != null) {
					Bitmap bb = Bitmap.createScaledBitmap(thumb, THUMB_SIZE,
							THUMB_SIZE, true);
					msg.thumbData = FileUtils.bmpToByteArray(bb, true);
					LogUtil.w("cxm", "mem-size=" + msg.thumbData.length / 1024);

				}
			}

			// 分享到朋友圈或会话
			req.scene = isShareFrindes ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			// Only sends if WeChat is installed; otherwise a toast explains sharing is impossible.
			if (api.isWXAppInstalled()) {

				boolean isSend = api.sendReq(req);

				LogUtil.e("微信发送 weixinShare = " + isSend);

			} else {
				ToastAlone.show("很抱歉，没有找到微信应用。\n无法分享！");

			}
			// Set whether or not the request was sent, so the next onResume restarts the screen.
			wantRestart = true;
		}
	}

	private String buildTransaction(final String type) {
		// Appends the current millisecond time to the type, giving for example "webPage12345" at
		// time 12345. A null type gives the bare timestamp.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
		super.onConfigurationChanged(newConfig);
		// Any other orientation value leaves islandport unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("webview", "   现在是横屏1");
			islandport = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("webview", "   现在是竖屏1");
			islandport = true;
		}
	}

	/**
	 * Non-null exactly while fullscreen video is shown; read by inCustomView and both
	 * chrome-client methods.
	 */
	private View xCustomView;
	/**
	 * Saved so onHideCustomView can tell the WebView the fullscreen view has been closed.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

	/**
	 * Returns false so the WebView follows every link itself, the opposite of the anonymous client
	 * set in initData.
	 */
	public class xWebViewClientent extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
			return false;
		}
	}

	public class xWebChromeClient extends WebChromeClient {
		private View xprogressvideo;

		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			// Locks portrait and hides the page and title, then puts the video view into
			// videoview. If a view is already showing, the new callback is told at once that it is
			// hidden.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mWebView.setVisibility(View.GONE);
			detail_title.setVisibility(View.GONE);
			// 如果一个视图已经存在，那么立刻终止
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			videoview.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			// Returns early when nothing is fullscreen, so calling it again does nothing.
			if (xCustomView == null)// 不是全屏播放状态
				return;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			// The WebView is told the view is hidden only after it has been removed and
			// xCustomView cleared.
			xCustomViewCallback.onCustomViewHidden();
			detail_title.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.VISIBLE);
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			return super.getDefaultVideoPoster();
		}

		// 视频加载时进程loading
		@Override
		public View getVideoLoadingProgressView() {
			// The loading view is inflated once and the same instance is reused for every video
			// load.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater
						.from(AqxtDetailActivity1.this);
				xprogressvideo = inflater.inflate(R.layout.loading_dialog, null);
			}
			return xprogressvideo;
		}

		// 网页标题
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Sets the activity title from the page title; the detail_title bar keeps the
			// article_detail text set in initData.
			AqxtDetailActivity1.this.setTitle(title);
		}
	}

	@Override
	protected void onDestroy() {
		// Blanks and destroys the WebView inside a catch-all, so super.onDestroy still runs if the
		// WebView throws.
		try {    
            if (mWebView != null) {
                mWebView.loadUrl("about:blank");
                mWebView.reload();
                LogUtil.e("TAG", "执行onpause");
                mWebView.destroy();
                
            }
           }    
           catch (Exception e) {    
               	e.printStackTrace();
           }
		super.onDestroy();    
	}
}
