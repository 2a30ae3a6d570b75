/*
 * Receives messages from any thread and runs the matching DownloadInterface callback on the main
 * thread. The message code picks the callback; obj carries a String and arg1 carries the progress.
 */
package com.fendetro.zs119.publicbj.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把下载线程发来的消息转到主线程，交给 DownloadInterface 的回调
 */
public class DownloadHandler extends Handler {

	/** 下载开始，obj 为 url */
	public static final int MSG_START = 1;
	/** 下载进度，obj 为 url，arg1 为进度值 */
	public static final int MSG_PROGRESS = 2;
	/** 下载完成，obj 为文件路径 */
	public static final int MSG_FINISH = 3;
	/** 下载失败，obj 为错误信息 */
	public static final int MSG_FAILURE = 4;

	private final DownloadInterface downloadInterface;

	public DownloadHandler(Context context, DownloadInterface downloadInterface) {
		// Binding to the main looper is what puts every callback on the UI thread, whatever thread
		// sent the message.
		super(Looper.getMainLooper());
		this.downloadInterface = downloadInterface;
	}

	@Override
	public void handleMessage(Message msg) {
		// Senders must put the documented type in obj, since each case casts it to String; unknown
		// codes are ignored.
		switch (msg.what) {
			case MSG_START:
				downloadInterface.onStart((String) msg.obj);
				break;
			case MSG_PROGRESS:
				downloadInterface.onProgress((String) msg.obj, msg.arg1);
				break;
			case MSG_FINISH:
				downloadInterface.onFinish((String) msg.obj);
				break;
			case MSG_FAILURE:
				downloadInterface.onFailure((String) msg.obj);
				break;
			default:
				break;
		}
	}
}
