/*
 * Prepares a share request for the WeChat SDK from intent extras and sends it when the title bar's
 * right button is pressed. initData picks one of two payloads. The first is plain text from the
 * sharecontent extra. The second, when isFromBxBx is set, is a web page link from the bkbxBean
 * extra, with an optional 120-pixel thumbnail taken from the image loader's memory or disc cache.
 * The request is built once in initData, so edits in the text box do not change what is sent; the
 * box only feeds a character counter that initView hides. A receiver registered in onCreate and
 * removed in onDestroy closes the screen on the finish broadcast.
 */
package com.fendetro.zs119.publicbj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.util.FileUtils;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.BackwardSupportUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MMShareActivity extends ItotemBaseActivity {
	private TitleLayout tlTitle;
	private TextView tvCurrentUser;
	private TextView tvCurrentUsetTag;
	private Button btnBindUser;
	private EditText etShareContent;
	/**
	 * Character limit for the counter; past it the count goes negative, turns red and
	 * isContentLong becomes true.
	 */
	private static final int		LIMIT	= 140;
	private TextView	tvTextNum;
	private String aid = "";
	private String score_num;
	private String apk_link;
	private String title = "";
	private String province;
	private String level;
	/**
	 * Updated by the text watcher on every edit.
	 */
	private boolean	isContentLong	= true;

	/**
	 * req, api, textObj and msg are built once in initData, and the same req is passed to sendReq
	 * on every send press.
	 */
	private SendMessageToWX.Req	req;
	private IWXAPI api;
	private WXTextObject textObj;
	private WXMediaMessage msg;
	/**
	 * The thumbnail is scaled to a 120 by 120 pixel square whatever the source's aspect ratio.
	 */
	private final int THUMB_SIZE = 120;
	private MyBroadCast myBroadCast;

	private boolean					isFromDetails	= false;
	private boolean					isShareFrindes	= true;//是否是分享到朋友圈

	private String defaultShareMessage;
	
	private boolean					isFromBxBx		= false;
	/**
	 * Filled from bkbxBean's content field, which serves as the shared page URL.
	 */
	private String					mShareUrl		= "";
	private String					mSharedImageUrl	= "";
	
 	private BkbxFragDetailBean bkbxBean;
 	private String shareTitle = "";
 	
 	
    @Override    
    protected void onCreate(Bundle savedInstanceState){
    	setContentView(R.layout.ac_share);
        super. onCreate(savedInstanceState);
        
        // Any "com.fendetro.mmfinish" broadcast closes this screen. The receiver is unregistered
        // in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fendetro.mmfinish");
        myBroadCast = new MyBroadCast();
        registerReceiver(myBroadCast, filter);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(myBroadCast != null) {
    		unregisterReceiver(myBroadCast);
    	}
    }
    
   @Override
   protected void initView() {
   		tlTitle = (TitleLayout) findViewById(R.id.tlTitle);
   		tvCurrentUser = (TextView) findViewById(R.id.tvCurrentUser);
   		tvCurrentUsetTag = (TextView) findViewById(R.id.tvCurrentUsetTag);
   		btnBindUser = (Button) findViewById(R.id.btnBindUser);
   		etShareContent = (EditText) findViewById(R.id.etShareContent);
   		tvTextNum = (TextView) findViewById(R.id.tvTextNum);
   		
   		tvCurrentUser.setVisibility(View.INVISIBLE);
   		tvCurrentUsetTag.setVisibility(View.INVISIBLE);
   		btnBindUser.setVisibility(View.INVISIBLE);
   		tvTextNum.setVisibility(View.GONE);
   }

	@Override
	protected void initData() {
		tlTitle.setTitleName("分享到微信");
		tlTitle.setLeft1Show(true);
		tlTitle.setLeft1(R.drawable.selector_btn_back);
		tlTitle.setRight1Show(true);
		tlTitle.setRight1(R.drawable.share_send);
		
		// bkbxBean may be null, but the isFromBxBx path dereferences it below, so that extra must
		// be supplied whenever isFromBxBx is true.
		bkbxBean = (BkbxFragDetailBean) getIntent().getSerializableExtra("bkbxBean");
		if(bkbxBean != null) {
			mShareUrl = bkbxBean.getContent();
			mSharedImageUrl = bkbxBean.getPic_thumb();
		}
		isFromBxBx = getIntent().getBooleanExtra("isFromBxBx", false);
		isFromDetails = getIntent().getBooleanExtra("from", false);
		shareTitle = getIntent().getStringExtra("sharecontent");
		isShareFrindes = getIntent().getBooleanExtra("isShareFrindes", true);
		score_num = getIntent().getStringExtra("score_num");
		apk_link = getIntent().getStringExtra("apk_link");
		aid = getIntent().getStringExtra("aid");
		title = getIntent().getStringExtra("title");
		province = getIntent().getStringExtra("province");
		level = getIntent().getStringExtra("level");
		province = Constant.getProvince(province);
		
		// Without isFromBxBx the message is the sharecontent extra on both branches. With it, the
		// message is the bean's title and share text joined by a comma.
		if(!isFromBxBx) {
			if(!isFromDetails) {
				defaultShareMessage = shareTitle;
			} else {
				defaultShareMessage = shareTitle;
			}
		} else {
			defaultShareMessage = bkbxBean.getTitle() + ","+ bkbxBean.getShare_content();
		}
		etShareContent.setText(defaultShareMessage);
		// Puts the cursor at the end. The message must be non-null here, so the plain-text path
		// needs the sharecontent extra.
		etShareContent.setSelection(defaultShareMessage.length());
		
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID"); //微信分享注册
		
		textObj = new WXTextObject();
		msg = new WXMediaMessage();

		req = new SendMessageToWX.Req();
		
		// Plain-text payload: the same message serves as the text object and the description.
		if(!isFromBxBx) {
			textObj.text = defaultShareMessage;  
			msg.title = "分享到朋友圈";
			msg.mediaObject = textObj;  
			msg.description = defaultShareMessage;  
			req.transaction = buildTransaction("textshare");  
			req.message = msg;
		} else {
			// Web page payload: the link is the bean's content and the title is the bean's title;
			// a thumbnail is added below if one can be found.
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = mShareUrl;
			msg.mediaObject = webpage;
			msg.title=bkbxBean.getTitle();
			req.transaction = buildTransaction("webPage");
			req.message = msg;

			if (!TextUtils.isEmpty(mSharedImageUrl)) {
				// Both caches are queried up front; the memory bitmap wins, the disc file is only
				// a fallback, and if neither exists no thumbData is set.
				Bitmap bmp = imageLoader.getMemoryCache().get(mSharedImageUrl);
				File file = imageLoader.getDiscCache().get(mSharedImageUrl);
				if (bmp != null) {
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE,true);
					msg.thumbData = FileUtils.bmpToByteArray(thumbBmp, true);
					LogUtil.w("cxm", "mem-size=" + msg.thumbData.length / 1024);
				} else if (file != null) {
					try {
						FileInputStream iputstream = new FileInputStream(file);
						Bitmap bitmap;
						try {
							// The stream is closed in finally even if decoding throws; a null
							// decode simply leaves the message without a thumbnail.
							bitmap = BackwardSupportUtil.BitmapFactory.decodeStream(iputstream);
						} finally {
							iputstream.close();
						}
						if (bitmap != null) {
							Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE,true);
							// Only the full-size bitmap decoded here is recycled; the memory-cache
							// bitmap in the branch above is left alone because the cache still
							// holds it.
							bitmap.recycle();
							msg.thumbData = FileUtils.bmpToByteArray(thumbBmp, true);
							LogUtil.w("cxm", "disc-size=" + msg.thumbData.length / 1024);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// isShareFrindes defaults to true, giving the timeline scene; false sends to a chat
		// session instead.
		req.scene = isShareFrindes ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	}

	/**
	 * Re-encodes a bitmap as JPEG with falling quality until it fits, then decodes the bytes into
	 * a new Bitmap; the input bitmap is not recycled.
	 */
	public Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		// Integer division: the loop continues while the output is at least 33 * 1024 = 33792
		// bytes. The first pass re-encodes at 100 again because options is decreased after use, so
		// the qualities tried are 100, 100, 90, 80 and so on.
		while (baos.toByteArray().length / 1024 > 32) { // 循环判断如果压缩后图片是否大于32kb,大于继续压缩
			// 清空baos
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}
	
	public void onClick(View v) {

	}

	@Override
	protected void setListener() {
		// 实时统计输入字数，超过140字时标红
		etShareContent.addTextChangedListener(new TextWatcher() {	
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// num is LIMIT minus the current length. Example: 150 characters gives -10, shown as
			// "-10/140" in red; 120 characters gives "20/140" in the default color.
			public void afterTextChanged(Editable s) {
				if (s != null) {
					final int num = LIMIT - s.length();
					if (num >= 0) {
						tvTextNum.setText(String.valueOf(num) + "/" + LIMIT);
						tvTextNum.setTextColor(getResources().getColor(R.color.color_share_num_default));
						isContentLong = false;
					} else {
						tvTextNum.setText(String.valueOf(num) + "/" + LIMIT);
						tvTextNum.setTextColor(0XFFFF0000);
						isContentLong = true;
					}
				}
			}
		});
		
		tlTitle.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tlTitle.setRight1ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network check runs before the installed-app check, so offline users see only
				// the network toast.
				if (!PublicUtil.isNetworkAvailable(mContext)) {
					ToastAlone.show("请检查网络！");
					return;
				}
				
				// 已安装微信时发送分享请求
				if (api.isWXAppInstalled()) {
					// sendReq's result is only logged; the transaction string from initData is
					// reused on repeated presses.
					boolean isSend = api.sendReq(req);
					LogUtil.e("微信发送 weixinShare = " + isSend);
				} else {
					ToastAlone.show("很抱歉，没有找到微信应用。\n无法分享！");
				}
			}
		});
	}
	

	/**
	 * Closes the screen when the finish action arrives; the action check guards against any other
	 * intent reaching onReceive.
	 */
	private class MyBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.fendetro.mmfinish".equals(action)) {
				finish();
			}
		}
	}
	
	/**
	 * Returns the type followed by the current time in milliseconds, e.g. "webPage" plus the
	 * millisecond count; a null type yields just the number.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
