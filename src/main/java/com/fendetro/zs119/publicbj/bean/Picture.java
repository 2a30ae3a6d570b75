/*
 * Serializable wrapper around one picture string; it is read-only, so it stays null unless filled
 * externally.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 新闻详情附带的一张图片
 */
public class Picture implements Serializable {

	private static final long serialVersionUID = 1L;

	private String picture;

	public String getPicture() {
		return picture;
	}
}
