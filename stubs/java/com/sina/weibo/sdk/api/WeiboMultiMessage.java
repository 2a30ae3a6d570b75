// Plain stand-in for the Sina Weibo SDK's WeiboMultiMessage, written for this project.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
}
