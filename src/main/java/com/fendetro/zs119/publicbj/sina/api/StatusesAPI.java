/*
 * Posts to the Weibo statuses API asynchronously: update sends text only and upload also sends a
 * picture. Both fill a WeiboParameters with the status, let addLocation append the token and
 * coordinates, and send a POST through AsyncWeiboRunner. The result goes to the caller's
 * RequestListener.
 */
package com.fendetro.zs119.publicbj.sina.api;

import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;

import java.io.UnsupportedEncodingException;

/**
 * 新浪微博发布接口：发文字微博、发带图片的微博
 */
public class StatusesAPI {

	private static final String SERVER_URL_PRIX = "https://api.weibo.com/2/statuses";
	private Oauth2AccessToken accessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * 发布一条文字微博
	 */
	public void update(String content, String lat, String lon, RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.add("status", content);
		addLocation(params, lat, lon);
		AsyncWeiboRunner.request(SERVER_URL_PRIX + "/update.json", params, "POST", listener);
	}

	/**
	 * 上传图片并发布一条微博
	 */
	public void upload(String content, String file, String lat, String lon, RequestListener listener)
			throws UnsupportedEncodingException {
		WeiboParameters params = new WeiboParameters();
		params.add("status", content);
		params.add("pic", file);
		addLocation(params, lat, lon);
		AsyncWeiboRunner.request(SERVER_URL_PRIX + "/upload.json", params, "POST", listener);
	}

	/**
	 * Besides the optional coordinates it always adds the access token held since construction, so
	 * both posting methods depend on it. An empty or null lat or lon is left out, and the
	 * longitude goes under the key "long".
	 */
	private void addLocation(WeiboParameters params, String lat, String lon) {
		params.add("access_token", accessToken.getToken());
		if (!TextUtils.isEmpty(lat)) {
			params.add("lat", lat);
		}
		if (!TextUtils.isEmpty(lon)) {
			params.add("long", lon);
		}
	}
}
