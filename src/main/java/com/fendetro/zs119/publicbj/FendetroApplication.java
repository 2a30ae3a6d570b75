/*
 * Sets up process-wide services when the app process starts, and holds static device, app and
 * picture-list state that the rest of the app reads. attachBaseContext installs MultiDex before
 * onCreate runs. onCreate then sets, in order, the static contexts, logging, storage folders,
 * preferences, device header values, image loading, WeChat registration, the player SDK (main
 * process only), a QR-code image file and the HTTP client. exit depends on onCreate having set
 * spUtil and mContext, because both are static and stay null until then.
 */
package com.fendetro.zs119.publicbj;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.frontia.FrontiaApplication;
import com.itotem.android.ItotemLogConfiguration;
import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.PublicUtil;
import com.itotem.android.utils.ToastAlone;
import com.lecloud.config.LeCloudPlayerConfig;
import com.fendetro.zs119.publicbj.util.CoinUtil;
import com.fendetro.zs119.publicbj.util.FileUtils;
import com.fendetro.zs119.publicbj.util.SharedPreferencesUtil;
import com.letv.proxy.LeCloudProxy;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports carry only the listed fields and are announced with a toast. ACRA acts on this
 * only after ACRA.init, which onCreate calls conditionally.
 */
@ReportsCrashes(
		mailTo = "crash-reports@mail.example",
		customReportContent = { ReportField.USER_COMMENT, ReportField.STACK_TRACE,  ReportField.ANDROID_VERSION,  ReportField.PACKAGE_NAME, ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.BRAND, ReportField.PHONE_MODEL, },
		mode = ReportingInteractionMode.TOAST,
		resToastText = R.string.crash_toast_text, 
		resDialogText = R.string.crash_dialog_text, 
		resDialogTitle = R.string.crash_dialog_title,
		resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
		resDialogIcon = android.R.drawable.ic_dialog_info,
		resDialogOkToast = R.string.crash_dialog_ok_toast,
		formKey = "")
public class FendetroApplication extends FrontiaApplication{
	
	private IWXAPI api;
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	
	

	// Returns the same LayoutParams instance on every call, so all callers share and mutate one
	// object for the life of the Application.
	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	// Set from getApplicationContext in onCreate and returned by getContextObject; it is null
	// before onCreate runs.
	private static Context context;
	
	public static Context mContext;

	public static String TAG = "LocTestDemo";

	public static Context getContextObject(){
		return context;
	}
	
    /**
     * 设备 商家
     */
    public static String mDname ;
    /**
     * 设备 型号
     */
    public static String mModel ;
    /**
     * 客户端标识
     */
    public static String mFrom ;
    /**
     * 设备号
     */
    public static String mDevicetoken ="fsjlkfs";
    /**
     * app当前版本号
     */
    public static String mAppVersion ;
    
    /**
     * App 包名字
     */
    public static String mAppPkg ;
    /**
     * app当前语言
     */
    public static final String mLanguage = "zh";
    /**
     * device当前 系统 版本号
     */
    public static String mDeviceVersion ;

	// Each list is replaced with a new empty ArrayList on every onCreate, so they start empty in
	// each process. Other code shares them through these static fields.
	public static ArrayList<String> mPiclist;
	public static ArrayList<String> mWghYYZZPiclist;
	public static ArrayList<String> mWghMMPiclist;
	public static ArrayList<String> mWghNBPiclist;
	public static ArrayList<String> mWghYDPiclist;
	public static ArrayList<String> mWghSSJCPiclist;
	public static ArrayList<String> mWghYXPiclist;
	private static SharedPreferencesUtil spUtil;

	@Override
	public void onCreate() {
		context = getApplicationContext();
		// Crash reporting is switched on only when the manifest meta-data "acra" is exactly the
		// string "true". Any other value, or a missing entry, leaves ACRA uninitialised.
		if ("true".equals(PublicUtil.getMetaData(this, "acra"))) {
			ACRA.init(this);
		}
		ToastAlone.init(this);
		mContext = getApplicationContext();

		ItotemLogConfiguration logConfiguration = new ItotemLogConfiguration.Builder(
				this).logTag("Fendetro")
                .isShowLog("false".equals(PublicUtil.getMetaData(this, "log")))
                .builder();
		LogUtil.init(logConfiguration);
		
		// mkdir creates only the last folder of each path. It returns false without throwing when
		// the folder already exists or its parent is missing, and that result is ignored here.
		File iTotemSD = new File(Constant.LEGALD_AILY_SD);
		iTotemSD.mkdir();
		
		File videoDir = new File(Constant.VIDEO_DIR);
		videoDir.mkdir();

        File QRcodeDir = new File(Constant.QRCODE_DIR);
        QRcodeDir.mkdir();
		
		spUtil = SharedPreferencesUtil.getInstance(this);
		CoinUtil.init(this);
		// Any exception while reading device and version info is printed and swallowed, so startup
		// continues with whatever static fields were already set.
		try {
			initHeader();

		} catch (Exception e) {
			e.printStackTrace();
		}

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();

		// The memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes and held through weak
		// references, so the garbage collector can reclaim cached bitmaps. Disk cache files are
		// named by the MD5 of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCache(new WeakMemoryCache()).build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);

		//注册Api
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		if (api.isWXAppInstalled()) {
			final boolean isSuccess = api.registerApp("YOUR_WECHAT_APP_ID");
			LogUtil.e("微信注册：registerApp = " + isSuccess);
		}
		
		mPiclist = new ArrayList<String>();
		mWghYYZZPiclist = new ArrayList<String>();
		mWghMMPiclist = new ArrayList<String>();
		mWghNBPiclist = new ArrayList<String>();
		mWghYDPiclist = new ArrayList<String>();
		mWghSSJCPiclist = new ArrayList<String>();
		mWghYXPiclist = new ArrayList<String>();
		// The player SDK is configured only in the main process, whose name equals the package
		// name. A secondary process such as "package:remote", or a null lookup, skips it.
		String processName = getProcessName(this, android.os.Process.myPid());
		if (processName != null) {
			if (getApplicationInfo().packageName.equals(processName)) {
				LeCloudPlayerConfig.getInstance()
						   .setPrintSdcardLog(true).setIsApp().setUseLiveToVod(true);
				LeCloudProxy.init(getApplicationContext());
			
			}
		}
		createQrCode();
		super.onCreate();
		Log.d(TAG, "... Application onCreate... pid=" + android.os.Process.myPid());
		// Connect and read timeouts are both 10000 ms, i.e. 10 seconds. OkHttpUtils uses this
		// client for later requests.
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(10000L, TimeUnit.MILLISECONDS)
				.readTimeout(10000L, TimeUnit.MILLISECONDS)
				.build();
		OkHttpUtils.initClient(okHttpClient);
	}

