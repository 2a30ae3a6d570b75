/*
 * Gets hazard photos in one of two ways. The camera writes a photo to a new time-stamped file in
 * Constant.CAMERA_DIR. The album picker can return several images, and each is copied into the
 * app's cache folder. The collected file paths go back in "pic_paths" with RESULT_OK. When no path
 * is obtained, a toast appears and the screen stays open. The camera file's path is saved with the
 * instance state so it survives the screen being recreated.
 */
package com.fendetro.zs119.publicbj.activity.yhkp;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.view.TitleLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选取隐患照片：拍照（存入 Constant.CAMERA_DIR）或从相册选择，以 pic_paths 返回图片路径
 */
public class PhotoActivity extends ItotemBaseActivity {

	/**
	 * Request codes that onActivityResult uses to tell the camera result from the album result.
	 */
	private static final int CAMERA = 1;
	private static final int ALBUM = 2;

	private TitleLayout law_title;
	private Button yhkp_photo_camera;
	private Button yhkp_photo_album;
	/**
	 * Set before the camera opens and read when its result comes back.
	 */
	private File cameraFile;

	@Override
	protected void initView() {
		setContentView(R.layout.yhkp_photo_layout);
		law_title = (TitleLayout) findViewById(R.id.law_title);
		yhkp_photo_camera = (Button) findViewById(R.id.yhkp_photo_camera);
		yhkp_photo_album = (Button) findViewById(R.id.yhkp_photo_album);
	}

	@Override
	protected void initData() {
		law_title.setTitleName("选择照片");
		law_title.setLeft1Show(true);
		law_title.setLeft1(R.drawable.selector_btn_back);
	}

	@Override
	protected void setListener() {
		law_title.setLeft1Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yhkp_photo_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				File dir = new File(Constant.CAMERA_DIR);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Named by the current milliseconds, so each shot gets its own file.
				cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				startActivityForResult(intent, CAMERA);
			}
		});
		yhkp_photo_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// Asks for multiple selection; a picker that ignores this returns one image
				// through getData.
				intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
				startActivityForResult(intent, ALBUM);
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null) {
			outState.putString("camera_file", cameraFile.getAbsolutePath());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String path = savedInstanceState.getString("camera_file");
		// Restores the path only if the field is still unset, so a value already set is not
		// overwritten.
		if (cameraFile == null && path != null) {
			cameraFile = new File(path);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker returns quietly and keeps this screen open.
		if (resultCode != RESULT_OK) {
			return;
		}
		ArrayList<String> paths = new ArrayList<String>();
		if (requestCode == CAMERA) {
			// Added only if the file exists, so an OK result with no photo written adds no path.
			if (cameraFile != null && cameraFile.exists()) {
				paths.add(cameraFile.getAbsolutePath());
			}
		} else if (requestCode == ALBUM && data != null) {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			// Several picks come in ClipData and a single pick in getData; ClipData wins when
			// present.
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					uris.add(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
			for (int i = 0; i < uris.size(); i++) {
				// The index in the name keeps copies made in the same millisecond apart:
				// pick_<millis>_0.jpg, pick_<millis>_1.jpg.
				File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + i + ".jpg");
				// A failed copy skips only that image; the rest are still returned.
				if (copy(uris.get(i), file)) {
					paths.add(file.getAbsolutePath());
				}
			}
		}
		if (paths.isEmpty()) {
			ToastAlone.show("未获取到照片");
			return;
		}
		Intent result = new Intent();
		result.putStringArrayListExtra("pic_paths", paths);
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * Streams the content in 8 KB chunks into the given file. It returns true only when every
	 * chunk was read and written. Any exception returns false, and the file may then be left
	 * partly written.
	 */
	private boolean copy(Uri uri, File file) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closes both streams again whatever happened; errors from closing are ignored.
			try {
				if (in != null) in.close();
			} catch (Exception ignored) {
			}
			try {
				if (out != null) out.close();
			} catch (Exception ignored) {
			}
		}
	}
}
