// Plain stand-in for the Sina Weibo SDK's BaseResponse, written for this project: errCode 0 sent,
// 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api;

public class BaseResponse {

	public int errCode;
	public String errMsg;
}
