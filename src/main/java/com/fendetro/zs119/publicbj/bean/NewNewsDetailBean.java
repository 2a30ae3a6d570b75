/*
 * Serializable, read-only news detail. Title, creation time, picture list and content serve
 * articles, while the thumbnail, unique id, name and id fields serve videos. The type string tells
 * which group applies.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新闻详情：文章（type 0）或视频（type 1）
 */
public class NewNewsDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String createtime;
	private ArrayList<Picture> pic;
	private String content;
	/**
	 * Kept as a string, so compare it with "0" or "1" as text rather than as a number.
	 */
	private String type;
	private String video_thumb;
	private String video_unique;
	private String video_name;
	private String video_id;

	public String getTitle() {
		return title;
	}

	public String getCreatetime() {
		return createtime;
	}

	public ArrayList<Picture> getPic() {
		return pic;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getVideo_thumb() {
		return video_thumb;
	}

	public String getVideo_unique() {
		return video_unique;
	}

	public String getVideo_name() {
		return video_name;
	}

	public String getVideo_id() {
		return video_id;
	}
}
