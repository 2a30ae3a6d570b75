// Plain stand-in for the WeChat SDK's WXWebpageObject, written for this project.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
