/*
 * Collects a reporter's name and phone number for a hazard report and uploads them in one
 * multipart POST. The location, type, address, description and optional video for the report
 * arrive through the launching Intent. Tapping submit checks the fields and the network, then runs
 * CompressFileTask. On a background thread that task shrinks the first eight photos in
 * Constant.CAMERA_DIR, plus any video thumbnail, into Constant.UPLOAD_CAMERA_DIR and stores them
 * in the x1..x8 and mVideo_thumb fields. Its onPostExecute then calls uploadBitFile, which reads
 * those fields, adds the audio recording if it exists, and posts the form, with one
 * UpLoadindDialog shown throughout.
 */
package com.fendetro.zs119.publicbj.activity.yhkp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.FendetroApplication;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.VideoDirBean;
import com.fendetro.zs119.publicbj.util.FileUtils;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.fendetro.zs119.publicbj.view.UpLoadindDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitActivity extends ItotemBaseActivity{
		
	public static ArrayList<Integer> readedItems;
	ListView listView;
	// 图片相关
	private File x1, x2, x3, x4, x5, x6, x7, x8;
	/**
	 * Like x1..x8 above, this is set only by CompressFileTask and stays null when there is nothing
	 * to compress. uploadBitFile adds a part only for the non-null ones.
	 */
	private File mVideo_thumb;
	private Button btn_yhkp_submit;
	/**
	 * Filled from Intent extras in initData and sent unchanged as form params. Each is null when
	 * the caller left out that extra.
	 */
	private String longitude, latitude, str_type_int, addr, content_str;
	ArrayList<String> listfile = new ArrayList<String>();
	private TitleLayout law_title;
	private VideoDirBean mVideo_bean = null;
	private EditText  phone_tv, username_edit;
	private TextView tv_submit_update2, tv_submit_update;
	/**
	 * Captured from the edit texts when submit passes validation, then read later by uploadBitFile
	 * once compression finishes.
	 */
	private String phone, user_name;

	@Override
	protected void initView() {
		setContentView(R.layout.yhkp_submit_layout);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		btn_yhkp_submit = (Button) findViewById(R.id.btn_yhkp_submit);
		phone_tv = (EditText) findViewById(R.id.phone_tv);
		tv_submit_update2 = (TextView)findViewById(R.id.tv_submit_update2);
		tv_submit_update = (TextView)findViewById(R.id.tv_submit_update);
		username_edit = (EditText)findViewById(R.id.username_edit);
	}

	@Override
	protected void initData() {
		longitude = getIntent().getStringExtra("longitude");
		latitude = getIntent().getStringExtra("latitude");
		str_type_int = getIntent().getStringExtra("str_type_int");
		addr = getIntent().getStringExtra("addr");
		content_str = getIntent().getStringExtra("content_str");
		// Null when no video came with the report. Both CompressFileTask and uploadBitFile check
		// it before reading any video path.
		mVideo_bean = (VideoDirBean)getIntent().getSerializableExtra("video_bean");
		TextView tv = (TextView)findViewById(R.id.tvTitle);
		final TextPaint tp = tv.getPaint();
		tp.setFakeBoldText(true);
		law_title.setTitleName("隐患快拍");
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
		
		
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void setListener() {
		law_title.setLeft1Listener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SubmitActivity.this.finish();
			}
		});
		btn_yhkp_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // Checks run in order: name not empty, phone not empty, phone matches the mobile
                // or the landline pattern, network up. Compression starts only when all of them
                // pass, and each failure shows its own toast.
                user_name = username_edit.getText().toString().trim();
                if(TextUtils.isEmpty(user_name)){
                   ToastAlone.show("姓名不能为空");
                }else{
                	 phone = phone_tv.getText().toString().trim();
                	 if(TextUtils.isEmpty(phone)){
 						ToastAlone.show("请填写手机号码");
         			  }else{
         				if(isMobile(phone)||isPhone(phone)){
        					if(PublicUtil.isNetworkAvailable(mContext)){
             					compressFileAndUpload();
             				}else{
             					ToastAlone.show("无法连接网络");
             				}
         				}else{
         					ToastAlone.show("手机格式不正确");
         				}
         			  }
                	 
                }	
			}
		});
		
		tv_submit_update.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These two links toggle the phone field's visibility. Hiding the field does not
				// clear it, so submit still reads and checks its text.
				phone_tv.setVisibility(View.GONE);
				tv_submit_update.setVisibility(View.GONE);
				tv_submit_update2.setVisibility(View.VISIBLE);
			}
		});
		
		tv_submit_update2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_submit_update2.setVisibility(View.GONE);				
				phone_tv.setVisibility(View.VISIBLE);
				tv_submit_update.setVisibility(View.VISIBLE);
			}
		});

	}
	/**
	 * 手机号验证
	 * 
	 * @param str
	 * @return 验证通过返回true
	 */
	public boolean isMobile(final String str) {
		java.util.regex.Pattern p = null;
		java.util.regex.Matcher m = null;
		boolean b = false;
		// Needs exactly eleven digits: a 1, then a digit from 3 to 9, then nine more. For example
		// 13812345678 matches and 12812345678 does not.
		p = java.util.regex.Pattern.compile("^[1][3-9][0-9]{9}$"); // 验证手机号
		m = p.matcher(str);
		b = m.matches();
		return b;
	}
	
	
	/**
	 * 电话号码验证
	 * 
	 * @param str
	 * @return 验证通过返回true
	 */
	public static boolean isPhone(String str) {
		Pattern p1 = null, p2 = null;
		Matcher m = null;
		boolean b = false;
		p1 = Pattern.compile("^[0][0-9]{2,3}[0-9]{7,8}$");
		p2 = Pattern.compile("^[1-9]{1}[0-9]{6,7}$");
		// Strings longer than 10 characters must be a 0, then 2-3 digits, then 7-8 digits, for
		// 10-12 digits in all (e.g. 01012345678). Shorter strings must be 7 or 8 digits not
		// starting with 0 (e.g. 12345678).
		if (str.length() > 10) {
			m = p1.matcher(str);
			b = m.matches();
		} else {
			m = p2.matcher(str);
			b = m.matches();
		}
		return b;
	}
	/** 开始压缩文件 */
	protected void compressFileAndUpload() {
		 // One dialog is created here and handed through the task to uploadBitFile, so the same
		 // progress window covers compression and upload.
		 final UpLoadindDialog uploadDialog = new UpLoadindDialog(mContext);
		 CompressFileTask task = new CompressFileTask(uploadDialog);
		 task.execute();
	}
	
	/**上传*/
	private void uploadBitFile(final UpLoadindDialog uploadDialog){
		uploadDialog.show();
		final Map<String, String> params = new HashMap<String,String>();
		// type is always sent as 1. The remaining values come from the Intent extras and the two
		// submit fields.
		params.put("userid", spUtil.getUserId());
		params.put("type", "1");
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("addr", addr);
		params.put("telephone", phone);
		params.put("username",user_name);
		params.put("description", content_str);
		params.put("str_type", str_type_int);
		
		PostFormBuilder builder =	OkHttpUtils.post();
		builder.url(UrlUtil.getDangerAddUrl());
		builder.tag(this);
		
		// Part names pic1..pic8 follow the order in which CompressFileTask assigned the photos
		// from the directory listing.
		if(x1!=null){
			builder.addFile("pic1", x1.getName(), x1);
			LogUtil.i("cxm","x1 is exists");
		}
		if(x2!=null){
			builder.addFile("pic2", x2.getName(), x2);
			LogUtil.i("cxm","x2 is exists");
		}
		if(x3!=null){
			builder.addFile("pic3", x3.getName(), x3);
			LogUtil.i("cxm","x3 is exists");
		}
		if(x4!=null){
			builder.addFile("pic4", x4.getName(), x4);
			LogUtil.i("cxm","x4 is exists");
		}
		if(x5!=null){
			builder.addFile("pic5", x5.getName(), x5);
			LogUtil.i("cxm","x5 is exists");
		}
		if(x6!=null){
			builder.addFile("pic6", x6.getName(), x6);
			LogUtil.i("cxm","x6 is exists");
		}
		if(x7!=null){
			builder.addFile("pic7", x7.getName(), x7);
			LogUtil.i("cxm","x7 is exists");
		}
		if(x8!=null){
			builder.addFile("pic8", x8.getName(), x8);
			LogUtil.i("cxm","x8 is exists");
		}
		 
		// 语音文件
		File mp3File = new File(Environment.getExternalStorageDirectory().getPath() + "/testRecorder/recording222.mp3");
        // audio_time is sent only together with the audio part. Its value is the recording length
        // kept in spUtil.
        if(mp3File!=null&&mp3File.exists()){
        	LogUtil.i("cxm","audio is exists");
			builder.addFile("audio", mp3File.getName(),mp3File);
			params.put("audio_time", spUtil.getYhkpAudioTime()+"");
		}
        // 视频文件
        if(mVideo_bean!=null){
           // The raw video file is attached without compression. video_time is read from spUtil
           // using the bean's getVideo_fa_path, and the thumbnail part is added only if
           // compression produced one.
           File video_file = new File(mVideo_bean.getVideo_path());
 		   builder.addFile("movie", video_file.getName(), video_file);
 		   params.put("video_time", spUtil.getVideoDuration(mVideo_bean.getVideo_fa_path()));
 		   if(mVideo_thumb!=null){
 			  builder.addFile("video_thumb", mVideo_thumb.getName(), mVideo_thumb);
 		   }
        }
        // The map is set on the builder only after the optional audio_time and video_time keys
        // have been put into it.
        builder.params(params);
        builder.build().execute(new StringCallback(){
        	@Override
        	public void onBefore(Request request) {
        		super.onBefore(request);
        		LogUtil.i("cxm","start_Uploading");
        		// The isFinishing checks keep the dialog from being shown or dismissed on a window
        		// that is closing.
        		if(!SubmitActivity.this.isFinishing()){
        			if(!uploadDialog.isShowing()){
        				uploadDialog.show();
        			}
        		}
        	}
        	
        	@Override
        	public void onAfter() {
        		super.onAfter();
        		if(!SubmitActivity.this.isFinishing()){
        			if(uploadDialog.isShowing()){
        				uploadDialog.dismiss();
        			}
        		}
        	}
        	
        	@Override
        	public void onError(Call call, Exception e) {
        		ToastAlone.show("上传失败");
        		if(!SubmitActivity.this.isFinishing()){
        			if(uploadDialog.isShowing()){
        				uploadDialog.dismiss();
        			}
        		}
        	}
			@Override
			public void inProgress(float progress) {
				super.inProgress(progress);
				// progress is a fraction from 0 to 1, and truncation turns 0.456 into 45.
				int precent = (int)(progress*100);
				LogUtil.v("cxm", "precent=="+precent);
				uploadDialog.setUploadingText(precent+"%");
			}

			@Override
			public void onResponse(String phrase) {
				if(!SubmitActivity.this.isFinishing()){
        			if(uploadDialog.isShowing()){
        				uploadDialog.dismiss();
        			}
        		}
				LogUtil.i("cxm","onSuccess---phrase:"+phrase);
				 // The message field of a non-empty body is shown; only result 1 closes the screen
				 // with result code 100. A body that is not JSON leaves the screen open.
				 if(!TextUtils.isEmpty(phrase)){
						try {
							JSONObject jOb = new JSONObject(phrase);
			    			 jOb.optInt("code");
			    			 String msg = jOb.optString("message");
			    			 ToastAlone.show(msg);
							 if (jOb.optInt("result") != 1) return;
				    			//返回结果
			    			   Intent dataIntent = new Intent();
			    			   setResult(100, dataIntent);
			    			   finish( );
			    			   // Cleanup runs only after result 1, so a failed upload leaves the
			    			   // pictures, the recording and both camera directories in place for
			    			   // another try.
			    			   FendetroApplication.mPiclist.clear();
			    			   // 语音删除
			    			   File mp3File = new File(Environment.getExternalStorageDirectory().getPath() + "/testRecorder/recording222.mp3");
			    			   mp3File.delete();
			    			   try {
									FileUtils.delAllFile(Constant.CAMERA_DIR);
									FileUtils.delAllFile(Constant.UPLOAD_CAMERA_DIR);
									
								} catch (Exception e) {
									e.printStackTrace();
								}
			    				  
			    		   } catch (JSONException e) {
						      e.printStackTrace();
					       }
				 }else {
			    	    ToastAlone.show("上传失败");
				 }
			}
			});
	}
	
	/**
	 * Decodes srcPath twice: first for bounds only, to read its size, then for pixels with
	 * inSampleSize. The result goes through compressImage and is written as a new PNG by
	 * saveBitMaptoSdcard, so this returns null when that save fails. name_pg appears only in the
	 * size log.
	 */
	public File getimage(String srcPath, int name_pg) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		int be = 1;// be=1表示不缩放
		// The sample factor is the integer ratio to 480 for wide images or to 800 for tall ones.
		// For example, 3264x2448 gives 3264/480 = 6 (6.8 truncated). Square images are scaled
		// by width.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps inSampleSize at least 1. The decoder rounds the factor down to a power of two, so
		// 6 is applied as 4.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// 压缩好比例大小后再进行质量压缩
		Bitmap bitmap1 = compressImage(bitmap);
		File bitFile =saveBitMaptoSdcard(bitmap1, name_pg);
		try {
			long size = getFileSize(bitFile);
			LogUtil.i("cxm", "i="+name_pg+",size="+size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitFile;
	}
	
	/**
	 * Reads the size with FileInputStream.available. A missing file is created empty and reported
	 * as 0. In the shown code its only caller uses the value for a log line.
	 */
	private static long getFileSize(File file) throws Exception
	 {
	  long size = 0;
	  if (file.exists())
	  {
	   FileInputStream fis = null;
	   fis = new FileInputStream(file);
	   try {
	    size = fis.available();
	   } finally {
	    fis.close();
	   }
	  }
	  else
	  {
	   file.createNewFile();
	  }
	  return size;
	 }

	/**
	 * 质量压缩方法
	 *
	 * @param image
	 * @return
	 */
	public Bitmap compressImage(Bitmap image) {
		// Encodes at quality 100, then re-encodes while the output is over 500 whole kilobytes.
		// Because the decrement follows each compress, the loop tries 100 again, then 90, 80 and
		// so on. For example, a first pass of 900 KB is followed by passes at 100, 90, ... until
		// the output falls under the limit. The final bytes are decoded into a new Bitmap.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int quality = 100;
		while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
			quality -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		
		return bitmap;
	}

	/**
	 * Creates a single directory level with mkdir and names the file after the current millisecond
	 * time. It writes a PNG, where the quality argument has no effect. On failure it deletes the
	 * partial file and returns null.
	 */
	private File saveBitMaptoSdcard(Bitmap bitmap,int name_png) {
		File dir_file = new File(Constant.UPLOAD_CAMERA_DIR);
		if(!dir_file.exists()&&!dir_file.isDirectory()){
			dir_file.mkdir();
		}
		File file = new File(Constant.UPLOAD_CAMERA_DIR, "/"+System.currentTimeMillis()+"" + ".png");
		
		LogUtil.v("cxm", "svaeBitmapSdacrd==="+file.getAbsolutePath());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			// Nulling out after close keeps the catch block from closing the stream a second time.
			out = null;
			if (!ok) {
				file.delete();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				try {
					out.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			file.delete();
			return null;
		}
		return file;
	}

	/**开始压缩*/
    class CompressFileTask extends AsyncTask<Void, Void, Void> {
    	/**
    	 * Compresses on a background thread, then starts the upload on the UI thread. It holds the
    	 * dialog so onPreExecute can show it and onPostExecute can pass it on.
    	 */
    	UpLoadindDialog updialog;
		public CompressFileTask(UpLoadindDialog dialog) {
			updialog = dialog;
		};
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			updialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			File file_dir = new File(Constant.CAMERA_DIR);
			if(!file_dir.exists()&&!file_dir.isDirectory()){
				file_dir.mkdir();
			}
			// Photos are taken in the order getFileList returns them. Entries past the eighth are
			// skipped because the switch has cases only for 0-7.
			int file_size = FileUtils.getlist(file_dir);
			if (file_size > 0) {
				ArrayList<String> fileList2 = FileUtils.getFileList(file_dir);
				if (fileList2 != null && fileList2.size() > 0) {
					int length = fileList2.size();
					for (int i = 0; i < length; i++) {
						switch (i) {
						case 0:
							x1 = getimage(fileList2.get(0), 1);
							break;
						case 1:
							x2 = getimage(fileList2.get(1), 2);
							break;
						case 2:
							x3 = getimage(fileList2.get(2), 3);
							break;
						case 3:
							x4 = getimage(fileList2.get(3), 4);
							break;
						case 4:
							x5 = getimage(fileList2.get(4), 5);
							break;
						case 5:
							x6 = getimage(fileList2.get(5), 6);
							break;
						case 6:
							x7 = getimage(fileList2.get(6), 7);
							break;
						case 7:
							x8 = getimage(fileList2.get(7), 8);
							break;
						}
					}
					}
				}
			// 视频缩略图
			if(mVideo_bean!=null){
				String thumb_path = mVideo_bean.getVideo_thumb_path();
				 if(!TextUtils.isEmpty(thumb_path)){
					 // The thumbnail goes through the same resize and compress steps as the
					 // photos, and 9 marks it in the size log.
					 mVideo_thumb = getimage(thumb_path, 9);
				 }
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A screen closed or recreated meanwhile has lost its window; it uploads nothing.
			if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
				return;
			}
			// Runs on the UI thread after every compressed file has been assigned, so
			// uploadBitFile sees the finished x1..x8 and mVideo_thumb.
			uploadBitFile(updialog);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
