// Plain stand-in for the LeTV player SDK's LeCloudProxy, written for this project: init does nothing.
package com.letv.proxy;

import android.content.Context;

public class LeCloudProxy {

	public static void init(Context context) {
	}
}
