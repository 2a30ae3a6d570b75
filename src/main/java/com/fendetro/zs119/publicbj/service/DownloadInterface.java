package com.fendetro.zs119.publicbj.service;

/**
 * 下载接口回调
 * 
 */
public interface DownloadInterface {

	/**
	 * 下载开始
	 * 
	 * @param url
	 */
	public abstract void onStart(String url);

	/**
	 * 下载完成
	 * 
	 * @param path
	 */
	public abstract void onFinish(String path);

	/**
	 * 下载失败
	 * 
	 * @param error
	 */
	public abstract void onFailure(String error);

	/**
	 * 下载进度
	 * 
	 * @param url
	 *            下载的URL
	 * @param percent
	 *            下载的进度值
	 */
	public abstract void onProgress(String url, int percent);
}
