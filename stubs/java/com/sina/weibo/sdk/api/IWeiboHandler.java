// Plain stand-in for the Sina Weibo SDK's IWeiboHandler, written for this project.
package com.sina.weibo.sdk.api;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse resp);
	}
}
