/*
 * Receives WeChat SDK callbacks. On creation and on each new intent, it builds an IWXAPI and
 * passes it the current intent, and the SDK reports results through onResp. onResp shows a toast
 * for the error code, broadcasts the com.fendetro.mmfinish action only on success, and then
 * finishes the activity.
 */
package com.fendetro.zs119.publicbj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fendetro.zs119.publicbj.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come before initData, which reads getIntent and would otherwise handle
		// the old intent.
		setIntent(intent);
		initData();
	}

	private void initData(){
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	public void onReq(BaseReq res) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

		// Codes -4 and -1 show the same deny message, and any unlisted code shows the unknown
		// message.
		switch (resp.errCode) {
		case 0:
			result = R.string.errcode_success;
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		case -4:
			result = R.string.errcode_deny;
			break;
		case -1:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		
		// Only errCode 0 sends the finish broadcast; cancel, deny and unknown results just close
		// this activity.
		if(resp.errCode == 0){
			Intent intn = new Intent();
			intn.setAction("com.fendetro.mmfinish");
			this.sendBroadcast(intn);

		}
		this.finish();
	}
}
