/*
 * Serializable article record with id, title, content, thumbnail, creation time and share text,
 * all strings. Every field has a getter and setter except share_content, which has only a getter.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 安全知识文章
 */
public class BkbxFragDetailBean implements Serializable {

	/**
	 * A fixed version id keeps serialized copies compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String pic_thumb;
	private String createtime;
	private String share_content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPic_thumb() {
		return pic_thumb;
	}

	public void setPic_thumb(String pic_thumb) {
		this.pic_thumb = pic_thumb;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getShare_content() {
		return share_content;
	}
}
