// Plain stand-in for the LeTV player skin's LetvParamsUtils, written for this project: puts the
// video-on-demand values into a Bundle under the keys uu, vu, checkCode, userKey and payerName.
package com.letv.skin.simple.utils;

import android.os.Bundle;

public class LetvParamsUtils {

	public static Bundle setVodParams(String uu, String vu, String checkCode, String userKey, String payerName) {
		Bundle bundle = new Bundle();
		bundle.putString("uu", uu);
		bundle.putString("vu", vu);
		bundle.putString("checkCode", checkCode);
		bundle.putString("userKey", userKey);
		bundle.putString("payerName", payerName);
		return bundle;
	}
}
