// Plain stand-in for the WeChat SDK's IWXAPIEventHandler, written for this project.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
