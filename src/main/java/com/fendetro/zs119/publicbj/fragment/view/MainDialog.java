/*
 * Shows a remote image in a dialog that closes itself if the image has not loaded within about
 * five seconds. The constructor starts a one-second handler tick and the image load together. Each
 * tick decrements count and dismisses at zero. A failed load dismisses at once, while a completed
 * load cancels the ticks, so the dialog then stays until the cancel icon is tapped.
 */
package com.fendetro.zs119.publicbj.fragment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.itotem.android.base.ItotemBaseDialog;
import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

//硬变现对话框
public class MainDialog extends ItotemBaseDialog  {
	private ImageView iv_icon;
	private ScrollView scroView;
	private ImageView iv_cancel;
	private Context mContext;
	/**
	 * 对话框消失的时间
	 */
	private int count = 5;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==0) {
				count--;
				if(count<=0){
					LogUtil.e("TAG", "handler上移出");
					handler.removeMessages(0);
					try{
						dismiss();
					}catch(Exception e){
						e.printStackTrace();
					}
				}else {
					// Reschedules itself while count is above zero: 5→4→3→2→1, and the fifth tick
					// reaches 0 and dismisses.
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		}
	};

	private final ImageLoader imageLoader;
	public MainDialog(Context context,String url) {
		super(context, R.layout.dialog_mian);
		mContext = context;
		
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		scroView = (ScrollView) findViewById(R.id.scroView);
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		setIconHeight();
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		handler.sendEmptyMessageDelayed(0, 1000);
		imageLoader= ImageLoader.getInstance();
		// Clears the caches of the shared ImageLoader singleton, so the image is always fetched
		// again, and other users of the loader lose their cached images too.
		imageLoader.clearDiskCache();
		imageLoader.clearMemoryCache();
		imageLoader.displayImage(url, iv_icon, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				LogUtil.e("TAG", "开始");
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				LogUtil.e("TAG", "失败");
				try{
					handler.removeMessages(0);
					dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				LogUtil.e("TAG", "当前加载完成");
                // Removing the pending tick and raising count stops the auto-dismiss once the
                // image is shown.
                if (count>=0) {
                	try {
						count=1000;
						handler.removeMessages(0);
						LogUtil.e("TAG", "移出消息");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
		
	}

	
	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}
	private void setIconHeight() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) scroView.getLayoutParams();
		// Divides before multiplying, so a 1920-pixel screen gives 384 * 3 = 1152.
		Params.height = (wm.getDefaultDisplay().getHeight() / 5) * 3;
		scroView.setLayoutParams(Params);
	}


	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void setListener() {
		
	}


}
