// Plain stand-in for the Sina Weibo SDK's WeiboSDK factory, written for this project: the API it makes
// keeps every request sent to the Weibo client in sentRequests and answers it as the client does, by
// starting the sending activity again with the result, which responseListener hands to
// onResponse (errCode 0, sent).
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;

import java.util.ArrayList;
import java.util.List;

public class WeiboSDK {

	/** Every request sent to the Weibo client, oldest first. */
	public static final List<SendMultiMessageToWeiboRequest> sentRequests = new ArrayList<SendMultiMessageToWeiboRequest>();

	private static final String EXTRA_ERRCODE = "weibo_resp_errcode";

	public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboAPI() {
			@Override
			public boolean responseListener(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
				handler.onResponse(resp);
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				sentRequests.add(request);
				Intent intent = new Intent(activity, activity.getClass());
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(EXTRA_ERRCODE, 0);
				activity.startActivity(intent);
				return true;
			}
		};
	}
}
