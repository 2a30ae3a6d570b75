// Plain stand-in for the Sina Weibo SDK's SendMultiMessageToWeiboRequest, written for this project.
package com.sina.weibo.sdk.api;

public class SendMultiMessageToWeiboRequest {

	public String transaction;
	public WeiboMultiMessage multiMessage;
}
