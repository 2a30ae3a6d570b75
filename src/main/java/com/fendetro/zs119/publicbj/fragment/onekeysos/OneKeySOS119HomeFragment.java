/*
 * Reports an emergency to a 119 command center: it drives a location client shared with
 * OneKeySOSHomeActivity and keeps the latest fix in a DangerBean. Once an address is known, the
 * user can send the location alone, or a photo or video captured through startActivityForResult,
 * as a POST form to one upload endpoint. The first successful upload returns a dangershootid that
 * every later upload from this fragment sends back. curr_request_code and succIntent carry the
 * capture type from onActivityResult to the success dialog, so its retry button repeats the same
 * kind of report. Logout posts to a separate endpoint and returns to the home activity.
 */
package com.fendetro.zs119.publicbj.fragment.onekeysos;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.onekeysos.OneKeySOSHomeActivity;
import com.fendetro.zs119.publicbj.activity.onekeysos.OneKeySOSRecorderActivity;
import com.fendetro.zs119.publicbj.bean.DangerBean;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 119 one key sos view
 */

public class OneKeySOS119HomeFragment extends ItotemBaseFragment {
	
	/**
	 * Inflated in onCreateView; initView looks up every child view from it, so it must run after
	 * onCreateView.
	 */
	private View rootView;
	private ImageView onekeysos_weizhi;
	private ImageView onekeysos_paizhao;
	private ImageView onekeysos_luxiang;
	private TextView position;
	
	/**
	 * Not created here: the static client of OneKeySOSHomeActivity is reused, and this fragment
	 * only starts, stops and listens to it.
	 */
	private LocationClient mLocationClient;
	/**
	 * Kept so onDestroyView can unregister exactly the listener added in setListener.
	 */
	private BDLocationListener mLocationListener;
	/**
	 * Holds the latest fix. An empty address means no usable fix yet, and each of the three send
	 * buttons checks that before doing anything.
	 */
	private DangerBean dangerBean;
	private static final int IMAGE_REQUEST_CODE = 100;// 定义拍照常量
	private static final int VIDEO_REQUEST_CODE = 200;// 定义录像常量
	/**
	 * 0 for a location-only report, otherwise the request code of the capture being uploaded;
	 * showSuccDialog switches on it to choose the retry action.
	 */
	private int curr_request_code = 0;
	
	private Button logout;
	
