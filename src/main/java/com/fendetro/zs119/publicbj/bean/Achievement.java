/*
 * Holds a title and its count, both strings fixed at construction.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 一项奖项及获得次数
 */
public class Achievement {

	private String title;
	private String count;

	public Achievement(String title, String count) {
		this.title = title;
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public String getCount() {
		return count;
	}
}
