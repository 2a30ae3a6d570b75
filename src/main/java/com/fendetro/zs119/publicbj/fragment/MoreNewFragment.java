/*
 * Builds the settings screen: it inflates the layout, binds its rows and toggles, restores two
 * stored switches, and sends each row to an activity, a dialog, a cache clear, a question download
 * or a version check. onCreateView must run before initView, and initView before initData and
 * setListener, because each later step dereferences views the earlier one stored. The version
 * check posts a signed request and keeps the shared loading dialog up while it runs. A non-empty
 * reply goes to checkVervisonSuccess, which parses it and may open an update dialog that starts
 * AppUpdateService.
 */
package com.fendetro.zs119.publicbj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.ItotemBaseFragment;
import com.fendetro.zs119.publicbj.FendetroApplication;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.AboutUsActivity;
import com.fendetro.zs119.publicbj.activity.ActivityRecomend;
import com.fendetro.zs119.publicbj.activity.TextSizeChoiseActivity;
import com.fendetro.zs119.publicbj.activity.klxf.AQXTMainActivity;
import com.fendetro.zs119.publicbj.activity.klxf.BkbxActivity;
import com.fendetro.zs119.publicbj.activity.klxf.DmxtActivity;
import com.fendetro.zs119.publicbj.activity.klxf.YypxNewActivity;
import com.fendetro.zs119.publicbj.bean.MyBasicNameValuePair;
import com.fendetro.zs119.publicbj.bean.VersionDetialInfo;
import com.fendetro.zs119.publicbj.service.AppUpdateService;
import com.fendetro.zs119.publicbj.util.DownloadQuestionUtil;
import com.fendetro.zs119.publicbj.util.ProgressDialogUtil;
import com.fendetro.zs119.publicbj.util.SignUtil;
import com.fendetro.zs119.publicbj.util.UrlUtil;
import com.fendetro.zs119.publicbj.view.About_Dialog;
import com.fendetro.zs119.publicbj.view.LoadindDialog;
import com.fendetro.zs119.publicbj.view.TitleLayout;
import com.fendetro.zs119.publicbj.view.VersionUpdateDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 
 * <br>
 * 类描述: 更多模块<br>
 */
public class MoreNewFragment extends ItotemBaseFragment {