	/**
	 * The intent the success dialog's retry button relaunches; null makes retry resend the
	 * location instead.
	 */
	private Intent succIntent = null;
	/**
	 * Stays "0" until the first successful upload, whose response supplies the id that later
	 * uploads reuse.
	 */
	private String dangershootid = "0";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yjqj_119home_layout, null, false);
		
		return rootView;
	}

	@Override
	protected void initView() {
		onekeysos_weizhi = (ImageView) rootView.findViewById(R.id.onekeysos_weizhi);
		onekeysos_paizhao = (ImageView) rootView.findViewById(R.id.onekeysos_paizhao);
		onekeysos_luxiang = (ImageView) rootView.findViewById(R.id.onekeysos_luxiang);
		position = (TextView) rootView.findViewById(R.id.onekeysos_119home_position);
		logout = (Button) rootView.findViewById(R.id.onekeysos_119home_logout);
	}

	@Override
	protected void initData() {
		dangerBean = new DangerBean();
		// setListener dereferences this client, so initData must run before it.
		mLocationClient = OneKeySOSHomeActivity.mLocationClient;
		mLocationClient.start();
		mLocationClient.requestLocation();
		position.setText("我的当前位置：正在定位中...");
	}

	@Override
	protected void setListener() {
		// Each callback overwrites the bean, and the client is stopped only once an address string
		// arrives. Until then it keeps delivering fixes, and an empty address keeps the buttons
		// blocked.
		mLocationClient.registerLocationListener(mLocationListener = new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation poiLocation) {
				if (poiLocation != null) {
					// Coordinates become decimal strings by concatenation, e.g. 39.9 becomes
					// "39.9".
					dangerBean.setLatitude(poiLocation.getLatitude() + "");
					dangerBean.setLongitude(poiLocation.getLongitude() + "");
					dangerBean.setAddr(poiLocation.getAddrStr());
	
					String add = poiLocation.getAddrStr();
					if(TextUtils.isEmpty(add)){
						add="定位失败";
					}else{
						mLocationClient.stop();
					}
					position.setText("我的当前位置："+add);
				}
				
			}
		});
		
		/**位置*/
		onekeysos_weizhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Reset so a location-only success shows "send again" and its retry calls
				// uploadMess(0) rather than a stale capture.
				succIntent = null;
				curr_request_code = 0;
				
				// Without an address the tap only restarts positioning; the user must tap again
				// after a fix arrives.
				if(TextUtils.isEmpty(dangerBean.getAddr())){
					ToastAlone.show("正在定位中，请稍后再试！");
					mLocationClient.start();
					mLocationClient.requestLocation();
				}else{
					uploadMess(0);
				}
				
			}
		});
		
		/**拍照*/
		onekeysos_paizhao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				succIntent = null;
				curr_request_code = 0;
				
				if(TextUtils.isEmpty(dangerBean.getAddr())){
					ToastAlone.show("正在定位中，请稍后再试！");
					mLocationClient.start();
					mLocationClient.requestLocation();
				}else{
					if (checkSDCard()) {
						// The camera writes to Constant.img_path, the same path uploadMess(1)
						// reads back.
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Constant.img_path)));
						startActivityForResult(intent, IMAGE_REQUEST_CODE);
					}
				}
				
			}
		});
		
		/**录像*/
		onekeysos_luxiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				succIntent = null;
				curr_request_code = 0;
				
				if(TextUtils.isEmpty(dangerBean.getAddr())){
					ToastAlone.show("正在定位中，请稍后再试！");
					mLocationClient.start();
					mLocationClient.requestLocation();
				}else{
					if (checkSDCard()) {
						// No output path is passed; the later upload reads Constant.video_path.
						Intent intent = new Intent(getActivity(), OneKeySOSRecorderActivity.class);
						startActivityForResult(intent, VIDEO_REQUEST_CODE);
					}
				}
				
			}
		});
		
		/**退出*/
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
				.setTitle("温馨提示")
				.setMessage("退出报警模式将无法向119指挥中心发送事故现场的位置、图片、视频等信息。")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {
						logoutSOS();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				}).show();
									
			}
		});
		
	}
	
	/**
	 * 退出119报警模式
	 */
	private void logoutSOS() {
		// Only the user id is sent; success then returns to the home screen.
		Map<String, String> params=new HashMap<String, String>();
		params.put("userId", spUtil.getUserId());
		PostFormBuilder pfb = OkHttpUtils.post().url(UrlUtil.getLogoutSOS());
		pfb.params(params)
		   .tag(this)
		   .build()
		   .execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e) {
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
			}

			@Override
			public void onResponse(String content) {
				
				// An empty body or the literal text "null" counts as a failed response.
				if (TextUtils.isEmpty(content) || "null".equals(content)) {
					ToastAlone.show("数据错误！请重新发送！");
					return;
				}
				
				try {
					JSONObject obj = new JSONObject(content);
					String result = obj.getString("result");
					if ("1".equals(result)) {
						ToastAlone.show(obj.getString("msg"));
						Intent mIntent = new Intent(getActivity(), OneKeySOSHomeActivity.class);
				        // CLEAR_TOP finishes the activities above an existing
				        // OneKeySOSHomeActivity in the task and brings it to the front.
				        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        startActivity(mIntent);
					} else {
						ToastAlone.show(obj.getString("msg"));
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					ToastAlone.show("数据错误！请重新发送！");
				}
				
			}
		});
		
	}
	
	/** 
     * 检查SD卡是否存在 
     * @return SD卡已挂载时返回true
     */
    private boolean checkSDCard() {  
        boolean flag = true;  
        // Any state other than MEDIA_MOUNTED, including a read-only mount, is treated as having no
        // card.
        if (!Environment.getExternalStorageState().equals(  
                android.os.Environment.MEDIA_MOUNTED)) {  
        	AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        	dialog.setTitle("SD卡不存在!")
        	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
        	dialog.show();
            flag = false;  
        }  
        return flag;  
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	
    	// Only RESULT_OK uploads, so a cancelled capture sends nothing. Storing the request code
    	// here lets the success dialog offer the same capture again.
    	switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			if(resultCode == android.app.Activity.RESULT_OK) {
				curr_request_code = requestCode;
				uploadMess(1);
			}
			break;

		case VIDEO_REQUEST_CODE:
			if(resultCode == android.app.Activity.RESULT_OK) {
				curr_request_code = requestCode;
				uploadMess(2);
			}
			break;
			
		default:
			break;
		}
    	
    }
    
    /**
     * 向119指挥中心发送事故现场的位置、图片、视频等信息
     * @param type 0位置，1图片，2视频
     */
    private void uploadMess(int type) {
    	
    	// Catches only failures while building the request; network and server errors arrive in
    	// the callback's onError.
    	try {
    		Map<String, String> params=new HashMap<String, String>();
    		params.put("userid", spUtil.getUserId());
    		params.put("dangershootid", dangershootid);
    		params.put("type", type + "");
    		params.put("addr", dangerBean.getAddr());
    		params.put("longitude", dangerBean.getLongitude());
    		params.put("latitude", dangerBean.getLatitude());
    		
    		File file = null;
    		String fileName = "";
    		String paramName = "";
    		// For type 0, file stays null, so the form carries the fields without a file part.
    		if(type == 1) {
    			file = new File(Constant.img_path);
    			paramName = "image";
    			// Takes the text after the last slash, e.g. "/sdcard/x/a.jpg" gives "a.jpg"; with
    			// no slash, lastIndexOf returns -1, so the whole path is used.
    			fileName = Constant.img_path.substring(Constant.img_path.lastIndexOf("/")+1, Constant.img_path.length());
    		}else if(type == 2) {
    			file = new File(Constant.video_path);
    			fileName = Constant.video_path.substring(Constant.video_path.lastIndexOf("/")+1, Constant.video_path.length());
    			paramName = "video";
    		}
    		
    		PostFormBuilder pfb = OkHttpUtils.post().url(UrlUtil.getUploadSOSMess());
    		if (file != null) pfb.addFile(paramName, fileName, file);
    		pfb.params(params)
    		   .tag(this)
    		   .build()
    		   .execute(new StringCallback() {
    			   // One dialog per request: created in onBefore and dismissed in onAfter, which
    			   // the callback runs after either success or error.
    			   ProgressDialog progress;

				@Override
				public void onBefore(Request request) {
					super.onBefore(request);
					progress = new ProgressDialog(mContext);
					progress.setMessage("正在发送到119指挥中心...");
					progress.setCancelable(false);
					progress.setCanceledOnTouchOutside(false);
					progress.show();
					
				}

				@Override
				public void onAfter() {
					super.onAfter();
					progress.dismiss();
				}

				@Override
				public void onError(Call call, Exception e) {
					ToastAlone.show(R.string.net_error);
					LogUtil.e(TAG, e.getMessage());
				}

				@Override
				public void onResponse(String content) {
					
					if (TextUtils.isEmpty(content) || "null".equals(content)) {
						ToastAlone.show("数据错误！请重新发送！");
						return;
					}
					
					try {
						JSONObject obj = new JSONObject(content);
						String result = obj.getString("result");
						if ("1".equals(result)) {
							// Only the first id is kept, so later reports stay linked to the same
							// incident.
							if("0".equals(dangershootid)) {
								dangershootid = obj.getString("dangershootid");
							}
							showSuccDialog();
						} else {
							ToastAlone.show("数据错误！请重新发送！");
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						ToastAlone.show("数据错误！请重新发送！");
					}
					
				}
			});
    		
    		
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }

    /**
     * 上传成功后弹框
     */
	private void showSuccDialog() {
		// setContentView on the window comes after show() because show() installs the dialog's
		// default layout, which would replace an earlier custom view.
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		View dialogView = LayoutInflater.from(mContext).inflate(R.layout.onekeysos_119suc_dialog, null);
		dialog.getWindow().setContentView(dialogView);

		Button btn1 = (Button) dialogView.findViewById(R.id.onekeysos_119dialog_cancle);
		Button btn2 = (Button) dialogView.findViewById(R.id.onekeysos_119dialog_retry);
		
		// Case 0 (location) leaves succIntent null, so retry resends the location.
		switch (curr_request_code) {
		case IMAGE_REQUEST_CODE:
			btn2.setText("再拍一张");
			succIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			succIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Constant.img_path)));
			break;

		case VIDEO_REQUEST_CODE:
			btn2.setText("再录一段");
			succIntent = new Intent(getActivity(), OneKeySOSRecorderActivity.class);
			break;
		default:
			btn2.setText("再发送一遍");
			break;
		}

		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				if(succIntent == null) {
					uploadMess(0);
				}else {
					// Reusing curr_request_code as the request code sends the new result through
					// the same onActivityResult branch and upload type.
					startActivityForResult(succIntent, curr_request_code);
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();			
	}
	
	@Override
	public void onDestroyView() {
		// Removes the listener from the shared client so it no longer updates this fragment's
		// views after they are destroyed; the null checks cover setListener never having run.
		if (mLocationClient != null && mLocationListener != null) {
			mLocationClient.unRegisterLocationListener(mLocationListener);
			mLocationListener = null;
		}
		super.onDestroyView();
	}
	
}
