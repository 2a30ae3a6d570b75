// Plain stand-in for the WeChat SDK's BackwardSupportUtil, written for this project: decodes through
// android.graphics.BitmapFactory.
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.InputStream;

public class BackwardSupportUtil {

	public static class BitmapFactory {

		public static Bitmap decodeStream(InputStream stream) {
			return android.graphics.BitmapFactory.decodeStream(stream);
		}
	}
}
