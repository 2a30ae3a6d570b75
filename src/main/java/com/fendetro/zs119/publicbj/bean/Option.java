/*
 * Serializable, read-only option with type and content strings, stored as received; no decryption
 * happens in this class.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 题目的一个选项（加密）
 */
public class Option implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String content;

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
