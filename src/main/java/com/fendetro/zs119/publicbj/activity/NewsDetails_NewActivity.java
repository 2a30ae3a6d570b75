/*
 * Shows the detail screen for one news article, identified by the "newsId" intent extra. initData
 * applies the night-mode, no-picture and text-size preferences and sets the collect toggle from
 * the local DB. It then either posts a request for the article or, when offline, parses the JSON
 * stored in the collect DB. Both paths end in setGsonToBean, which fills the views, keeps the raw
 * JSON in mCollJson and sets isVisible. That flag gates sharing, opening pictures or video, the
 * comment screens and collect writes, so those listeners do nothing until an article has loaded.
 */
package com.fendetro.zs119.publicbj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.BaseDataBean;
import com.fendetro.zs119.publicbj.bean.NewNewsDetailBean;
import com.fendetro.zs119.publicbj.bean.Picture;
import com.fendetro.zs119.publicbj.db.DBUtil;
import com.fendetro.zs119.publicbj.util.PhoneUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.ShareDialog;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.letv.skin.simple.utils.LetvParamsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class NewsDetails_NewActivity extends ItotemBaseActivity{
	//标题栏
	private TitleLayout detail_title_new;
	//底部导航条
	private ToggleButton collect_toggle_btn;
	private Button share_btn;
	//发表评论
	private RelativeLayout discuss_layout;
	private TextView textview_discuss;
	//根布局
	private RelativeLayout detail_rootview;
	
	private TextView detail_name_new;
	private TextView detail_date_new;
	private TextView more_pic_text;
	private TextView detail_content_new;
	private ImageView detail_source_new;
	private ImageView detail_image_new;
	//视频播放按钮
	private ImageView image_play;
	
	private RelativeLayout details_image_bg;
	//分享对话框
	private ShareDialog shareDialog;
	//是否已经读取完成值
	private boolean isVisible=false;
	//是否是夜间模式
	private boolean isNightMode = false;
	//是否是无图模式
	private boolean isNopicMode = false;
	
	private String newsId;
	//图片显示配置
	private DisplayImageOptions options;
	//附带图片对象
	private ArrayList<Picture> newsDetailsBeans;
	private ProgressDialogUtil dialogUtil;
	//获取json保存于DB
	private String mCollJson = "";
	//新闻类型  0 普通新闻   1 视频
	private String mType = "0";
	/**
	 * Last accepted article; the video branch of the image click reads its vuid, name and id, so
	 * it stays null until a parse succeeds.
	 */
	private NewNewsDetailBean 	mNewsDetailBean = null ;
	//标题
	private String mTitle = "";
	
	@Override
	protected void initView() {
		setContentView(R.layout.news_detail_new);
		detail_title_new = (TitleLayout)findViewById(R.id.detail_title_new);
		
		collect_toggle_btn = (ToggleButton)findViewById(R.id.collect_toggle_btn);
		share_btn = (Button)findViewById(R.id.share_btn);
		textview_discuss = (TextView)findViewById(R.id.textview_discuss);
		
		detail_name_new = (TextView)findViewById(R.id.detail_name_new);
		detail_date_new = (TextView)findViewById(R.id.detail_date_new);
		more_pic_text = (TextView)findViewById(R.id.more_pic_text);
		detail_content_new = (TextView)findViewById(R.id.detail_content_new);
		 
		detail_source_new = (ImageView)findViewById(R.id.detail_source_new);
		detail_image_new = (ImageView)findViewById(R.id.detail_image_new);
		details_image_bg =  (RelativeLayout)findViewById(R.id.details_image_bg);
		detail_rootview = (RelativeLayout)findViewById(R.id.detail_rootview);
		discuss_layout = (RelativeLayout) findViewById(R.id.discuss_layout);
		image_play = (ImageView) findViewById(R.id.image_play);
	}

	@Override
	protected void initData() {
		isNightMode = spUtil.getLightMode();
		isNopicMode = spUtil.getNopic_Mode();
		shareDialog = new ShareDialog(mContext);
		shareDialog.setTitleName("分享文章到");
		LogUtil.i("cxm", "isNightMode="+isNightMode+",isNopicMode="+isNopicMode);
		if(isNightMode){
			//夜间模式
			detail_rootview.setBackgroundColor(mContext.getResources().getColor(R.color.color_night_bg));
			detail_title_new.setTitleBgColor(mContext.getResources().getColor(R.color.color_night_title_bg));
			details_image_bg.setBackgroundResource(R.drawable.details_image_bg);
			
			detail_name_new.setTextColor(mContext.getResources().getColor(R.color.color_night_title_content));
			detail_content_new.setTextColor(mContext.getResources().getColor(R.color.color_night_title_content));
			detail_date_new.setTextColor(mContext.getResources().getColor(R.color.color_night_time));
			
			discuss_layout.setBackgroundResource(R.drawable.nightdiscuss_bj);
			textview_discuss.setBackgroundResource(R.drawable.night_discuss_circle);
			
			Drawable drawable= getResources().getDrawable(R.drawable.night_compile);   
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
			textview_discuss.setCompoundDrawables(drawable,null,null,null);
			
			collect_toggle_btn.setBackgroundResource(R.drawable.night_collects_collect_selector);
			share_btn.setBackgroundResource(R.drawable.share_selector);
		}
		// Hiding the whole image area also removes the click target that opens the picture list or
		// the video.
		if(isNopicMode){
			details_image_bg.setVisibility(View.GONE);
		}
		//字体调整
		String textSize = spUtil.getTextSize();
		// "big", "small" and "mid" map to 18, 14 and 16; an empty or unknown value keeps the size
		// from the layout.
		if(!TextUtils.isEmpty(textSize)){
			if("big".equals(textSize)){
				detail_content_new.setTextSize(18);
			}else if("small".equals(textSize)){
				detail_content_new.setTextSize(14);
			}else if("mid".equals(textSize)){
				detail_content_new.setTextSize(16);
			}
		}
		detail_title_new.setTitleName("文章详情");
		detail_title_new.setLeft1Show(true);
		detail_title_new.setLeft1(R.drawable.back_selector);
		
		detail_title_new.setRight1Show(true);
		detail_title_new.setRight1(R.drawable.follow_up_selector);
		
		detail_title_new.setTitleColor(getResources().getColor(R.color.color_ping_tai_hui));
		// Both an empty URI and a failed load show the default big picture, and loaded images are
		// cached on disk.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.big_pic_default)
		.showImageOnFail(R.drawable.big_pic_default)
		.cacheOnDisc()
		.build();
		newsId = getIntent().getStringExtra("newsId");
		
		dialogUtil = new ProgressDialogUtil(this);
		newsDetailsBeans = new ArrayList<Picture>();
		
		//判断数据库是否收藏过
		String collect_json = DBUtil.getCollects(mContext, newsId);
		//判断选中状态
		if(collect_json != null && !TextUtils.isEmpty(collect_json)){
			// No write happens here, because the collect listener persists only when isVisible is
			// true, and it is still false at this point.
			collect_toggle_btn.setChecked(true);
		}
		
		//判断是否联网
		boolean isNetWorkConnect = PublicUtil.isNetworkAvailable(mContext);
		// Online, fresh data is always requested even when a stored copy exists. Offline with no
		// stored copy, nothing is parsed, so the screen stays empty and isVisible stays false.
		if(isNetWorkConnect){
			//去请求数据
			getNewNewsDetail();
		}else{
			//判断是否有数据
			if(collect_json != null && !TextUtils.isEmpty(collect_json)){
				//解析json数据
				setGsonToBean(collect_json);
			}
		}
	}
	
	/**
	 * 获取最新新闻详情
	 */
	private void getNewNewsDetail() {
		Map<String, String> params = new HashMap<String, String>();
		// The server reads the key "newid"; the ""+ concatenation turns a null newsId into the
		// text "null" instead of throwing.
		params.put("newid",""+newsId);
		
		OkHttpUtils
		.post()
		.url(UrlUtil.getNewNewsinfoUrl())
		.params(params)
		.tag(this)
		.build()
		.execute(new StringCallback() {
			
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				// The progress dialog opens before the request is sent and is closed in onAfter,
				// which the callback runs after both success and error.
				dialogUtil.showProgressDialog();
			}

			@Override
			public void onAfter() {
				super.onAfter();
				dialogUtil.dismissProgressDialog();
			}

			@Override
			public void onError(Call call, Exception e) {
				// A network error only shows a toast; the stored offline copy is not used as a
				// fallback on this path.
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}
			@Override
			public void onResponse(String response) {
				setGsonToBean(response);
			}
		});
	}
	
	/**
	 * Parses the BaseDataBean envelope and accepts it only when result is not "0" and code is
	 * "200". Malformed JSON is printed and leaves result null, so it shows the same loading_fail
	 * toast as a rejected envelope. Used both for server responses and for JSON read from the
	 * collect DB.
	 */
	private void setGsonToBean(String t_json) {
		LogUtil.i("cxm", "detail_json="+t_json);
		Gson gson = new Gson();
		BaseDataBean<NewNewsDetailBean> result = null;
		Type cvbType = new TypeToken<BaseDataBean<NewNewsDetailBean>>() {}.getType();
		try {
			result = gson.fromJson(t_json, cvbType);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if(result != null){
			if(!"0".equals(result.getResult()) && "200".equals(result.getCode())){
				// Only JSON that passed the check is kept, so later collect writes store a copy
				// that the offline path can parse again.
				mCollJson = t_json;
				//数据解析正确
				NewNewsDetailBean detailBean = result.getData();
				mNewsDetailBean = detailBean;
				//标题
				final String title = detailBean.getTitle();
				//创建时间
				String createtime = detailBean.getCreatetime();
				//图片
				newsDetailsBeans = detailBean.getPic();
				//内容
				String content = detailBean.getContent();
				//类型
				mType = detailBean.getType();
				// Only type "1" shows the play overlay; for other types it keeps its layout
				// visibility.
				if("1".equals(mType)){
					image_play.setVisibility(View.VISIBLE);
				}
				mTitle = title;
				detail_name_new.setText(title);

				detail_source_new.setVisibility(View.VISIBLE);

				// Appending "000" turns a seconds timestamp string into milliseconds, e.g. "60"
				// becomes "60000", before formatting it as month-day hour:minute.
				detail_date_new.setText(PublicUtil.timeStamp2DateFormatString(createtime+"000", "MM-dd HH:mm"));
				// Plain news shows its first picture and, when there are two or more pictures, the
				// more-pictures label; video news shows its thumbnail instead. Any other type
				// leaves the image unset.
				if("0".equals(mType) && !newsDetailsBeans.isEmpty() && newsDetailsBeans.size()>0){
					if(newsDetailsBeans.size() >1){
						more_pic_text.setVisibility(View.VISIBLE);
					}
					imageLoader.displayImage(newsDetailsBeans.get(0).getPicture(), detail_image_new, options);
				}else if("1".equals(mType)){
					imageLoader.displayImage(detailBean.getVideo_thumb(), detail_image_new, options);
				}
				
				detail_content_new.setText(content);
				spUtil.putReadedNews(newsId);
				//已收藏时更新收藏夹中的数据
				String collect_json = DBUtil.getCollects(mContext, newsId);
				// Refreshes the stored JSON only for articles that are already collected, so their
				// offline copy follows the latest server version; uncollected articles are not
				// added here.
				if(collect_json != null && !TextUtils.isEmpty(collect_json)){
					DBUtil.addCollects(mContext, newsId, t_json, title);
				}
				isVisible = true;
			}else{
				ToastAlone.show(R.string.loading_fail);
			}
		}else{
			ToastAlone.show(R.string.loading_fail);
		}
	}
	

	@Override
	protected void setListener() {
		
		//新浪微博
		shareDialog.setSinaWeiBoShareListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("from", true);
				// Each share target receives only the article title as its content.
				it.putExtra("sharecontent", mTitle);
				it.setClass(mContext, SinaWeiBoShareActivity.class);
				mContext.startActivity(it);
				shareDialog.dismiss();
			}
		});
		//腾讯微博
		shareDialog.setQQWeiBoShareListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("from", true);
				it.putExtra("sharecontent", mTitle);
				it.setClass(mContext, QQWeiBoShareActivity.class);
				mContext.startActivity(it);
				shareDialog.dismiss();
			}
		});
		//微信 朋友圈
		shareDialog.setMMShareListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("from", false);
				it.putExtra("isFromBxBx", false);
				it.putExtra("sharecontent", mTitle);
				it.setClass(mContext, MMShareActivity.class);
				mContext.startActivity(it);
				shareDialog.dismiss();
			}
		});
		
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before any article has loaded, the share dialog does not open.
				if(isVisible){
					shareDialog.show();
				}
			}
		});
		
		// Type "0" opens the full picture list. Type "1" checks the network first: on Wi-Fi it
		// plays at once, and on another connection it asks the user to confirm before playing.
		details_image_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isVisible){
					if("0".equals(mType)){
						if(newsDetailsBeans.size() > 0){
							Intent intent = new Intent();
							intent.setClass(mContext, MorePicActivity.class);
							intent.putExtra("pictures", newsDetailsBeans);
							mContext.startActivity(intent);
						}
					}
					if("1".equals(mType)){
						if(mNewsDetailBean != null){
							if(!PublicUtil.isNetworkAvailable(mContext)){
								ToastAlone.show("无网络，请先设置网络！");
								// Returns before playing when there is no network, so no
								// mobile-data warning appears in that case.
								return;
							}
							if(PhoneUtil.isWifi(mContext)){
								playVideo(mNewsDetailBean.getVideo_unique(), 
										mNewsDetailBean.getVideo_name(),
										mNewsDetailBean.getVideo_id());
							}else{
								// The neutral button has an empty handler, so choosing it only
								// closes the dialog.
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
								builder.setTitle("温馨提示")
								.setMessage("您现在使用的是运营商网络，继续观看可能产生超额流量费")
								.setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										playVideo(mNewsDetailBean.getVideo_unique(), 
												mNewsDetailBean.getVideo_name(),
												mNewsDetailBean.getVideo_id());
										return;
									}
								})
								.setNeutralButton("取消观看", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
									}
								});
								
								builder.create().show();
								
							}
						}
					}
				}
			}
		});
		
		detail_title_new.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this screen; it does not cancel the tagged request, so a late
				// response can still call setGsonToBean.
				finish();
			}
		});
		
		// The right title button requires a loaded detail and a registered phone.
		detail_title_new.setRight1ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isVisible){
					if(!TextUtils.isEmpty(spUtil.getRegisterPhone())){
						Intent intent = new Intent();
						intent.setClass(mContext, CommentListActivity.class);
						intent.putExtra("newId", newsId);
						mContext.startActivity(intent);
					}else{
						ToastAlone.show("请登录后继续跟帖");
					}
				}
			}
		});
		
		textview_discuss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the title button, this check fails silently for neither case: a missing
				// login and an unloaded article both show the login toast.
				if(!TextUtils.isEmpty(spUtil.getRegisterPhone()) && isVisible){
					Intent inte = new Intent();
					inte.setClass(mContext, EditDiscussActivity.class);
					inte.putExtra("newId", newsId);
					inte.putExtra("fromNews", true);
					mContext.startActivity(inte);
				}else{
					ToastAlone.show("请登录后继续回复评论");
				}
			}
		});
		
		
		//收藏 / 取消收藏
		collect_toggle_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Toggling before the article loads changes only the button state; nothing is
				// written to or deleted from the DB.
				if(isChecked){
					if(isVisible){
						// Stores mCollJson, the last accepted JSON, under newsId together with the
						// title, so initData can parse it when offline.
						DBUtil.addCollects(mContext, newsId,  mCollJson, mTitle);
						ToastAlone.show("收藏成功！");
					}
				}else{
					if(isVisible){
						DBUtil.deleteCollect(mContext, newsId);
						ToastAlone.show("取消收藏！");
					}
				}
			}
		});
	}

	/**
	 * Does nothing; every click is handled by the listeners registered in setListener.
	 */
	@Override
	public void onClick(View v) {
	}
	/**
	 * Builds the player's parameter Bundle from the video's vuid and starts the player screen with
	 * it under the "data" extra.
	 */
	private void playVideo(String studyPlayVuid,String name,String id){
		// 将参数通过Intent传递到播放界面
		Intent intent = new Intent(mContext, PlayCenterActivity.class);
		Bundle bundle = LetvParamsUtils.setVodParams("YOUR_LETV_USER_ID".toString().trim(), // 接入点的平台id
				studyPlayVuid, // 视频的vuid
				"",
				"YOUR_LETV_SECRET_KEY", // 秘钥
				"");
		intent.putExtra("data", bundle);
		startActivity(intent);
	}
}
