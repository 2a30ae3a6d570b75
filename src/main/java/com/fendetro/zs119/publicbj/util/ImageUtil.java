/*
 * Scales bitmaps for display. getLocalBitmap enlarges a narrow image by a whole-number factor, and
 * zoomBitmap fits the short side to a target size and crops the long side around its centre. Both
 * build a scaling Matrix and pass it to Bitmap.createBitmap with filtering on.
 */
package com.fendetro.zs119.publicbj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtil {

	/**
	 * 宽度不足200dp时按整数倍放大图片
	 * 
	 * @return 图片bitmap
	 */
	public static Bitmap getLocalBitmap(Context mContext, Bitmap bmp) {
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();
		// The 200dp threshold is converted to pixels for the current screen density, so the
		// comparison below is made in pixels.
		int originalSize = DensityUtil.dip2px(mContext, 200);
		// 缩放图片的尺寸
		float maxSize = 1;
		if (bmpWidth < originalSize) {
			// This is integer division before the float assignment, so the factor is truncated: a
			// 600px threshold and a 250px width give 2, not 2.4.
			maxSize = originalSize / bmpWidth;
		}
		// 产生reSize后的Bitmap对象
		Matrix matrix = new Matrix();
		matrix.postScale(maxSize, maxSize);
		Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight,
				matrix, true);
		return resizeBmp;
	}

	/**
	 * 拉伸并裁剪方案一：
	 * 
	 * @param bitmap
	 * @param w
	 *            要缩放的宽度
	 * @param h
	 *            要缩放的高度
	 * @return new Bitmap，失败时为null
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = 0, scaleHeight = 0;
		float x = 0, y = 0;
		if (width > height) {
			// Landscape source: both axes are scaled so the height becomes h. The kept region is
			// w*height/h wide and centred. For example, 400x200 to 100x100 gives a scale of 0.5
			// and x=100, so the 200x200 centre is cropped down to 100x100.
			scaleWidht = ((float) h / height);
			scaleHeight = ((float) h / height);
			// 从图像的水平居中位置开始算
			x = (width - w * height / h) / 2;
		} else if (width < height) {
			// Portrait source: the width is scaled to w, and y centres a crop h*width/w tall.
			scaleWidht = ((float) w / width);
			scaleHeight = ((float) w / width);
			// 从图像的垂直居中位置开始算
			y = (height - h * width / w) / 2;
		} else {
			scaleWidht = ((float) w / width);
			scaleHeight = ((float) w / width);
		}
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = null;
		try {
			// The crop keeps a margin of x on each side horizontally and y on each side
			// vertically. Any exception from createBitmap is printed and the method returns null.
			newbmp = Bitmap.createBitmap(bitmap, (int) x, (int) y,
					(int) (width - 2 * x), (int) (height - 2 * y), matrix, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newbmp;
	}

}
