/*
 * Downloads the full question bank and replaces the local question database with it, showing a
 * blocking progress dialog during the request. The callback object carries the dialog and the
 * downloaded count across onBefore, onResponse and onAfter. Only a response with result "1" and a
 * non-empty question list clears and refills the database and stores the given version in
 * preferences.
 */
package com.fendetro.zs119.publicbj.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.MyQuestionResult;
import com.fendetro.zs119.publicbj.db.MyQuestionDB;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class DownloadQuestionUtil {
	private static String TAG="DownloadQuestionUtil";
	
	public static void downloadQuestion(final Context context,final String version){
		Map<String,String> params = new HashMap<String,String>();
		params.put("fb", "1");
		LogUtil.e(TAG, "下载题库==="+UrlUtil.getEncryQuestionUrl()+"&fb=1");
		OkHttpUtils
		.post()
		.url(UrlUtil.getEncryQuestionUrl())
		.params(params)
		.build()
		.execute(new StringCallback() {
			// Both fields belong to this single callback instance; isSuc stays "0" unless a usable
			// response arrives.
			ProgressDialog pd=null;
			String isSuc="0";
			
			@Override
			public void onError(Call call, Exception e) {
				ToastAlone.show(R.string.net_error);
				LogUtil.e(TAG, e.getMessage());
				
			}
			
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				// The dialog cannot be cancelled by the user, so the context must be able to show
				// a dialog until onAfter dismisses it.
				if(pd==null){
					pd=new ProgressDialog(context);
					pd.setMessage("下载题库中...");
					pd.setCanceledOnTouchOutside(false);
					pd.setCancelable(false);
					pd.show();
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				if(pd!=null){
					pd.dismiss();
					pd = null;
				}
			}

			@Override
			public void onResponse(String jsonStr) {
				MyQuestionDB db = MyQuestionDB.getInstant(context);
				// The database is opened before the response is checked.
				db.openDB();
				if (!TextUtils.isEmpty(jsonStr)) {
					Gson gson=new Gson();
					MyQuestionResult result =gson.fromJson(jsonStr, new TypeToken<MyQuestionResult>() {}.getType());
					if (!TextUtils.isEmpty(result.getResult())) {
						if ("1".equals(result.getResult())) {
							if (result.getData()!=null && result.getData().size()>0) {
								// The displayed count comes from the server's tinum field, not
								// from the list size. Old rows are cleared only when new questions
								// exist, so a failed download keeps the old bank.
								isSuc=result.getTinum();
								db.cleanDb();
								db.insertQuestion(result.getData());
							}
						}
					}
				}
				// A null or "0" count shows the failure toast and leaves the stored version
				// unchanged, so the caller can retry with the same version.
				if (isSuc==null || "0".equals(isSuc)) {
					ToastAlone.show("下载题库失败，请重试。");
				}else {
					ToastAlone.show("题库下载成功，共下载"+isSuc+"道题，\n现在就开始答题吧！");
					SharedPreferencesUtil.getInstance(context).setDbVersion(version);
				}
			}
		});
	}
}
