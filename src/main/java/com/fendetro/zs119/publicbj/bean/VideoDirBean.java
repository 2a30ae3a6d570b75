/*
 * Serializable holder describing one video: the file, thumbnail and related-file paths as strings,
 * the duration as a string and the size as a long. It only stores values passed to the setters;
 * nothing here reads files or checks that the paths exist. toString prints all five fields.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

public class VideoDirBean implements Serializable{
	/**
	 * The fixed serialVersionUID lets instances serialized earlier still be read, provided the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 6942900226333831451L;
	//视频文件路径
	private String video_path;
	//缩略图路径
	private String video_thumb_path;
	//法规文件路径
	private String video_fa_path;
	//视频时长
	private String video_duration;
	//视频大小
	private long video_size;
	public String getVideo_path() {
		return video_path;
	}
	public void setVideo_path(String video_path) {
		this.video_path = video_path;
	}
	public String getVideo_thumb_path() {
		return video_thumb_path;
	}
	public void setVideo_thumb_path(String video_thumb_path) {
		this.video_thumb_path = video_thumb_path;
	}
	public String getVideo_fa_path() {
		return video_fa_path;
	}
	public void setVideo_fa_path(String video_fa_path) {
		this.video_fa_path = video_fa_path;
	}
	public String getVideo_duration() {
		return video_duration;
	}
	public void setVideo_duration(String video_duration) {
		this.video_duration = video_duration;
	}
	public long getVideo_size() {
		return video_size;
	}
	public void setVideo_size(long video_size) {
		this.video_size = video_size;
	}
	@Override
	public String toString() {
		return "VideoDirBean [video_path=" + video_path
				+ ", video_thumb_path=" + video_thumb_path
				+ ", video_fa_path=" + video_fa_path + ", video_duration="
				+ video_duration + ", video_size=" + video_size + "]";
	}
}
