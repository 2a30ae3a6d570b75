/*
 * Collects a hazard snapshot: a description, photos, one video, one voice recording and an
 * address, then checks the address with the server before opening SubmitActivity with everything
 * gathered. initView binds the views, initData clears the shared photo list, registers
 * LocationReceiver and starts locating, and setListener wires the recorder, the media pickers, the
 * panel toggles and the next button. Results from the photo, video, address-picker and submit
 * screens come back through onActivityResult and update the shared fields mVideoBean, mVideo_path,
 * haveEditAddr and longitude_latitude_flag. Leaving through back or the title button asks for
 * confirmation, then DeleteTask removes the recording, the video, its thumbnail and the camera
 * folder before finishing.
 */
package com.fendetro.zs119.publicbj.activity.yhkp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.IndexActivity;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.FendetroApplication;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.CityPickerNetActivity;
import com.fendetro.zs119.publicbj.activity.yhkp.util.RecorderButton;
import com.fendetro.zs119.publicbj.bean.DangerBean;
import com.fendetro.zs119.publicbj.bean.VideoDirBean;
import com.fendetro.zs119.publicbj.bean.YjqjAddBeanData;
import com.fendetro.zs119.publicbj.util.FileUtils;
import com.fendetro.zs119.publicbj.util.PermissionUtils;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 发布隐患快拍（视频/图片/录音快拍）
 */
@SuppressLint("NewApi")
public class AddNewKpActivity extends ItotemBaseActivity {
	private TitleLayout law_title;
	private ImageView img_left;
	private ImageView voice_mic_size;
	private ImageView img_yhkp_add_new_location_jiantou;
	private LinearLayout ll_yhkp_add_media;
	private RecorderButton btn_yhkp_add_record;
	/**
	 * Holds the raw visibility int of the media panel; the toggle compares its string form against
	 * "8" (View.GONE) and "0" (View.VISIBLE).
	 */
	private int media;
	private String str_media;
	/**
	 * Same raw visibility value as media, but for the address panel.
	 */
	private int location;
	private String str_location;
	private ImageView video_delete;
	private ImageView voice_delete;
	private RelativeLayout left_layout;
	private RelativeLayout right_layout;
	private TextView image_size;
	private ImageView img_right;
	private ImageView img_yhkp_xb;
	private RelativeLayout rl_add_media;
	private RelativeLayout rl_add_location;
	private RelativeLayout ll_yhkp_add_location;
	private EditText content_edit;

	/**
	 * Delay in milliseconds before each amplitude level reaches mVoiceHandler.
	 */
	private static final int SEND_DELAY_TIME = 200;

	private TextView voice_time;
	private TextView voice_show_time;
	private LinearLayout rcChat_popup;
	private RelativeLayout voice_layout;
	private Button btn_yhkp_next;
	/**
	 * Set to a fixed test.jpg path under external storage when next is pressed, and forwarded to
	 * the submit screen as imagePath.
	 */
	private String imagePath;
	ArrayList<String> filelist;
	private ImageView img_yhkp_add_new_media_jiantou;
	private String videoPath;
	Uri videoUri;

	/**
	 * Set in onDown to the recordings folder and forwarded as voicePath; deleting the recording
	 * does not clear it.
	 */
	private String voicePath;
	private ImageView img_yhkp_sp;
	/**
	 * Category label from the launching intent; it is shown in tv_yhkp_type and forwarded
	 * unchanged, as is str_type_int.
	 */
	private String str_type;
	private TextView tv_yhkp_type;
	private ImageView img_right_end;
	private TextView audio_time;
	private ImageView img_above_play;
	private TextView btn_yhkp_location_enter;
	private String str_type_int;
	private TextView tv_location_detail;
	private LocationReceiver locationReceiver;
	/**
	 * Read only when the submission is built: 0 sends the broadcast coordinates from dangerBean,
	 * and 1, set after the address picker returns, sends empty longitude and latitude.
	 */
	private int longitude_latitude_flag = 0;// 判断用户手动选择三级地址还是获取到的地址
	private DisplayImageOptions options;
	/**
	 * Request code for YhkpVideoActivity; case 0 in onActivityResult handles its result.
	 */
	private static final int VIDEO_CAPTURE = 0;
	/**
	 * Holds the full address that is sent to the server check and the submit screen, while
	 * tv_location_detail shows only a shortened copy.
	 */
	private TextView edt_yhkp_location_custom;


