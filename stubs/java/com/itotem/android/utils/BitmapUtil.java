// Small stand-in replacement for the itotem library's BitmapUtil, written for this project:
// a drawable resource as a Bitmap or a BitmapDrawable.
package com.itotem.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

	/**
	 * A bitmap resource as is; any other drawable (e.g. a shape) drawn at its own size (1x1 if none).
	 */
	public static Bitmap picResId2Bitmap(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Drawable picResId2Drawable(Context context, int resId) {
		return new BitmapDrawable(context.getResources(), picResId2Bitmap(context, resId));
	}
}
