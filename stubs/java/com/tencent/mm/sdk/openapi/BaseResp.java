// Plain stand-in for the WeChat SDK's BaseResp, written for this project: errCode 0 is ERR_OK.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public int errCode;
}
