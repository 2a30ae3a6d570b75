/*
 * Lets the user recommend the app by sharing a download web page through WeChat, either to a
 * single chat or to the friends timeline, while an image view can show a generated QR code.
 * initView finds the views, and initData sets up the title bar and the QR image. setListener wires
 * both share buttons to shareWeiChat, with a flag choosing the target.
 */
package com.fendetro.zs119.publicbj.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.FileUtils;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zxing.encoding.EncodingHandler;

/**
 * 推荐给好朋友 或者 扫一扫查看下载
 */
public class ActivityRecomend extends ItotemBaseActivity {
    private TitleLayout about_us_title;
    private TextView tv_share_friend, tv_share_friend_circle;
    private ImageView iv_qrcode;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_recomend_layout);
        about_us_title = (TitleLayout) findViewById(R.id.about_us_title);
        tv_share_friend = (TextView) findViewById(R.id.tv_share_friend);
        tv_share_friend_circle = (TextView) findViewById(R.id.tv_share_friend_circle);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
    }

    @Override
    protected void initData() {
        about_us_title.setLeft1Show(true);
        about_us_title.setTitleName("推荐给朋友");
        about_us_title.setLeft1(R.drawable.selector_btn_back);
        about_us_title.setLeft1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String qrStr = "";
        if (!TextUtils.isEmpty(qrStr)) {
            // A WriterException from encoding, or an OutOfMemoryError while building the bitmap,
            // is printed, and the image view is left unchanged.
            try {
                //生成二维码
                Bitmap qrCodeBitmap = EncodingHandler.createQRCode(qrStr, 450);
                if (qrCodeBitmap != null) {
                    iv_qrcode.setImageBitmap(qrCodeBitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError o) {
                o.printStackTrace();
            }
        }
    }

    @Override
    protected void setListener() {
        tv_share_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeiChat(false);
            }
        });
        tv_share_friend_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeiChat(true);
            }
        });
    }

    /**
     * Builds and sends a webpage share request. With no network it only shows a toast and sends
     * nothing.
     */
    private void shareWeiChat(boolean isShareFrindes) {
        // A fresh API object is created and registered on every share, rather than reusing the one
        // made at app start.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!PublicUtil.isNetworkAvailable(mContext)) {
            ToastAlone.show("请检查网络！");
        }
        else {

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            WXMediaMessage msg = new WXMediaMessage();
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://www.app-download.example/download/quiz_download.html";
            msg.mediaObject = webpage;

            msg.title = "邀请您体验“我是安全员”，让您的生活更安全";

            req.transaction = buildTransaction("webPage");
            req.message = msg;
            Bitmap bmp =BitmapFactory.decodeResource(getResources(), R.drawable.xfapp_icon);
            // The app icon is scaled to a 120 x 120 thumbnail. The logged size is in whole
            // kilobytes by integer division, e.g. 5000 bytes logs as 4.
            final int THUMB_SIZE = 120;
            if(bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = FileUtils.bmpToByteArray(thumbBmp, true);
                LogUtil.w("cxm", "mem-size="+msg.thumbData.length/1024);
            }
            // true targets the timeline; false targets a one-to-one chat session.
            req.scene = isShareFrindes ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // The request is sent only when the WeChat client is installed; otherwise a toast says
            // sharing is impossible.
            if (api.isWXAppInstalled()) {
                boolean isSend = api.sendReq(req);
                LogUtil.e("微信发送 weixinShare = " + isSend);
            }else {
                ToastAlone.show("很抱歉，没有找到微信应用。\n无法分享！");
            }
        }
    }
    /**
     * Appends the current time in milliseconds to the type, e.g. "webPage" at 12345 ms gives
     * "webPage12345", so each request gets a distinct tag. A null type yields the time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
