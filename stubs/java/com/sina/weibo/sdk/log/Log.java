// Plain stand-in for the Sina Weibo SDK's log.Log, written for this project: logs through android.util.Log.
package com.sina.weibo.sdk.log;

public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