	/**
	 * Set in onCreateView and used for every findViewById in this fragment; it is null until then.
	 */
	private View rootView;
	private TitleLayout more_new_title;
	private ToggleButton more_night_toggle_btn, more_nopic_toggle_btn;
	private TextView android_qrcod_txt, aboutus_text, textsize_text, collect_text, more_new_version, updatequestionbank_txt, tv_recomend;
	private RelativeLayout update_version;
	/**
	 * Created once in initData and reused for every version check, so showDialog and dismissDialog
	 * always act on the same instance.
	 */
	private LoadindDialog loadindDialog;
	private About_Dialog aboutDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container does not supply layout parameters for the
		// layout's root view.
		rootView = inflater.inflate(R.layout.more_new_layout, null, false);
		return rootView;
	}

	@Override
	protected void initView() {
		// Each lookup fills a field that initData and setListener later dereference, so these
		// lookups must run first.
		more_new_title = (TitleLayout) rootView.findViewById(R.id.more_new_title); 
		android_qrcod_txt = (TextView) rootView.findViewById(R.id.android_qrcod_txt); 
		aboutus_text = (TextView) rootView.findViewById(R.id.aboutus_text); 
		textsize_text = (TextView) rootView.findViewById(R.id.textsize_text); 
		collect_text = (TextView) rootView.findViewById(R.id.collect_text); 
		more_new_version = (TextView) rootView.findViewById(R.id.more_new_version); 
		updatequestionbank_txt = (TextView) rootView.findViewById(R.id.updatequestionbank_txt); 
		tv_recomend = (TextView) rootView.findViewById(R.id.tv_recomend); 
		more_night_toggle_btn = (ToggleButton) rootView.findViewById(R.id.more_night_toggle_btn); 
		more_nopic_toggle_btn = (ToggleButton) rootView.findViewById(R.id.more_nopic_toggle_btn); 
		update_version = (RelativeLayout) rootView.findViewById(R.id.update_version); 
	}

	@Override
	protected void initData() {
		more_new_title.setLeft1Show(false);
		more_new_title.setRight1Show(false);
		more_new_title.setTitleName("更多");
		String version = FendetroApplication.mAppVersion;
		more_new_version.setText("当前版本V"+version);

		loadindDialog = new LoadindDialog(getActivity());
		// The toggles start from the stored preferences; setChecked here writes nothing back
		// unless the change listener is already attached.
		if(spUtil.getLightMode()){
			more_night_toggle_btn.setChecked(true);
		}
		if(spUtil.getNopic_Mode()){
			more_nopic_toggle_btn.setChecked(true);
		}

		aboutDialog  = new About_Dialog(mContext);
	}

	@Override
	protected void setListener() {
		rootView.findViewById(R.id.aqxt_text).setOnClickListener(v -> startActivity(new Intent(mContext, AQXTMainActivity.class)));
		rootView.findViewById(R.id.bkbx_text).setOnClickListener(v -> startActivity(new Intent(mContext, BkbxActivity.class)));
		rootView.findViewById(R.id.dmxt_text).setOnClickListener(v -> startActivity(new Intent(mContext, DmxtActivity.class)));
		rootView.findViewById(R.id.yypx_text).setOnClickListener(v -> startActivity(new Intent(mContext, YypxNewActivity.class)));

		tv_recomend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, ActivityRecomend.class));
			}
		});

		// Each change is stored at once, so the preference follows the switch without a separate
		// save step.
		more_night_toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				LogUtil.i("cxm", "night_mode=="+isChecked);
				if(isChecked){
					spUtil.setLightMode(true);
				}else{
					spUtil.setLightMode(false);
				}

			}
		});

		more_nopic_toggle_btn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				LogUtil.i("cxm", "nopic_mode=="+isChecked);
				if(isChecked){
					spUtil.setNopic_Mode(true);
				}else{
					spUtil.setNopic_Mode(false);
				}
			}
		});

		android_qrcod_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				aboutDialog.setAboutDialogData(true);
				aboutDialog.show();
			}
		});

		aboutus_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, AboutUsActivity.class));

			}
		});

		textsize_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, TextSizeChoiseActivity.class));

			}
		});

		collect_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both caches are cleared synchronously on the click thread before the dialog
				// appears: the shared loader's disk cache and the inherited loader's memory cache.
				// The progress dialog afterwards only covers a fixed delay.
				ImageLoader.getInstance().clearDiskCache();
				imageLoader.clearMemoryCache();
				final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(getActivity());
				dialogUtil.setDialogText("清理中...");
				dialogUtil.showProgressDialog();
				// keep the progress dialog visible for two seconds
				Observable.timer(2, TimeUnit.SECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(aLong -> {
						// This runs on the main thread because of observeOn. The RxJava timer
						// emits on a background scheduler, and dialogs and toasts must be touched
						// from the UI thread.
						dialogUtil.dismissProgressDialog();
						ToastAlone.show("清理完成");
					});
			}
		});

		update_version.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					checkVersion();//检测版本更新

			}

		});

		updatequestionbank_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DownloadQuestionUtil.downloadQuestion(getActivity(), "");
			}
		});

	}

	/**
	 * 方法描述：检测版本更新  <br/>
	 */
	private void checkVersion(){
		// The signature covers the same two pairs that are posted in plain below. Changing a value
		// in one list but not the other leaves the key out of step with the fields that are sent.
		List<MyBasicNameValuePair>  paramsStr = new ArrayList<MyBasicNameValuePair>();
		paramsStr.add(new MyBasicNameValuePair("appVersion",FendetroApplication.mAppVersion));
		paramsStr.add(new MyBasicNameValuePair("appType","8"));

		Map<String, String> params = new HashMap<String, String>();
		String sign  = SignUtil.signParams(paramsStr);
		// The signature is sent under the name key, next to the values it was computed from.
		params.put("key", sign);
		params.put("appVersion", FendetroApplication.mAppVersion);
		params.put("appType", "8");


		OkHttpUtils.post().url(UrlUtil.getAppVersionUrl())
				.params(params)
				.tag(this)
				.build()
				.execute(new StringCallback() {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						// onBefore and onAfter bracket the request with the shared loading dialog,
						// so it stays up for the whole call whether the call succeeds or fails.
						showDialog();
					}

					@Override
					public void onAfter() {
						super.onAfter();
						dismissDialog();
					}

					@Override
					public void onError(Call call, Exception e) {
						ToastAlone.show(R.string.net_error);
						LogUtil.e(TAG, e.getMessage());
					}

					@Override
					public void onResponse(String response) {
						// A null or empty body stops here with no toast; only non-empty text
						// reaches parsing.
						if(response == null || "".equals(response)){
							return;
						}
						checkVervisonSuccess(response);
					}
				});
	}

	/**
	 * 方法描述：处理版本检查返回的数据<br/>
	 *
	 * @param response
	 */
	private void checkVervisonSuccess(String response) {
		LogUtil.e("检查版本更新返回数据 = " + response);
		// Stays null when Gson throws, which sends the flow into the data-error branch below.
		VersionDetialInfo detailInfo = null;
		try {
			detailInfo = new Gson().fromJson(response, VersionDetialInfo.class);
		} catch (JsonSyntaxException e1) {
			ToastAlone.returnDataError();
			e1.printStackTrace();
		}

		// A null parse or a result of "0" shows a data error. Otherwise, a matching version or an
		// isUpdate of 0 counts as up to date, and isUpdate 1 opens the dialog. Any other isUpdate
		// value with a different version does nothing here.
		if(detailInfo == null || "0".equals(detailInfo.getResult())){
			ToastAlone.returnDataError();
		} else {
			// The version check is exact string equality, so "2.1" and "2.1.0" count as different.
			// Example: local 2.1, reply 2.2 with isUpdate 1 goes on to the update dialog.
			if(FendetroApplication.mAppVersion.equals(detailInfo.getVersion()) || detailInfo.getIsUpdate() == 0){//当前为最新版本
				ToastAlone.show("当前为最新版本");
			} else {//需要升级
				if(detailInfo.getIsUpdate() == 1 ){//提示升级，但可以下次再升
					final VersionUpdateDialog dialog = new VersionUpdateDialog(mContext);
					dialog.show();
					// detailInfo is reassigned above and so is not effectively final; this final
					// copy lets the anonymous listener capture it.
					final VersionDetialInfo finalVersionResult = detailInfo;
					dialog.setUpdateNowListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ToastAlone.show("开始下载");
							dialog.dismiss();
							Intent intent = new Intent();
							intent.setClass(mContext, AppUpdateService.class);
							// The parsed reply goes to the service as the updateBean extra, which
							// requires VersionDetialInfo to be Serializable or Parcelable for this
							// putExtra call.
							intent.putExtra("updateBean", finalVersionResult);
							getActivity().startService(intent);
						}
					});

					dialog.setUpdateLaterListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			}
		}
	}

	/**
	 * Guards against a null dialog, which is the case before initData runs, and against showing it
	 * twice when checks overlap.
	 */
	private void showDialog(){
		if(loadindDialog != null){
			if(!loadindDialog.isShowing()){
				loadindDialog.show();
			}
		}
	}

	/**
	 * Mirrors showDialog: it dismisses the dialog only if it exists and is showing.
	 */
	private void dismissDialog(){
		if(loadindDialog != null){
			if(loadindDialog.isShowing()){
				loadindDialog.dismiss();
			}
		}
	}

}
