/*
 * Lets the user edit a share message and post it to Sina Weibo, first binding a Weibo account
 * through OAuth when no stored token has a valid session. initData picks the default text from
 * intent extras. The title-bar send button either posts the text through shareContent, which
 * chooses an image upload or a plain text update, or starts authorization. Network callbacks post
 * messages to mHandler, so toasts, the bound-user label and finish() run there. The accessToken
 * field is shared by the send button, the bind button and the auth listener; it is replaced after
 * authorization and re-read after unbinding.
 */
package com.fendetro.zs119.publicbj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BkbxFragDetailBean;
import com.fendetro.zs119.publicbj.bean.SinaWeiBoUsersShow;
import com.fendetro.zs119.publicbj.sina.api.StatusesAPI;
import com.fendetro.zs119.publicbj.sina.api.UsersAPI;
import com.fendetro.zs119.publicbj.sina.keep.AccessTokenKeeper;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新浪微博分享
 * 
 */
public class SinaWeiBoShareActivity extends ItotemBaseActivity implements
		IWeiboHandler.Response {

	private TitleLayout tlTitle;
	private TextView tvCurrentUser;
	private Button btnBindUser;
	private EditText etShareContent;
	private TextView tvTextNum;
	private String aid = "";
	private String title = "";
	private static final int LIMIT = 140;
	private boolean isContentLong = true;

	private Weibo mWeibo;

	private Oauth2AccessToken accessToken;
	private boolean isFromDetails = false;
	private BkbxFragDetailBean bkbxBean;
	private boolean isFromBkbx = false;

	private String score_num;

	private String apk_link;

	private String province;

	private String level = "";

	/**
	 * Message.what codes for mHandler, sent from the request listeners further down.
	 */
	private static final int GET_USERNAME_SUCCESS = 1;

	private static final int SEND_WEIBO_SUCCESS = 2;
	private static final int SEND_WEIBO_ERROR_1 = 3;
	private static final int SEND_WEIBO_ERROR_OTHER = 4;

	/**
	 * Editor text chosen in initData; getTextObj also sends this value through the Weibo client.
	 */
	private String defaultShareMessage;

	IWeiboAPI mWeiboAPI = null;

	private String shareTitle = "";

	/**
	 * The request listeners only post messages here; toasts, view updates and finish() happen in
	 * this handler on the thread that created the activity.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_USERNAME_SUCCESS:
				// msg.obj is the raw JSON returned by UsersAPI.show. The name is shown and also
				// saved in spUtil, so initData can display it on a later visit while the stored
				// token is still valid.
				String response = (String) msg.obj;
				LogUtil.e("得到用户名" + response);
				Gson gson = new Gson();
				SinaWeiBoUsersShow usersShow = gson.fromJson(response,
						SinaWeiBoUsersShow.class);
				setBindUser(usersShow.getName(), true);
				spUtil.setSinaWeiBoUserName(usersShow.getName());
				break;

			// Only success closes the share screen; the error case just shows a toast.
			case SEND_WEIBO_SUCCESS:
				ToastAlone.show("微博发布成功");
				finish();
				break;

			case SEND_WEIBO_ERROR_OTHER:
				ToastAlone.show("微博发布失败");
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_share);
		super.onCreate(savedInstanceState);
		// Registering with the launching intent lets a reply that arrives with the activity's
		// creation reach onResponse; onNewIntent does the same for later intents.
		mWeiboAPI = WeiboSDK.createWeiboAPI(this, "YOUR_SINA_APP_KEY");  
		mWeiboAPI.responseListener(this.getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 来自微博客户端的回复消息，必须调用此接口
		mWeiboAPI.responseListener(intent, this);

	}
	
	@Override
	protected void initView() {
		tlTitle = (TitleLayout) findViewById(R.id.tlTitle);
		tvCurrentUser = (TextView) findViewById(R.id.tvCurrentUser);
		btnBindUser = (Button) findViewById(R.id.btnBindUser);
		etShareContent = (EditText) findViewById(R.id.etShareContent);
		tvTextNum = (TextView) findViewById(R.id.tvTextNum);
	}

	@Override
	protected void initData() {
		tlTitle.setTitleName(getString(R.string.title_sina_weibo_share));
		tlTitle.setLeft1Show(true);
		tlTitle.setLeft1(R.drawable.back_selector);
		tlTitle.setRight1Show(true);
		tlTitle.setRight1(R.drawable.share_send);
		// These extras decide both the default text and, in shareContent, whether an image is
		// attached: "from" marks a share from a details screen, and "isFromBkbx" a share of a
		// BkbxFragDetailBean.
		isFromDetails = getIntent().getBooleanExtra("from", false);
		bkbxBean = (BkbxFragDetailBean) getIntent().getSerializableExtra("bkbxBean");
		isFromBkbx = getIntent().getBooleanExtra("isFromBkbx",false);
		Log.v("cxm", "sina_from="+isFromBkbx);
		shareTitle = getIntent().getStringExtra("sharecontent");
		score_num = getIntent().getStringExtra("score_num");
		apk_link = getIntent().getStringExtra("apk_link");
		province = getIntent().getStringExtra("province");
		level = getIntent().getStringExtra("level");

		province = Constant.getProvince(province);

		mWeibo = Weibo.getInstance(
				"YOUR_SINA_APP_KEY",
				"http://sns.whalecloud.com/sina2/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		// A stored token with a valid session counts as bound; the user name shown then comes from
		// spUtil, where it was saved when the account was bound.
		accessToken = AccessTokenKeeper.readAccessToken(this);
		if (accessToken.isSessionValid()) {
			setBindUser(spUtil.getSinaWeiboUsername(), true);
		} else {
			setBindUser("未绑定", false);
		}

		aid = getIntent().getStringExtra("aid");
		title = getIntent().getStringExtra("title");
		// Default text priority: the bkbx bean's content first, then the "sharecontent" extra for
		// detail shares, otherwise a text built by Constant.getShareString from level, province
		// and score.
		if(!isFromBkbx){
			if(isFromDetails){
				defaultShareMessage = shareTitle;
			}else{
				defaultShareMessage = Constant.getShareString(level, province, score_num,
						false);
			}
		}else{
			defaultShareMessage = bkbxBean.getContent();
		}
		etShareContent.setText(defaultShareMessage);
		// Moves the cursor to the end so the user types after the default text.
		etShareContent.setSelection(defaultShareMessage.length());

	}

	@Override
	protected void setListener() {
		etShareContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {

					// The remaining count may go negative. With 150 characters it is 140 - 150 =
					// -10, shown as "-10/140" in red, and isContentLong is set to true. With 140
					// characters it shows "0/140" in the default color.
					int textLength = LIMIT - s.length();
					if (textLength >= 0) {
						tvTextNum.setText(String.valueOf(textLength) + "/140");
						tvTextNum.setTextColor(getResources().getColor(
								R.color.color_share_num_default));
						isContentLong = false;
					} else {
						tvTextNum.setText(String.valueOf(textLength) + "/140");
						tvTextNum.setTextColor(Color.RED);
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
				// Sending needs a network. Without a valid token the tap starts authorization
				// instead, and the user has to press send again after binding.
				if (!PublicUtil.isNetworkAvailable(mContext)) {
					ToastAlone.show("请检查网络！");
				} else if (accessToken.isSessionValid()) {
					shareContent();
				} else {
					bindUser();
				}
			}
		});
	}

	private void shareContent() {
		ToastAlone.show("开始分享");
		// Text is trimmed, so input of only whitespace counts as empty.
		String msg = etShareContent.getEditableText().toString().trim();

		// 判空
		if (TextUtils.isEmpty(msg)) {
			ToastAlone.show("很抱歉！输入内容不能为空");
			return;
		}
		
		StatusesAPI statusesAPI = new StatusesAPI(accessToken);
		
		// For bkbx shares the path is the disc-cache file of the thumbnail URL, if there is one,
		// and stays empty otherwise. For all other shares it is a fixed file at the external
		// storage root.
		String path = "";
		if(isFromBkbx){
			if(!TextUtils.isEmpty(bkbxBean.getPic_thumb())){
				File file = imageLoader.getDiscCache().get(bkbxBean.getPic_thumb());
				path = file.getPath();
			}
		}else{
			File storageDirectory = Environment.getExternalStorageDirectory();
			path = storageDirectory.getPath() + "/android_qrod.jpg";
		}
		// Normal shares upload the image, detail shares post text only, and bkbx shares upload an
		// image only when a thumbnail path was found.
		if(!isFromBkbx){
			if(!isFromDetails){
				sendImgApi(statusesAPI, msg, path);
			}else{
				sendTxtApi(statusesAPI, msg);
			}
		}else{
			if(TextUtils.isEmpty(path)){
				sendTxtApi(statusesAPI, msg);
			}else{
				sendImgApi(statusesAPI, msg, path);
			}
		}
	}

	
	/**
	 * Uploads msg together with the image file at path; the user learns the outcome only through
	 * mHandler. An UnsupportedEncodingException thrown by upload is only logged, with no toast.
	 */
	private void sendImgApi(StatusesAPI statusesAPI,String msg,String path){
		try {
			// Errors are logged and reported, and the screen stays open so the user can retry.
			statusesAPI.upload(msg,path , "", "", new RequestListener() {

				@Override
				public void onIOException(IOException e) {
					LogUtil.w("cxm", "onIOException");
					mHandler.sendEmptyMessage(SEND_WEIBO_ERROR_OTHER);
				}

				@Override
				public void onError(WeiboException e) {
					LogUtil.w("cxm", "WeiboException");
					mHandler.sendEmptyMessage(SEND_WEIBO_ERROR_OTHER);
				}

				@Override
				public void onComplete4binary(ByteArrayOutputStream outputStream) {
					LogUtil.w("cxm", "onComplete4binary");
				}

				@Override
				public void onComplete(String response) {
					LogUtil.w("cxm", "onComplete-----"+response);
					Message msg = Message.obtain();
					msg.what = SEND_WEIBO_SUCCESS;
					mHandler.sendMessage(msg);
				}
			});
		} catch (UnsupportedEncodingException e) {
			LogUtil.w("cxm", "UnsupportedEncodingException-----");
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Text-only counterpart of sendImgApi, using StatusesAPI.update and the same handler codes.
	 */
	private void sendTxtApi(StatusesAPI statusesAPI,String msg){
		// Failures are reported and keep the screen open; only success closes the screen.
		statusesAPI.update(msg, "", "", new RequestListener() {
			
			@Override
			public void onIOException(IOException e) {
				mHandler.sendEmptyMessage(SEND_WEIBO_ERROR_OTHER);
			}
			
			@Override
			public void onError(WeiboException e) {
				mHandler.sendEmptyMessage(SEND_WEIBO_ERROR_OTHER);
			}
			
			@Override
			public void onComplete4binary(ByteArrayOutputStream outputStream) {
				
			}
			
			@Override
			public void onComplete(String response) {
				Message msg = Message.obtain();
				msg.what = SEND_WEIBO_SUCCESS;
				mHandler.sendMessage(msg);
			}
		});
	
	}
	/**
	 * Reads the classpath resource /assets/asset in full and decodes its bytes with the platform
	 * default charset; returns null if reading throws IOException.
	 */
	private String getAssetPath() {
		String path = null;
		InputStream abpath = this.getClass().getResourceAsStream("/assets/asset");
		try {
			path = new String(InputStreamToByte(abpath));
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogUtil.w("cxm", "getAssetPath--" + path);
		return path;
	}

	/**
	 * Copies the stream one byte at a time until read returns -1; the stream passed in is not
	 * closed here.
	 */
	private byte[] InputStreamToByte(InputStream is) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}

	/**
	 * 通过微博客户端分享文本和图片消息。
	 */
	private void reqMultiMsg() {
		// Shares through the installed Weibo client rather than the HTTP API. The text is
		// defaultShareMessage as set in initData, the image is the app icon, and the client's
		// reply comes back through onResponse.
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = getTextObj();
		weiboMessage.imageObject = getImageObj();

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		mWeiboAPI.sendRequest(this, request);
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = defaultShareMessage;
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		// The icon is loaded through a throwaway ImageView to get its drawable; the cast requires
		// that drawable to be a BitmapDrawable.
		ImageView mImage = new ImageView(mContext);
		mImage.setImageResource(R.drawable.xfapp_icon);
		BitmapDrawable bitmapDrawable = (BitmapDrawable) mImage.getDrawable();
		imageObject.setImageObject(bitmapDrawable.getBitmap());
		return imageObject;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBindUser:
			// The bind button toggles: with a valid session it asks to unbind, otherwise it starts
			// authorization.
			if (accessToken.isSessionValid()) {
				unBindUsers();
			} else {
				bindUser();
			}
			break;

		default:
			break;
		}
	}

	// 绑定用户
	private void bindUser() {
		// The result arrives in AuthDialogListener.
		mWeibo.anthorize(mContext, new AuthDialogListener());
	}

	// 解除绑定
	private void unBindUsers() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setTitle("解除绑定")
				.setMessage("是否解除绑定？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears the stored name and token, then re-reads the token so the send
						// and bind buttons see the cleared state.
						spUtil.setSinaWeiBoUserName("");
						setBindUser("", false);
						AccessTokenKeeper.clear(SinaWeiBoShareActivity.this.mContext);
						accessToken = AccessTokenKeeper
								.readAccessToken(SinaWeiBoShareActivity.this.mContext);
						dialog.dismiss();
					}
				}).create().show();

	}

	/**
	 * 新浪微博接口回调的认证监听器
	 * 
	 * @see {@link Weibo#anthorize(Context, WeiboAuthListener)}
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle bundle) {
			ToastAlone.show("验证成功");
			LogUtil.e(mContext, bundle.keySet().toString());
			// Token and expiry come from the authorization bundle, and uid is passed through
			// PublicUtil.isNum before parsing. The user-name lookup below runs even when the new
			// token's session is not valid.
			String token = bundle.getString("access_token");
			String expires_in = bundle.getString("expires_in");

			long uid = Long.parseLong(PublicUtil.isNum(bundle.getString("uid")));

			accessToken = new Oauth2AccessToken(token, expires_in);

			// Only a token with a valid session is persisted; the formatted expiry time is only
			// logged.
			if (accessToken.isSessionValid()) {
				String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss") // 格式化时间
						.format(new java.util.Date(
								accessToken.getExpiresTime()));
				LogUtil.e("认证成功: \r\n"
						+ "expires_in: " + expires_in + "\r\n有效期：" + date);

				AccessTokenKeeper.keepAccessToken(mContext, accessToken);
				ToastAlone.show("认证成功");

			}
			getUserNameFormSinaWeiBo(uid, accessToken);

		}

		@Override
		public void onWeiboException(WeiboException e) {
			ToastAlone.show("新浪微博验证异常：\n" + e.getMessage());

		}

		@Override
		public void onError(WeiboDialogError weiboDialogError) {
			ToastAlone.show("新浪微博验证错误：\n" + weiboDialogError.getMessage());
		}

		@Override
		public void onCancel() {

			ToastAlone.show("新浪微博验证取消");
		}

	}

	/**
	 * 根据用户uid获取用户在新浪微博的用户名
	 * 
	 * @param uid
	 *            用户在新浪微博的uid
	 */
	private void getUserNameFormSinaWeiBo(long uid, Oauth2AccessToken accessToken) {
		UsersAPI usersAPI = new UsersAPI(accessToken);
		// Error callbacks are empty, so on failure the label keeps its earlier text. On success
		// the raw response goes to mHandler as GET_USERNAME_SUCCESS.
		usersAPI.show(uid, new RequestListener() {

			@Override
			public void onIOException(IOException e) {
			}

			@Override
			public void onError(WeiboException e) {
			}

			@Override
			public void onComplete4binary(ByteArrayOutputStream outputStream) {
			}

			@Override
			public void onComplete(String response) {
				Message msg = Message.obtain();
				msg.what = GET_USERNAME_SUCCESS;
				msg.obj = response;
				mHandler.sendMessage(msg);
			}
		});

	}

	/**
	 * isBind only switches the button caption between unbind and bind; name is shown exactly as
	 * given.
	 */
	private void setBindUser(String name, boolean isBind) {
		tvCurrentUser.setText(name);
		if (isBind) {
			btnBindUser.setText(getString(R.string.unbind_user));

		} else {
			btnBindUser.setText(getString(R.string.bind_user));
		}

	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		
		LogUtil.w("cxm", "baseResp--------"+baseResp.errCode);
		// 0：成功，1：取消，2：失败
		switch (baseResp.errCode) {
		// Success reported by the Weibo client closes the screen, just as a successful HTTP post
		// does. Cancel and failure only show a toast, and any other code is ignored.
		case 0:
			ToastAlone.show("微博发布成功");
			finish();
			break;
		case 1:
			ToastAlone.show("用户取消！！");
			break;
		case 2:
			ToastAlone.show(baseResp.errMsg+":失败！！");
			break;
		}

	}


}
