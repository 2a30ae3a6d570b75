/*
 * Takes the version bean from the start intent and downloads the package on a worker thread. It
 * reports start, progress, finish and failure as messages to a DownloadHandler, whose callbacks
 * here update one progress notification. On finish they open the installer; on finish or failure
 * they cancel the notification and stop the service.
 */
package com.fendetro.zs119.publicbj.service;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;

import com.itotem.android.utils.LogUtil;
import com.itotem.android.utils.ToastAlone;
import com.fendetro.zs119.publicbj.Constant;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.bean.VersionDetialInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Response;

/**
 * 下载新版本安装包（extra updateBean），通知栏显示进度，下载完成后打开安装界面
 */
public class AppUpdateService extends Service {
	private static final String TAG = "AppUpdateService";
	/**
	 * One fixed id, so each progress update replaces the same notification and cancel removes it.
	 */
	private static final int NOTIFY_ID = 1;
	private NotificationManager manager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		VersionDetialInfo updateBean = (VersionDetialInfo) intent.getSerializableExtra("updateBean");
		final String url = updateBean.getUrl();
		// The file is named after the version, so an older download with another version does not
		// collide.
		final File apk = new File(Constant.LEGALD_AILY_SD, "fendetro_" + updateBean.getVersion() + ".apk");
		// download() posts to this object's downloadHandler, a DownloadHandler whose four message
		// codes map to these four callbacks.
		final FileDownloader downloader = new FileDownloader(this) {
			@Override
			public void onStart(String url) {
				showProgress(0);
			}

			@Override
			public void onProgress(String url, int percent) {
				showProgress(percent);
			}

			@Override
			public void onFinish(String path) {
				manager.cancel(NOTIFY_ID);
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
				// Starting an activity from a service context requires a new task.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
				stopSelf();
			}

			@Override
			public void onFailure(String error) {
				manager.cancel(NOTIFY_ID);
				LogUtil.e(TAG, error);
				ToastAlone.show("下载失败，请稍后重试");
				stopSelf();
			}
		};
		// The blocking execute() call must run off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(downloader.downloadHandler, url, apk);
			}
		}).start();
		// After the process is killed the service is not recreated, so an interrupted download is
		// not resumed.
		return START_NOT_STICKY;
	}

	private void download(DownloadHandler handler, String url, File apk) {
		// The start message is sent before the request, so the notification shows 0% while
		// connecting.
		Message.obtain(handler, DownloadHandler.MSG_START, url).sendToTarget();
		Response response = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			response = OkHttpUtils.getOkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
			// A non-2xx status is turned into an exception so it takes the same failure path as
			// I/O errors.
			if (!response.isSuccessful()) {
				throw new Exception("HTTP " + response.code());
			}
			// Is -1 when the server sends no length; then no progress messages go out and the
			// notification stays at 0%.
			long total = response.body().contentLength();
			apk.getParentFile().mkdirs();
			in = response.body().byteStream();
			out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			long done = 0;
			int count;
			// Reads until read returns -1, which ends the loop at end of stream.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
				done += count;
				if (total > 0) {
					// Multiplication is done in long, so large files do not overflow. For example,
					// 1,250,000 of 5,000,000 bytes gives 25.
					Message.obtain(handler, DownloadHandler.MSG_PROGRESS, (int) (done * 100 / total), 0, url).sendToTarget();
				}
			}
			// Closing before the finish message makes sure the file is fully written when the
			// installer opens it.
			out.close();
			in.close();
			Message.obtain(handler, DownloadHandler.MSG_FINISH, apk.getAbsolutePath()).sendToTarget();
		} catch (Exception e) {
			// The error text is the exception's toString, passed to onFailure for logging.
			Message.obtain(handler, DownloadHandler.MSG_FAILURE, String.valueOf(e)).sendToTarget();
		} finally {
			// Releases the streams and response on every path; closeQuietly ignores the repeat
			// close after the normal path.
			closeQuietly(out);
			closeQuietly(in);
			closeQuietly(response);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void showProgress(int percent) {
		// An ongoing notification with a 0 to 100 bar; the percent also appears as text.
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("正在下载新版本")
				.setContentText(percent + "%")
				.setProgress(100, percent, false)
				.setOngoing(true)
				.getNotification();
		manager.notify(NOTIFY_ID, notification);
	}
}
