/*
 * Immutable name/value pair: both fields are final and set once in the constructor, and no setters
 * exist.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 请求参数的名称与值（签名时按名称排序）
 */
public class MyBasicNameValuePair {

	private final String name;
	private final String value;

	public MyBasicNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
