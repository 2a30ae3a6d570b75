/*
 * Abstract base for download listeners. The constructor keeps the context and creates a
 * DownloadHandler bound to this instance, and subclasses supply the four callbacks.
 */
package com.fendetro.zs119.publicbj.service;

import android.content.Context;

public abstract class FileDownloader implements DownloadInterface {
	protected DownloadHandler downloadHandler;
	protected Context mContext;

	public FileDownloader(Context ctx) {
		this.mContext = ctx;
		downloadHandler = new DownloadHandler(ctx, this);
	}

	@Override
	public abstract void onStart(String url);

	@Override
	public abstract void onFinish(String path);

	@Override
	public abstract void onFailure(String error);

	@Override
	public abstract void onProgress(String url, int percent);

}
