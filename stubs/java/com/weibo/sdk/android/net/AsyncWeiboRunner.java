// Plain stand-in for the Sina Weibo SDK's net.AsyncWeiboRunner, written for this project: instead of
// calling api.weibo.com it keeps each request (urls, params) and answers it at once through
// onComplete: users/show with the user of the given uid, any other call (a status update or upload)
// as the status sent, with its text.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AsyncWeiboRunner {

	/** The url of every request, oldest first; params holds its values at the same index. */
	public static final List<String> urls = new ArrayList<String>();
	public static final List<WeiboParameters> params = new ArrayList<WeiboParameters>();

	public static synchronized void request(String url, WeiboParameters parameters, String httpMethod, RequestListener listener) {
		urls.add(url);
		params.add(parameters);
		JSONObject answer = new JSONObject();
		try {
			if (url.contains("users/show")) {
				String uid = parameters.getValue("uid");
				answer.put("id", uid);
				answer.put("name", "微博用户" + uid);
			} else {
				answer.put("id", System.currentTimeMillis());
				answer.put("text", parameters.getValue("status"));
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		listener.onComplete(answer.toString());
	}
}
