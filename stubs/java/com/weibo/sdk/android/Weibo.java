// Plain stand-in for the Sina Weibo SDK's Weibo (OAuth2 authorisation), written for this project:
// anthorize succeeds at once with a token, expiry and uid that the stand-in makes.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import java.util.Random;

public class Weibo {

	private static Weibo instance;

	private Random random = new Random();

	public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void anthorize(Context context, WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", "2.00" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
		values.putString("expires_in", "2592000");
		values.putString("uid", String.valueOf(1000000000L + random.nextInt(900000000)));
		listener.onComplete(values);
	}
}
