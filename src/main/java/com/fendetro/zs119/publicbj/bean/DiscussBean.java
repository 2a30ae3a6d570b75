/*
 * Result and message of a comment post, both kept as strings and read-only.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 发表评论的返回
 */
public class DiscussBean {

	private String result;
	private String message;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}
