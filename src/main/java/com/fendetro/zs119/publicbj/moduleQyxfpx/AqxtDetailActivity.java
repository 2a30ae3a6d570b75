/*
 * Shows an article, whose URL comes from a serialized bean in the launching intent, in a WebView,
 * and lists related links fetched from the server below it. initView binds the views and initData
 * reads the bean, sets up the WebView and calls getSupportUrl, whose onAfter loads the article;
 * setListener needs the share dialog created in initData. The flag isFirtstUrl records whether the
 * article or a tapped related link is shown, and the back key, title back button, sharing and
 * collect controls all branch on it. A WeChat share sets wantRestart so that onResume relaunches
 * the screen, and a result from the Sina share activity relaunches it as well.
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
 * Fullscreen video is moved by xWebChromeClient into videoview, and the WebView and title are
 * hidden meanwhile.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AqxtDetailActivity extends ItotemBaseActivity {
    /**
     * Article bean from the intent: its content is the article URL and its id keys the server
     * request and the collect records; it is forwarded on restart and used when sharing the
     * article.
     */
    private BkbxFragDetailBean bkbxBean;
    private LinearLayout bottom_layout;
    BkbxShareDialog mBkbxShareDialog;
    private ImageView collect_img;
    private LinearLayout share_layout;
    private TextViewPlus text_collect;
    private FrameLayout videoview;

    /**
     * True after a change to portrait and false after a change to landscape; set only in
     * onConfigurationChanged.
     */
    private Boolean islandport = true;
    private String mId;
    /**
     * Title and URL of the last related link tapped; sharing uses these instead of the bean while
     * isFirtstUrl is false.
     */
    private String mSecTempTitle;
    private String mSecTempUrl;
    private TextViewPlus text_share;
    private TitleLayout detail_title;
    private View splitview;
    private WebView mWebView;
    /**
     * Article URL, reloaded whenever the user comes back from a related link and stored with a
     * collect.
     */
    private String mUrl;
    /**
     * True while the article is shown, false while a related link from the bottom list is shown.
     */
    private boolean isFirtstUrl = true;
    /**
     * Hides the collect text and icon when true; a launch without the extra counts as true (see
     * initData).
     */
    private boolean isFromSafeRoom = false;
    private TextView you_text;
    /**
     * Set after a WeChat share attempt; the next onResume then relaunches this screen, and the
     * relaunched instance starts with false again.
     */
    private boolean wantRestart = false;

    @Override
    protected void onResume() {
        // Runs before super.onResume, so this instance is finishing while its WebView is still
        // resumed below.
        if (wantRestart) {
            restartActivity("");
        }
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.bkbx_detail1);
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

    // 重新打开本界面，并带上返回信息
    private void restartActivity(String info) {
        // Only the bean, the return info and isFromSafeRoom are passed on. The new instance
        // therefore shows or hides the collect controls as this one did.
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
        detail_title.setRight1Show(true);
        detail_title.setRight1(R.drawable.xiangqing_bkbx_right_selector);

        mBkbxShareDialog = new BkbxShareDialog(mContext);

        // A launch without this extra leaves bkbxBean null and the next line throws a
        // NullPointerException.
        bkbxBean = (BkbxFragDetailBean) getIntent().getSerializableExtra("bkbxBean");
        mUrl = bkbxBean.getContent();
        LogUtil.v("cxm", "mUrl=" + mUrl);
        mId = bkbxBean.getId();
        WebSettings ws = mWebView.getSettings();

        // Defaults to true, so the collect controls are hidden unless the caller passes false.
        isFromSafeRoom = getIntent().getBooleanExtra("isFromSafeRoom", true);
        if (isFromSafeRoom) {
            try {
                text_collect.setVisibility(View.GONE);
                collect_img.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ws.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webcahce
        ws.setAllowFileAccess(false);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden by the next line.
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false); // 不显示webivew放大缩小 控件
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 这句话好像是将webivew 变成适合手机大小
        // Wide viewport together with overview mode zooms the page out so its full width fits the
        // screen.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);

        // Kept in a field so the back key and hideCustomView can call its onHideCustomView.
        xwebchromeclient = new xWebChromeClient();
        mWebView.requestFocus();
        mWebView.setWebChromeClient(xwebchromeclient);

        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Any navigation started from inside the page is handed to another app, so this WebView
        // only shows what loadUrl is given here: the article, a related link or about:blank.
        mWebView.setWebViewClient(new WebViewClient() {
            // One progress dialog per client, shown on each page start and dismissed on each page
            // finish.
            ProgressDialogUtil dialog = new ProgressDialogUtil(AqxtDetailActivity.this);

            // Load errors are ignored; the progress dialog is still dismissed by onPageFinished.
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
            };

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i("cxm", "url==" + url);
                // Returning true cancels the load in this WebView after the URL has been handed
                // off.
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
        // The article itself is loaded only when this request has finished, from its onAfter
        // callback.
        getSupportUrl();
    }

    /**
     * Opens the URL with an implicit VIEW intent; if no app can handle it, the exception is
     * printed and nothing opens.
     */
    private void startNewViewLoadUrl(String url) {
        // 新的界面来加载此网页
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mWebView.clearCache(true);// 这句很激进。但是好使
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the article id and expects JSON with result, msg and a data array of
     * share_title/share_url objects. A result of "0" only shows msg; any other value, including a
     * missing one (optString gives ""), turns each data entry into a tappable link in
     * bottom_layout. For example, two entries where only one has a non-empty share_url still add
     * two links, and the list, its label and the divider are made visible because of that one URL.
     */
    private void getSupportUrl() {
        final ProgressDialogUtil dialogU = new ProgressDialogUtil(mContext);
        mWebView.clearCache(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", mId);
        OkHttpUtils.post().url(UrlUtil.getSupportUrl()).params(params).build()
                .execute(new StringCallback() {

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
                        // An empty response adds no links and shows no message.
                        boolean empty = TextUtils.isEmpty(response);
                        try {
                            if (!empty) {
                                JSONObject josbObj = new JSONObject(response);
                                String result = josbObj.optString("result");
                                if ("0".equals(result)) {
                                    ToastAlone.show(josbObj.optString("msg"));
                                } else {
                                    JSONArray jsonArray = josbObj.optJSONArray("data");
                                    // A missing or non-array data field gives zero entries and no
                                    // links.
                                    int length = jsonArray == null ? 0 : jsonArray.length();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject object = (JSONObject) jsonArray.get(i);
                                        // Declared final so the click listener below can capture
                                        // them.
                                        final String title = object.optString("share_title");
                                        final String url = object.optString("share_url");

                                        if (!TextUtils.isEmpty(url)) {
                                            bottom_layout.setVisibility(View.VISIBLE);
                                            you_text.setVisibility(View.VISIBLE);
                                            splitview.setVisibility(View.VISIBLE);
                                        }
                                        TextView tview = new TextView(mContext);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        // Margins are raw pixels (left 40, top 10, right 30,
                                        // bottom 10), not scaled by screen density.
                                        params.setMargins(40, 10, 30, 10);
                                        tview.setLayoutParams(params);
                                        // setFlags replaces all paint flags with the underline
                                        // flag alone, which is why antialiasing is switched back
                                        // on in the next step.
                                        tview.getPaint().setFlags(
                                                Paint.UNDERLINE_TEXT_FLAG);
                                        tview.getPaint().setAntiAlias(true);// 抗锯齿
                                        tview.setTextColor(Color.BLUE);
                                        tview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                        bottom_layout.addView(tview);
                                        tview.setText(title);
                                        tview.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View view) {
                                                // Only one level is allowed: while a link is shown,
                                                // another tap only shows a toast asking to go back
                                                // first.
                                                if (!isFirtstUrl) {
                                                    ToastAlone.show("请先返回，再点击");
                                                    return;
                                                }

                                                // Switches to link mode: hides the list and collect
                                                // controls and records the URL and title for
                                                // sharing; back or the title button undoes this.
                                                bottom_layout.setVisibility(View.GONE);
                                                you_text.setVisibility(View.GONE);
                                                splitview.setVisibility(View.GONE);
                                                isFirtstUrl = false;

                                                mWebView.clearCache(true);
                                                mWebView.loadUrl(url);
                                                mSecTempUrl = url;
                                                mSecTempTitle = title;
                                                text_collect.setVisibility(View.GONE);
                                                collect_img.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dialogU.dismissProgressDialog();
                        mWebView.loadUrl(mUrl);
                    }

                });
    }

    public void CollectClick(View view) {
        // A non-empty lookup result for this id counts as already collected, and no second record
        // is added.
        String collects = DBUtil.getAqxtCollects(mContext, bkbxBean.getId()); // 查重
        if (!TextUtils.isEmpty(collects)) {
            ToastAlone.show("已收藏");
        } else {
            DBUtil.addAQXTCollects(mContext, bkbxBean.getId(), new Gson().toJson(bkbxBean),
                    bkbxBean.getTitle(), mUrl);
            ToastAlone.show("收藏成功！");
        }
    }

    /**
     * Only back is consumed and acted on; other keys go to the superclass. Back
     * first leaves video fullscreen, then returns from a support link to the article, and closes
     * the screen only from the article.
     */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (inCustomView()) {
                hideCustomView();
            } else if (isFirtstUrl) {
                // Loading a blank page first replaces the article content before the activity
                // finishes.
                mWebView.loadUrl("about:blank");
                finish();
            } else {
                // Restores article mode; the link list is shown again whether or not any link was
                // added.
                isFirtstUrl = true;
                mWebView.loadUrl(mUrl);
                if (!isFromSafeRoom) {
                    text_collect.setVisibility(View.VISIBLE);
                    collect_img.setVisibility(View.VISIBLE);
                }
                bottom_layout.setVisibility(View.VISIBLE);
                you_text.setVisibility(View.VISIBLE);
                splitview.setVisibility(View.VISIBLE);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Video is in fullscreen exactly while xCustomView holds the view given by onShowCustomView.
     */
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        // The chrome client clears xCustomView, so inCustomView turns false afterwards.
        xwebchromeclient.onHideCustomView();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onPause() {
        super.onPause();
        // The WebView is paused together with the activity and resumed again in onResume.
        mWebView.onPause();
    }

    @Override
    public void onBackPressed() {
        mWebView.clearCache(true);// 这句很激进。但是好使
        finish();
    }

    @Override
    protected void setListener() {
        // Mirrors the back key, except that it does not leave fullscreen video.
        detail_title.setLeft1Listener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isFirtstUrl) {
                    mWebView.loadUrl("about:blank");
                    onBackPressed();
                } else {
                    mWebView.clearCache(true);// 这句很激进。但是好使
                    isFirtstUrl = true;
                    mWebView.loadUrl(mUrl);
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
        // Toggles the share/collect menu.
        detail_title.setRight1ClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (share_layout.getVisibility() == View.VISIBLE) {
                    share_layout.setVisibility(View.GONE);
                } else {
                    share_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        text_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mBkbxShareDialog.show();
                share_layout.setVisibility(View.GONE);
            }
        });
        // Adds the record directly, without the duplicate lookup that CollectClick makes first.
        text_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_layout.setVisibility(View.GONE);
                DBUtil.addAQXTCollects(mContext, bkbxBean.getId(), new Gson().toJson(bkbxBean),
                        bkbxBean.getTitle(), mUrl);
                ToastAlone.show("收藏成功！");
            }
        });

        // A friend share goes to a WeChat chat and a circle share to the WeChat timeline (see
        // shareWeiChat).
        mBkbxShareDialog.setWechartFriendShareListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareWeiChat(false);
                mBkbxShareDialog.dismiss();
            }
        });
        mBkbxShareDialog
                .setWechartFriendsCircleShareListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        shareWeiChat(true);
                        mBkbxShareDialog.dismiss();
                    }
                });

        // Started with request code 11, so onActivityResult relaunches this screen when that
        // activity returns; at link level a new bean carries only the link's URL and title.
        mBkbxShareDialog.setSinaWeiBoShareListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent itent = new Intent();

                if (isFirtstUrl) { // 一级目录分享一级目录的内容
                    itent.putExtra("bkbxBean", bkbxBean);
                } else { // 二级目录分享二级目录的内容，即新建一个bean 进行传值
                    BkbxFragDetailBean bean1 = new BkbxFragDetailBean();
                    bean1.setContent(mSecTempUrl);
                    bean1.setTitle(mSecTempTitle);
                    itent.putExtra("bkbxBean", bean1);
                }
                itent.putExtra("isFromBkbx", true);
                itent.setClass(mContext, SinaWeiBoShareActivity.class);
                mContext.startActivityForResult(itent, 11);
                mBkbxShareDialog.dismiss();
            }
        });

        // Started without a result, so returning from it does not relaunch the screen.
        mBkbxShareDialog.setTencentWeiBoShareListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent itent = new Intent();
                if (isFirtstUrl) {
                    itent.putExtra("bkbxBean", bkbxBean);
                } else {
                    BkbxFragDetailBean bean1 = new BkbxFragDetailBean();
                    bean1.setContent(mSecTempUrl);
                    bean1.setTitle(mSecTempTitle);
                    itent.putExtra("bkbxBean", bean1);
                }
                itent.putExtra("isFromBkbx", true);
                itent.setClass(mContext, QQWeiBoShareActivity.class);
                mContext.startActivity(itent);
                mBkbxShareDialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 11 (the Sina share) is handled; a missing result intent relaunches with an
        // empty info string.
        switch (requestCode) {
        case 11:
            String return_info = "";
            if (data != null) {
                return_info = data.getStringExtra("RETURN_INFO");
            }
            restartActivity(return_info);
            break;
        }
    }

    /**
     * 判断系统版本是否大于等于5.0
     */
    private boolean isMoreThanLoll() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Sends a web page message through the WeChat SDK with the article's or the link's URL and
     * title, depending on isFirtstUrl. With no network only a toast is shown and wantRestart stays
     * false; otherwise wantRestart is set even when WeChat is not installed.
     */
    private void shareWeiChat(boolean isShareFrindes) {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        api.registerApp(APP_ID);
        String url = "";
        String title = "";
        if (!PublicUtil.isNetworkAvailable(mContext)) {
            ToastAlone.show("请检查网络！");
        } else {
            SendMessageToWX.Req req = new SendMessageToWX.Req();

            WXMediaMessage msg = new WXMediaMessage();
            WXWebpageObject webpage = new WXWebpageObject();

            if (isFirtstUrl) {
                url = bkbxBean.getContent();
            } else {
                url = mSecTempUrl;
            }
            if (isFirtstUrl) {
                title = bkbxBean.getTitle();
            } else {
                title = mSecTempTitle;
            }

            webpage.webpageUrl = url;
            msg.mediaObject = webpage;

            msg.title = title;

            req.transaction = buildTransaction("webPage");
            req.message = msg;

            if (!TextUtils.isEmpty(url)) {
                Bitmap bitmap = null;

                if (isFirtstUrl) { // 一级目录分享一级目录的内容
                    // Thumbnail for the article comes from the image loader's disk cache for
                    // pic_thumb; when no file comes back, or it does not exist, the message is
                    // sent without thumbData.
                    File file = imageLoader.getDiskCache().get(bkbxBean.getPic_thumb());
                    if (file != null) {
                        try {
                            if (file.exists()) {
                                FileInputStream in = new FileInputStream(file);
                                bitmap = BitmapFactory.decodeStream(in);
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Related links have no picture of their own, so the launcher icon is used as
                    // their thumbnail.
                    bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
                }
                // Scaled to 120x120 whatever the source shape, so a non-square image is stretched.
                final int THUMB_SIZE = 120;
                if (bitmap != null) {
                    msg.thumbData = FileUtils.bmpToByteArray(
                            Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true),
                            true);
                    // Logs the size in whole kilobytes; for example 5000 bytes logs 4.
                    LogUtil.w("cxm", "mem-size=" + (msg.thumbData.length / 1024));
                }

            }
            req.scene = isShareFrindes ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            if (api.isWXAppInstalled()) {
                boolean isSend = api.sendReq(req);
                LogUtil.e("微信发送 weixinShare = " + isSend);
            } else {
                ToastAlone.show("很抱歉，没有找到微信应用。\n无法分享！");
            }
            wantRestart = true;
        }

    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type, for example "webPage" and 12345 give
        // "webPage12345"; a null type gives the time alone.
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /*------------------------视频全屏等控制------------------------*/
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private xWebChromeClient xwebchromeclient;

    /**
     * Returning false lets the WebView load every URL itself, logging each one.
     */
    public class xWebViewClientent extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            return false;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape and portrait leave islandport unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", "   现在是横屏1");
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", "   现在是竖屏1");
            islandport = true;
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    /**
     * Puts the view for fullscreen video into videoview and hides the WebView and title meanwhile;
     * onHideCustomView reverses this.
     */
    public class xWebChromeClient extends WebChromeClient {
        private View xprogressvideo;

        // 播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Portrait is requested both on entering and on leaving fullscreen.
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

        // 视频播放退出全屏会被调用的
        public void onHideCustomView() {
            // Nothing is shown in fullscreen, so there is nothing to restore; this also makes
            // calls from the back key harmless.
            if (xCustomView == null) {// 不是全屏播放状态
                return;
            }
            // Hide the custom view.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            xCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            videoview.removeView(xCustomView);
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            // The WebView is told the custom view is gone only after the view has been removed and
            // the field cleared.
            xCustomViewCallback.onCustomViewHidden();
            // 退出全屏，恢复全屏时隐藏的界面

            detail_title.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.VISIBLE);

        };

        // 视频加载添加默认图标
        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        // 视频加载时进程loading
        @Override
        public View getVideoLoadingProgressView() {
            // Inflated on first use and reused for every later video load.
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(AqxtDetailActivity.this);
                xprogressvideo = inflater.inflate(R.layout.loading_dialog, null);
            }
            return xprogressvideo;
        }

        // 捕捉当前网页的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Sets the activity's own title; the TitleLayout keeps the article_detail string.
            AqxtDetailActivity.this.setTitle(title);
        }

    }

}
