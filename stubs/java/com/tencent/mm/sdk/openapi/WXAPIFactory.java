// Plain stand-in for the WeChat SDK's WXAPIFactory, written for this project: the API it makes reports
// WeChat as installed, keeps every request it is sent in sentReqs, and answers a request as WeChat does,
// by starting the app's <package>.wxapi.WXEntryActivity with the result, which handleIntent hands to
// the handler's onResp (errCode 0, ERR_OK).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	/** Every request sent through an API made here, oldest first. */
	public static final List<BaseReq> sentReqs = new ArrayList<BaseReq>();

	/** Whether the API reports WeChat as installed (tests set false to see the app's "not installed" path). */
	public static boolean installed = true;

	private static final String EXTRA_ERRCODE = "wxapi_resp_errcode";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context);
	}

	private static class StandInApi implements IWXAPI {
		private Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return installed;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			sentReqs.add(req);
			String pkg = context.getPackageName();
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
			intent.putExtra(EXTRA_ERRCODE, 0);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				return false;
			}
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
			handler.onResp(resp);
			return true;
		}
	}
}