	// Scans the running app processes for the given pid and returns that process's name. It
	// returns null when the system gives no list or no entry matches.
	public static String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}
	
	private static BitmapFactory.Options opt;
	// Decodes the bundled QR drawable and writes it as a JPEG at quality 50 to the root of
	// external storage as android_qrod.jpg, overwriting the file on each start. I/O errors are
	// printed and ignored, and the finally block closes the stream whenever it was opened.
	private void createQrCode()
	{	
		Bitmap _bitmap2 = picResId2Bitmap(this,R.drawable.android_qrod);
		
	    File dir = Environment.getExternalStorageDirectory();
	    File image = new File(dir, "android_qrod.jpg");
	    FileOutputStream fos = null;
	    try 
	    {
	        fos = new FileOutputStream(image);
	        _bitmap2.compress(Bitmap.CompressFormat.JPEG, 50, fos);
	        LogUtil.w("cxm", "compress---------");
	        fos.flush();
	    } 
	    catch (FileNotFoundException e) 
	    {
	        e.printStackTrace();
	    } 
	    catch (IOException e) 
	    {
	        e.printStackTrace();
	    }
	    finally
	    {
	        if (fos != null) {
	            try {
	                fos.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	}
	// Decodes a raw resource using one lazily created static Options object that every call
	// reuses. RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 450 x 450 image
	// takes 405,000 bytes rather than 810,000. The stream is closed after decoding; a close
	// failure is printed and the bitmap is still returned.
	public static Bitmap picResId2Bitmap(Context context, int picResId) {
        if (opt == null) {
            opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inInputShareable = true;
            opt.inPurgeable = true;
        }
        InputStream is = context.getResources().openRawResource(picResId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
	
	/**
	 * 获取app和设备的信息
	 */
	private void initHeader() {


		// Fills the static header fields from Build and the package manager. mDeviceVersion is the
		// API level as a string, and mFrom is the app_name resource.
		mDname = android.os.Build.BRAND;

		mModel = android.os.Build.MODEL;

		mAppVersion = getVersion();

		mDeviceVersion = android.os.Build.VERSION.SDK;

		mFrom = getResources().getString(R.string.app_name);


	}

	/**
	 * 获取app的版本号
	 */
	private String getVersion() {
		// Returns the versionName, or null if the package lookup fails. As a side effect it also
		// sets mAppPkg from a second lookup of the same package.
		String version = null;
		try {

			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			mAppPkg = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}

		return version;

	}
	
	public static List<Activity> unDestroyActivityList = new ArrayList<Activity>();
	
	/**
	 * 退出程序
	 */
	public static void exit(final Activity activity) {
		// Shows a confirm dialog. Only the positive button tears the app down; the negative button
		// just dismisses the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("您确定要退出吗?");
		dialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						int sdkVersion = Integer
								.valueOf(android.os.Build.VERSION.SDK);
						try {
							FileUtils.delAllFile(Constant.CAMERA_DIR);
						} catch (Exception e) {

						}
						
						// Resets the stored escape type, people count and dialog flag before the
						// process ends, so the next start sees these defaults.
						spUtil.setEscape_Type("0");
						spUtil.setPepleNum("");
						spUtil.setDIALOG_FLAG("");
						MobclickAgent.onKillProcess(mContext);
						
						
						ActivityManager manager = ((ActivityManager) activity
								.getSystemService(Context.ACTIVITY_SERVICE));
						// Below API 8 the package is restarted through ActivityManager; otherwise
						// the home screen is brought to the front. Both paths then end the process
						// with System.exit(0).
						if (sdkVersion < 8) {
							manager.restartPackage(activity.getPackageName());
							System.exit(0);
						} else {
							Intent startMain = new Intent(Intent.ACTION_MAIN);
							startMain.addCategory(Intent.CATEGORY_HOME);
							startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(startMain);
							System.exit(0);
						}
					}
				});
		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}
	
	public static void quit() {
		// Finishes every non-null activity in the list, then clears the list so no references
		// remain.
		for (Activity activity : unDestroyActivityList) {
			if (activity != null) {
				activity.finish();
			}
		}
		unDestroyActivityList.clear();
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super.attachBaseContext and before onCreate, so everything onCreate touches
		// can load classes from secondary dex files.
		MultiDex.install(this);
	}


}