	@Override
	protected void initView() {
		setContentView(R.layout.yhkp_add_newkp_layout);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		law_title.setFocusable(true);
		law_title.setFocusableInTouchMode(true);
		rl_add_media = (RelativeLayout) findViewById(R.id.rl_add_media);
		rl_add_location = (RelativeLayout) findViewById(R.id.rl_add_location);
		ll_yhkp_add_media = (LinearLayout) findViewById(R.id.ll_yhkp_add_media);
		ll_yhkp_add_location = (RelativeLayout) findViewById(R.id.ll_yhkp_add_location);
		img_yhkp_xb = (ImageView) findViewById(R.id.img_yhkp_xb);
		img_yhkp_sp = (ImageView) findViewById(R.id.img_yhkp_sp);
		img_left = (ImageView) findViewById(R.id.img_left);
		img_right = (ImageView) findViewById(R.id.img_right);
		img_yhkp_add_new_media_jiantou = (ImageView) findViewById(R.id.img_yhkp_add_new_media_jiantou);
		img_yhkp_add_new_location_jiantou = (ImageView) findViewById(R.id.img_yhkp_add_new_location_jiantou);
		btn_yhkp_add_record = (RecorderButton) findViewById(R.id.btn_yhkp_add_record);
		btn_yhkp_location_enter = (TextView) findViewById(R.id.btn_yhkp_location_enter);
		tv_location_detail = (TextView) findViewById(R.id.tv_location_detail);
		btn_yhkp_next = (Button) findViewById(R.id.btn_yhkp_next);
		edt_yhkp_location_custom = (TextView) findViewById(R.id.edt_yhkp_location_custom);
		content_edit = (EditText) findViewById(R.id.content_edit);// 隐患描述
		tv_yhkp_type = (TextView) findViewById(R.id.tv_yhkp_type);
		rcChat_popup = (LinearLayout) findViewById(R.id.rcChat_popup);
		voice_mic_size = (ImageView) findViewById(R.id.voice_mic_size);
		voice_delete = (ImageView) findViewById(R.id.voice_delete);
		video_delete = (ImageView) findViewById(R.id.video_delete);
		voice_time = (TextView) findViewById(R.id.voice_time);
		voice_show_time = (TextView) findViewById(R.id.voice_show_time);

		left_layout = (RelativeLayout) findViewById(R.id.left_layout);
		right_layout = (RelativeLayout) findViewById(R.id.right_layout);
		voice_layout = (RelativeLayout) findViewById(R.id.voice_layout);
		image_size = (TextView) findViewById(R.id.image_size);
		audio_time = (TextView) findViewById(R.id.audio_time);
		img_above_play = (ImageView) findViewById(R.id.img_above_play);
		img_right_end = (ImageView) findViewById(R.id.img_right_end);
	}

	@Override
	protected void initData() {
		longitude_latitude_flag = 0;
		// The photo list is static and shared across screens, so it is cleared here to keep photos
		// from an earlier snapshot out of this one.
		FendetroApplication.mPiclist.clear();
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		TextPaint tp = tv.getPaint();
		tp.setFakeBoldText(true);
		// Both type extras may be null if the caller omits them; they are shown or forwarded as
		// they are.
		str_type = getIntent().getStringExtra("str_type");
		str_type_int = getIntent().getStringExtra("str_type_int");
		tv_yhkp_type.setText(str_type);
		law_title.setTitleName("添加新快拍");
		law_title.setLeft1Show(true);
		law_title.setRight1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);

		// Thumbnail options: the imgbg drawable stands in while loading, on failure and for an
		// empty URI, and images are cached on disc.
		options = new DisplayImageOptions.Builder()
				.cacheOnDisc()
				.showImageForEmptyUri(R.drawable.imgbg)
				.showImageOnFail(R.drawable.imgbg)
				.showStubImage(R.drawable.imgbg)
				.build();


