// Plain stand-in for the Sina Weibo SDK's IWeiboAPI, written for this project (see WeiboSDK).
package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboAPI {

	boolean responseListener(Intent intent, IWeiboHandler.Response handler);

	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
