/*
 * Offers three buttons: take a photo, pick one from the gallery, or cancel. A chosen image comes
 * back in onActivityResult, is scaled to SIZE by SIZE and compressed to JPEG, then written to
 * Constant.imagePath. The same bytes go back to the caller. If no image is obtained, the screen
 * stays open with a toast.
 */
package com.fendetro.zs119.publicbj.lawguess;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;

import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.ItotemBaseActivity;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.util.ImageUtil;

/**
 * 选择头像：拍照或从相册选取一张图片，缩成正方形后存到 Constant.imagePath，
 * 并以 JPEG 字节放在 "bitmap" 里返回（RESULT_OK）。
 */
public class SelectPicActivity extends ItotemBaseActivity {
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;
	/**
	 * Target width and height in pixels passed to ImageUtil.zoomBitmap.
	 */
	private static final int SIZE = 300;

	@Override
	protected void initView() {
		setContentView(R.layout.select_pic);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			break;
		case R.id.btn_pick_photo:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_PHOTO);
			break;
		// Cancel and any other click close the screen without setResult, so the caller gets
		// RESULT_CANCELED.
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning here does not finish, so the user can try again after backing out of the
		// camera or gallery.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		try {
			if (requestCode == PICK_PHOTO && data.getData() != null) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} else if (requestCode == TAKE_PHOTO && data.getExtras() != null) {
				// Without an output Uri, the camera app returns only a small thumbnail bitmap in
				// the "data" extra.
				bitmap = (Bitmap) data.getExtras().get("data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			ToastAlone.show("没有取到图片");
			return;
		}
		Bitmap photo = ImageUtil.zoomBitmap(bitmap, SIZE, SIZE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 90 out of 100. These bytes are both saved and returned, so file and extra hold
		// identical images.
		photo.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		byte[] bytes = baos.toByteArray();
		try {
			// Creates the missing parent folders first so that opening the stream does not fail on
			// a new install.
			Constant.imagePath.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(Constant.imagePath);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.putExtra("bitmap", bytes);
		setResult(RESULT_OK, intent);
		finish();
	}
}