		// The receiver is registered before startLocation runs, so a broadcast sent by the first
		// fix can reach it.
		locationReceiver = new LocationReceiver();
		registerReceiver(locationReceiver,
				new IntentFilter(
						"com.fendetro.zs119.publicbj.BROAD_LOCATION"));

		startLocation();
	}


	/**
	 * Asks IndexActivity to start locating; a false return is treated as missing permission and
	 * shows the location permission dialog. It runs again when request 19 is granted.
	 */
	private void startLocation() {
		if (!IndexActivity.startLocation()) {
			PermissionUtils.showPermissionDialog(AddNewKpActivity.this, PermissionUtils.PERMISSION_NAME_LOCATION);
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is registered in initData; the null check covers a destroy that happens
		// before initData ran.
		if (locationReceiver != null) {
			unregisterReceiver(locationReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogUtil.i("cxm", "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Opens the fixed recording file in an external player through ACTION_VIEW with a file Uri;
	 * any exception, such as no app handling the intent, is only printed.
	 */
	private void startPlaying() {
		String externalPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String voice_path = externalPath + "/testRecorder/recording222.mp3";
		try {
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setDataAndType(Uri.parse("file://" + voice_path), "audio/MP3");
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	protected void setListener() {

		img_right_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPlaying();
			}
		});
		// Plays mVideo_path, which stays an empty string until a video result arrives.
		img_above_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(mVideo_path)),
						"video/*");
				startActivity(intent);
			}
		});
		// Opens the photo list screen with the shared list; onResume refreshes the preview when it
		// returns.
		left_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itent = new Intent();
				itent.putStringArrayListExtra("files",
						FendetroApplication.mPiclist);
				itent.setClass(mContext, YhkpImageListActivity.class);
				mContext.startActivity(itent);
			}
		});

		// Deleting only drops mVideoBean and hides the preview, so no video_bean extra is sent
		// later; the file on disk stays until DeleteTask runs.
		video_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder buidler = new AlertDialog.Builder(mContext);
				buidler.setMessage("是否删除该文件？")
						.setPositiveButton("删除",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										mVideoBean = null;
										right_layout.setVisibility(View.GONE);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
				buidler.create().show();
			}
		});

		// Removes the fixed recording file and hides its row; voicePath keeps its value.
		voice_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final AlertDialog.Builder buidler = new AlertDialog.Builder(mContext);
				buidler.setMessage("是否删除该文件？")
						.setPositiveButton("删除",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface arg0, int arg1) {
										voice_layout.setVisibility(View.GONE);

										String voice_path = Environment
												.getExternalStorageDirectory()
												.getAbsolutePath();
										voice_path = voice_path
												+ "/testRecorder";
										File file = new File(voice_path
												+ "/recording222.mp3");
										if (file.exists()) {
											file.delete();
										}
										arg0.dismiss();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface arg0, int arg1) {
										arg0.dismiss();

									}
								});
				buidler.create().show();
			}
		});


		// Checks run in order: a non-blank description, then a filled address, which starts the
		// server check. With no address, the summary text tells why: "获取中.." means still locating,
		// "定位失败" opens the address panel, and anything else asks for an address.
		btn_yhkp_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!content_edit.getText().toString().trim().equals("")) {
					String path = Environment.getExternalStorageDirectory()
							+ "/test.jpg";
					imagePath = path;

					if (!TextUtils.isEmpty(edt_yhkp_location_custom.getText().toString())) {
						firedangerCheckReq();
					} else {
						if (tv_location_detail.getText().toString().trim()
								.equals("获取中..")) {
							ToastAlone.show("获取定位中请稍候");
						} else if (tv_location_detail.getText().toString()
								.trim().equals("定位失败")) {
							ToastAlone.show("定位失败,请手动填写");
							ll_yhkp_add_location.setVisibility(View.VISIBLE);
						} else {
							ToastAlone.show("请填写隐患位置");
						}
					}
				} else {
					ToastAlone.show("请填写隐患描述信息");
				}
			}
		});

		// haveEditAddr is set before the picker opens, so from then on location broadcasts stop
		// overwriting the address fields even if the picker is cancelled.
		btn_yhkp_location_enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				haveEditAddr = true;
				Intent dataIntent = new Intent(mContext, CityPickerNetActivity.class);
				startActivityForResult(dataIntent, 1006);
			}
		});

        // Request code 20 is passed to the permission check; if permission is granted, recording
        // starts at once, otherwise onRequestPermissionsResult starts it. Returning false reports
        // the long click as not consumed.
        btn_yhkp_add_record.setOnLongClickListener(view -> {
			LogUtil.v(TAG, "申请录音权限");
			String permission = Manifest.permission.RECORD_AUDIO;
			if (PermissionUtils.checkPermission(AddNewKpActivity.this, permission, 20)) {
				try {
					btn_yhkp_add_record.startRecord();
				} catch (Exception e) {
					e.printStackTrace();
					PermissionUtils.showPermissionDialog(AddNewKpActivity.this, PermissionUtils.PERMISSION_NAME_AUDIO);
				}
			}
             return false;
		});
		
		btn_yhkp_add_record
				.setRecordListenerAndAudioFile(new RecorderButton.RecordListener() {
					@Override
					public void onRecording() {
						ToastAlone.show("正在录音");
						rcChat_popup.setVisibility(View.VISIBLE);
					}

					@Override
					public void onRecordTooShort() {
						rcChat_popup.setVisibility(View.GONE);
						ToastAlone.show("录音时间过短");
					}

					@Override
					public void onMoveOut() {
						ToastAlone.show("移出按钮");
					}

					@Override
					public void onMoveIn() {
						ToastAlone.show("移入按钮");
					}

					// db / 10 is integer division, so a level of 47 posts message 4 (amp4) after
					// the delay; 70 to 99 map to amp7, and values under 10 change nothing.
					@Override
					public void onInRecording(int db) {
						mVoiceHandler.sendEmptyMessageDelayed(
								(int) Math.rint(db / 10), SEND_DELAY_TIME);

					}

					// Creates the recordings folder if needed and hands the recorder that folder
					// with the same fixed file name on every press, so each recording uses one
					// path.
					@Override
					public void onDown() {
						String externalPath = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath();
						spUtil.setYhkpVoicePath(externalPath);
						voicePath = externalPath + "/testRecorder";
						File directory = new File(externalPath
								+ "/testRecorder");

						if (!directory.exists()) {
							boolean isSuccess = directory.mkdirs();
							LogUtil.e("yz",
									"创建文件夹 = " + isSuccess);
						}
						String name = "recording222.mp3";
						btn_yhkp_add_record.setDirAndName(
								directory.getAbsolutePath(), name);
						rcChat_popup.setVisibility(View.VISIBLE);

					}

					// msec is shown as seconds, padded to two digits: 7 becomes "00:07" and 12
					// becomes "00:12". The value is also stored through spUtil.
					@Override
					public void onDone(File mAudioFile, int msec) {
						ToastAlone.show("录音完成, time = " + msec + "秒");
						rcChat_popup.setVisibility(View.GONE);

						if (msec > 9) {
							voice_show_time.setText("00:" + msec);
						} else {
							voice_show_time.setText("00:0" + msec);
						}
						spUtil.setYhkpAudioTime(msec);
						voice_layout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onClick() {
					}

					// Cancelling and releasing both reset the live counter text and hide the
					// popup.
					@Override
					public void onCancel(File mAudioFile, int msec) {
						ToastAlone.show("取消录音, time = " + msec);
						voice_time.setText("录音时长0s");
						rcChat_popup.setVisibility(View.GONE);
					}

					@Override
					public void onNoSDCard() {
						ToastAlone.show("无SD卡");
						rcChat_popup.setVisibility(View.GONE);
					}

					@Override
					public void onUp() {
						voice_time.setText("录音时长0s");
						rcChat_popup.setVisibility(View.GONE);
					}

					@Override
					public void onTimerUpdate(int msec) {
						voice_time.setText("录音时长" + msec + "s");
					}

					@Override
					public void onInitFileError() {
						LogUtil.e("yz", "初始化录音文件（文件夹出错）");
						rcChat_popup.setVisibility(View.GONE);
						ToastAlone.show("初始化录音文件（文件夹出错）");
					}

				});
		
		// The folder count is compared with the shared list; if they differ, the camera folder is
		// emptied. The eight-photo limit uses the count taken before that clearing. The picker
		// result comes back as request 111.
		img_yhkp_xb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FileUtils.checkSDCard(mContext)) {
					File file_dir = new File(Constant.CAMERA_DIR);
					if (!file_dir.exists() && !file_dir.isDirectory()) {
						file_dir.mkdir();
					}
					int file_size = 0;
					try {
						file_size = FileUtils.getlist(file_dir);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 临时图片文件夹与已选图片数量不一致时清空该文件夹
					if (FendetroApplication.mPiclist.size() != file_size) {
						try {
							FileUtils.delAllFile(Constant.CAMERA_DIR);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (file_size >= 8) {
						ToastAlone.show("最多选取8张照片！");
					} else {
						startActivityForResult(new Intent(mContext,
								PhotoActivity.class), 111);
					}
				}

			}
		});
		
		// Opens the video screen with a fixed "intent" marker as video_path; the result comes back
		// under VIDEO_CAPTURE.
		img_yhkp_sp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (FileUtils.checkSDCard(mContext)) {
					Intent intent = new Intent(mContext,
							YhkpVideoActivity.class);
					intent.putExtra("video_path", "intent");
					startActivityForResult(intent, VIDEO_CAPTURE);
				}
			}
		});
		
		// Toggles the media panel between GONE and VISIBLE and swaps the arrow icon; an INVISIBLE
		// (4) panel matches neither branch, so nothing changes.
		rl_add_media.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				media = ll_yhkp_add_media.getVisibility();
				str_media = String.valueOf(media);
				if (str_media.equals("8")) {
					ll_yhkp_add_media.setVisibility(View.VISIBLE);
					img_yhkp_add_new_media_jiantou
							.setBackground(getResources().getDrawable(
									R.drawable.tianjia_img_up));
				} else if (str_media.equals("0")) {
					ll_yhkp_add_media.setVisibility(View.GONE);
					img_yhkp_add_new_media_jiantou
							.setBackground(getResources().getDrawable(
									R.drawable.tianjia_img_down));
				}

			}
		});
		
		// Same toggle for the address panel and its arrow.
		rl_add_location.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				location = ll_yhkp_add_location.getVisibility();
				str_location = String.valueOf(location);
				if (str_location.equals("8")) {
					ll_yhkp_add_location.setVisibility(View.VISIBLE);
					img_yhkp_add_new_location_jiantou
							.setBackground(getResources().getDrawable(
									R.drawable.tianjia_img_up));
				} else if (str_location.equals("0")) {
					ll_yhkp_add_location.setVisibility(View.GONE);
					img_yhkp_add_new_location_jiantou
							.setBackground(getResources().getDrawable(
									R.drawable.tianjia_img_down));
				}
			}
		});
		
		img_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// The title back button and the system back key both go through the same confirmation.
		law_title.setLeft1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteFileBack();
			}
		});

		law_title.setRight1ClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * super is not called, so back leaves the screen only through the confirmation and DeleteTask.
	 */
	@Override
	public void onBackPressed() {
		LogUtil.e("cxm", "aaaaaaaaaaaaa");
		deleteFileBack();
	}

	/**
	 * "是" starts DeleteTask, which ends by finishing the activity; "否" only closes the dialog.
	 */
	private void deleteFileBack() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("是否放弃编辑？").setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				LogUtil.e("cxm", "sdfsdfasdfadfasdf");
				new DeleteTask().execute();
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();// 取消弹出框
			}
		});
		builder.create().show();
	}

	/**
	 * Shows a progress dialog, deletes the temporary media on a background thread, then on the
	 * main thread clears the shared photo list, dismisses the dialog and finishes.
	 */
	class DeleteTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialogUtil dialog = new ProgressDialogUtil(mContext);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// 删除录音信息
			File mp3File = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/testRecorder/recording222.mp3");
			if (mp3File.exists()) {
				mp3File.delete();
			}

			// 删除视频资源
			File video_file = new File(Constant.yinhuan_video_path);
			if (video_file.exists()) {
				video_file.delete();
			}
			// The thumbnail path comes from spUtil, where the video flow stored it.
			File video_thumb = new File(spUtil.getYhkpVideoThumbPath());
			if (video_thumb.exists()) {
				video_thumb.delete();
			}

			// Emptying the camera folder here keeps it matched with the photo list, which is
			// cleared in onPostExecute.
			try {
				FileUtils.delAllFile(Constant.CAMERA_DIR);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			FendetroApplication.mPiclist.clear();
			dialog.dismissProgressDialog();
			finish();
		}

	}

	// 录音动画效果
	Handler mVoiceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				voice_mic_size.setImageResource(R.drawable.amp1);
				break;
			case 2:
				voice_mic_size.setImageResource(R.drawable.amp2);
				break;
			case 3:
				voice_mic_size.setImageResource(R.drawable.amp3);
				break;
			case 4:
				voice_mic_size.setImageResource(R.drawable.amp4);
				break;
			case 5:
				voice_mic_size.setImageResource(R.drawable.amp5);
				break;
			case 6:
				voice_mic_size.setImageResource(R.drawable.amp6);
				break;
			case 7:
			case 8:
			case 9:
				voice_mic_size.setImageResource(R.drawable.amp7);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Refreshes the photo preview after screens such as the photo list return: it hides the
	 * preview when the list is empty, otherwise it shows the first photo and the count as "共N张".
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (FendetroApplication.mPiclist.isEmpty()) {
			left_layout.setVisibility(View.GONE);
		} else {
			String file_url = FendetroApplication.mPiclist.get(0);
			imageLoader.displayImage("file://" + file_url, img_left);
			image_size.setText("共" + FendetroApplication.mPiclist.size() + "张");
		}
	}

	/**
	 * Set by the video result, cleared by the video delete dialog, and attached to the submission
	 * only when it is non-null.
	 */
	private VideoDirBean mVideoBean = null;
	private String mVideo_path = "";

	/**
	 * Handles four request codes: VIDEO_CAPTURE for video, 111 for photos, 1004 for the submit
	 * screen and 1006 for the address picker.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		File file_tem;
		switch (requestCode) {
		case VIDEO_CAPTURE:
			if (resultCode == RESULT_OK && requestCode == VIDEO_CAPTURE) {
				// The bean supplies three paths: the folder, which is used as the key for the
				// stored duration, the video file for playback and the thumbnail for the preview.
				Serializable serializableExtra = data.getExtras().getSerializable("video_bean");
				if(serializableExtra != null) {
					mVideoBean = (VideoDirBean) serializableExtra;
					LogUtil.e("cxm", "video_CAPTURE=" + mVideoBean.toString());
					String dir_path = mVideoBean.getVideo_fa_path();
					mVideo_path = mVideoBean.getVideo_path();
					String thumb_path = mVideoBean.getVideo_thumb_path();
					right_layout.setVisibility(View.VISIBLE);
					// Without a thumbnail path the preview falls back to a fixed drawable resource
					// URI.
					if(!TextUtils.isEmpty(thumb_path)){
						imageLoader.displayImage("file://" + thumb_path, img_right, options);
					} else {
						imageLoader.displayImage("drawable://2130837921", img_right, options);
					}
					String duration = spUtil.getVideoDuration(dir_path);
					if (TextUtils.isEmpty(duration)) {
						audio_time.setText("00:00");
					} else {
						// The stored duration is zero-padded to two digits. For example, "7" is
						// shown as "00:07".
						audio_time.setText(duration.length() > 1 ? "00:" + duration : "00:0" + duration);
					}

				}
			}
			break;

		// Several paths, or one path outside CAMERA_DIR, go through FileUtils.copyFiletoFile; a
		// single path already in CAMERA_DIR is added to the shared list directly. The preview then
		// shows the list's last entry and the count as "N张".
		case 111:
			if (resultCode == RESULT_OK && data != null) {
				ArrayList<String> pic_filse = data.getExtras()
						.getStringArrayList("pic_paths");
				if (!pic_filse.isEmpty()) {
					if (pic_filse.size() > 1) {
						FileUtils.copyFiletoFile(pic_filse);
					} else {
						file_tem = new File(pic_filse.get(0));
						if (file_tem != null) {
							try {
								String name = file_tem.getParentFile().getAbsolutePath();
								LogUtil.v("cxm", "name=======" + name);
								if(!Constant.CAMERA_DIR.equals(name)){
									FileUtils.copyFiletoFile(pic_filse);
								} else {
									FendetroApplication.mPiclist.addAll(pic_filse);
								}


							} catch (Exception e) {
							}
						}
					}
					try {
						if (!FendetroApplication.mPiclist.isEmpty()) {
							image_size.setText(FendetroApplication.mPiclist.size() + "张");
							String pic_path = FendetroApplication.mPiclist.get(FendetroApplication.mPiclist.size() - 1);
							LogUtil.e("cxm", "pic_path 0 = " + FendetroApplication.mPiclist.get(0) + "   ,   end = " + pic_path);
							left_layout.setVisibility(View.VISIBLE);
							imageLoader.displayImage("file://" + pic_path, img_left,options);
						}
					} catch (Exception e) {
					}
				}
			}
			break;
		// The submit screen returning 100 is passed up to this screen's caller, and this screen
		// then closes.
		case 1004:
			if (resultCode == 100) {
				setResult(100, data);
				finish();
			}
			break;
		// A picked address sets the flag to 1, so empty coordinates are sent. The full text fills
		// the address field, and the summary keeps 5 characters: an 8-character address shows its
		// first 5 followed by "...".
		case 1006:
			// 手动选择地址返回
			if (resultCode == 100) {
				longitude_latitude_flag = 1;
				String addr_usercity_info = data.getStringExtra("addr");
				if (haveEditAddr) {
					edt_yhkp_location_custom.setText(addr_usercity_info);
					if (addr_usercity_info.length() > 5) {
						tv_location_detail.setText((addr_usercity_info).substring(0, 5) + "...");
					} else {
						tv_location_detail.setText(addr_usercity_info);
					}
				}
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Case 19 retries startLocation when location is granted; case 20 matches the code from the
	 * long-click check and starts recording once audio is granted.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 19:
				if (PermissionUtils.verifyPermissions(grantResults, permissions, null)) {
					Logger.d("定位权限被允许");
					startLocation();
				} else {
					Logger.e("定位权限被拒绝了");
					PermissionUtils.showPermissionDialog(AddNewKpActivity.this, PermissionUtils.PERMISSION_NAME_LOCATION);
				}
				break;
			case 20:
				if (PermissionUtils.verifyPermissions(grantResults, permissions, null)) {
					LogUtil.d(TAG, "录音权限被允许");
					try {
						btn_yhkp_add_record.startRecord();
					} catch (Exception e) {
						e.printStackTrace();
						PermissionUtils.showPermissionDialog(this, PermissionUtils.PERMISSION_NAME_AUDIO);
					}
				} else {
					LogUtil.e(TAG, "录音权限被拒绝了");
					PermissionUtils.showPermissionDialog(AddNewKpActivity.this, PermissionUtils.PERMISSION_NAME_AUDIO);
				}
				break;
		}
	}

	/**
	 * Becomes true when the address picker is opened; nothing in this class sets it back, so after
	 * that broadcasts only update dangerBean.
	 */
	private boolean haveEditAddr = false;

	/**
	 * Starts from "定位失败" and takes the broadcast address only when it is longer than 5 characters,
	 * so a 4-character address counts as a failure. On failure the address field is cleared and
	 * the summary shows "定位失败", which the next button checks for.
	 */
	class LocationReceiver extends BroadcastReceiver {
		// 通过Action过滤广播，然后更新UI
		public void onReceive(Context context, Intent intent) {
			LogUtil.v(TAG, "收到定位广播");
			String addr = "定位失败";
			if (intent != null) {
				// 给地址赋值
				dangerBean = (DangerBean) intent
						.getSerializableExtra("dangerBean");
				if (dangerBean != null) {
					if (dangerBean.getAddr() != null) {
						if (!TextUtils.isEmpty(dangerBean.getAddr())) {
							if (dangerBean.getAddr().toString().length() > 5) {
								addr = dangerBean.getAddr();
							}
						}
					}
				}

				if (!haveEditAddr) {
					edt_yhkp_location_custom.setText("定位失败".equals(addr) ? "" : addr);
					if(addr.length()>5) {
						tv_location_detail.setText(addr.substring(0, 5) + "...");
					} else {
						tv_location_detail.setText(addr);
					}
				}
			}
		}
	}

	/**
	 * Latest bean from the location broadcast, replaced on each one; its coordinates are sent only
	 * while the flag is 0.
	 */
	DangerBean dangerBean;
	private String addr_usercity_info;

	/**
	 * Posts the address field to the check URL; the progress dialog opens in onBefore and closes
	 * in onAfter whatever the outcome. On result 1 with code "1" the gathered data goes to
	 * SubmitActivity under request 1004. Any other code opens the address panel, and a null or
	 * other result does nothing further.
	 */
	private void firedangerCheckReq() {
		ProgressDialogUtil dialogUtil = new ProgressDialogUtil(mContext);
		Map<String, String> params = new HashMap<String, String>();
		LogUtil.v("yz", "addr=======" + edt_yhkp_location_custom.getText().toString());
		params.put("addr", edt_yhkp_location_custom.getText().toString());

		OkHttpUtils.post()
				.url(
						UrlUtil
								.firedangerCheck())
				.params(params)
				.tag(this)
				.build()
				.execute(new StringCallback() {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						dialogUtil.showProgressDialog();
					}

					@Override
					public void onAfter() {
						super.onAfter();
						dialogUtil.dismissProgressDialog();
					}

					@Override
					public void onError(Call call, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String response) {
						LogUtil.v("yz", "response=======" + response);
						YjqjAddBeanData parseYJQJData = parseCheckData(response);

						if (parseYJQJData != null && parseYJQJData.getResult() == 1) {
							String code = parseYJQJData.getCode();
							if (code.equals("1")) {
								Intent dataIntent = new Intent();
								dataIntent.putStringArrayListExtra("files",
										FendetroApplication.mPiclist);
								dataIntent.putExtra("voicePath", voicePath);
								dataIntent.putExtra("imagePath", imagePath);
								dataIntent.putExtra("videoPath", videoPath);
								dataIntent.putExtra("content_str",
										content_edit.getText().toString()
												.trim());

								dataIntent.putExtra("str_type", str_type);
								if (mVideoBean != null) {
									dataIntent.putExtra("video_bean",
											mVideoBean);
								}
								dataIntent.putExtra("str_type_int", str_type_int);
								if (longitude_latitude_flag == 0) {
									dataIntent.putExtra("longitude", dangerBean.getLongitude());
									dataIntent.putExtra("latitude", dangerBean.getLatitude());
								} else {
									dataIntent.putExtra("longitude", "");
									dataIntent.putExtra("latitude", "");
								}

								dataIntent.putExtra("addr", edt_yhkp_location_custom.getText().toString());
								dataIntent.setClass(AddNewKpActivity.this, SubmitActivity.class);
								startActivityForResult(dataIntent, 1004);
							} else {
								ToastAlone.show("区域未开通此功能，请手动选择");
								ll_yhkp_add_location.setVisibility(View.VISIBLE);
								img_yhkp_add_new_location_jiantou.setBackground(getResources().getDrawable(R.drawable.tianjia_img_up));
							}

						}
					}
				});

	}

	/**
	 * Parses the check response with Gson; malformed JSON is caught and gives null, which the
	 * caller tests before reading the result.
	 */
	private YjqjAddBeanData parseCheckData(String result) {
		YjqjAddBeanData data = null;
		try {
			Gson gson = new Gson();
			data = gson.fromJson(result, YjqjAddBeanData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

}
