/*
 * Fetches one user's profile from the Weibo users API: show sends a GET to /show.json with the uid
 * and the access token given at construction, and the answer arrives asynchronously in the
 * listener.
 */
package com.fendetro.zs119.publicbj.sina.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;

/**
 * 新浪微博用户接口
 */
public class UsersAPI {

	private static final String SERVER_URL_PRIX = "https://api.weibo.com/2/users";
	private Oauth2AccessToken accessToken;

	public UsersAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * 根据用户ID获取用户信息
	 */
	public void show(long uid, RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.add("uid", String.valueOf(uid));
		params.add("access_token", accessToken.getToken());
		AsyncWeiboRunner.request(SERVER_URL_PRIX + "/show.json", params, "GET", listener);
	}
}
