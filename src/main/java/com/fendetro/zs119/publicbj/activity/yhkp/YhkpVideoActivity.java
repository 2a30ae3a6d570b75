/*
 * Records a hazard video with the system camera, up to 60 seconds, into a fixed file, then returns
 * it to the caller as a VideoDirBean. initData prepares the folder and starts the capture.
 * onActivityResult checks the outcome, fills the bean's path, folder, size, thumbnail and
 * duration, saves the duration and thumbnail path through spUtil, and finishes. The page has no
 * layout and closes on every path.
 */
package com.fendetro.zs119.publicbj.activity.yhkp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.bean.VideoDirBean;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 隐患快拍录像：用系统相机录到 Constant.yinhuan_video_path，生成缩略图、记下时长，以 video_bean 返回
 */
public class YhkpVideoActivity extends ItotemBaseActivity {

	private static final int VIDEO = 1;

	@Override
	protected void initData() {
		// The folder is created first because the thumbnail is saved into it and the bean records
		// it as the video's folder.
		File dir = new File(Constant.VIDEO_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.yinhuan_video_path)));
		// EXTRA_DURATION_LIMIT is in seconds, so capture stops after one minute.
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
		try {
			startActivityForResult(intent, VIDEO);
		} catch (Exception e) {
			ToastAlone.show("无法打开相机");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File video = new File(Constant.yinhuan_video_path);
		// A cancel, another request code or a missing file each close the page without calling
		// setResult, so the caller receives RESULT_CANCELED.
		if (requestCode != VIDEO || resultCode != RESULT_OK || !video.exists()) {
			finish();
			return;
		}
		VideoDirBean bean = new VideoDirBean();
		bean.setVideo_path(video.getAbsolutePath());
		bean.setVideo_fa_path(Constant.VIDEO_DIR);
		bean.setVideo_size(video.length());
		bean.setVideo_thumb_path(saveThumb(video));
		String duration = duration(video);
		bean.setVideo_duration(duration);
		spUtil.setVideoDuration(Constant.VIDEO_DIR, duration);
		spUtil.setYhkpVideoThumbPath(bean.getVideo_thumb_path());
		Intent result = new Intent();
		result.putExtra("video_bean", bean);
		setResult(RESULT_OK, result);
		finish();
	}

	/** 时长（秒），取不到时为空 */
	private String duration(File video) {
		// Metadata duration is in milliseconds and is truncated to whole seconds, so 61500 gives
		// "61"; missing metadata or any failure gives "".
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(video.getAbsolutePath());
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return ms == null ? "" : (Long.parseLong(ms) / 1000) + "";
		} catch (Exception e) {
			return "";
		} finally {
			// Errors from release are ignored so they cannot replace the value already returned.
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	/** 缩略图路径，取不到时为空 */
	private String saveThumb(File video) {
		// createVideoThumbnail returns null when no frame can be decoded, and the method then
		// returns an empty path.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
		if (bitmap == null) {
			return "";
		}
		// The file name is fixed, so each recording overwrites the previous thumbnail.
		File thumb = new File(Constant.VIDEO_DIR, "yinhuan_thumb.jpg");
		try {
			FileOutputStream out = new FileOutputStream(thumb);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return thumb.getAbsolutePath();
		} catch (Exception e) {
			return "";
		}
	}
}
