/*
 * Plays a vibration pattern through the system Vibrator, if the device provides one.
 */
package com.fendetro.zs119.publicbj.util;

import android.app.Service;
import android.content.Context;
import android.os.Vibrator;

/**
 * 手机震动
 */
public class TipHelper {

	/**
	 * @param pattern 停、震交替的毫秒数
	 * @param isRepeat 是否反复震动
	 */
	public static void Vibrate(Context context, long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
		if (vib != null) {
			// When repeating, playback restarts at index 1 and skips the first delay; -1 plays the
			// pattern once.
			vib.vibrate(pattern, isRepeat ? 1 : -1);
		}
	}
}
