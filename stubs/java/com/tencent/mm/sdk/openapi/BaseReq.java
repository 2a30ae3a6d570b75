// Plain stand-in for the WeChat SDK's BaseReq, written for this project.
package com.tencent.mm.sdk.openapi;

public class BaseReq {

	public String transaction;
}
