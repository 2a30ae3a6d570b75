/*
 * Progress holder: the checkpoint list is read-only, star and title can be read and replaced, and
 * phone can only be set.
 */
package com.fendetro.zs119.publicbj.bean;

import java.util.List;

/**
 * 闯关进度：各大关的小关成绩、星数与称号
 */
public class StarInfoBean {

	private List<CheckPointBean> checkpoint_str;
	/**
	 * Star count kept as a string, so parse it before comparing.
	 */
	private String star;
	private String title;
	private String phone;

	public List<CheckPointBean> getCheckpoint_str() {
		return checkpoint_str;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
