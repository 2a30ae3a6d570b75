/*
 * Mutable, serializable key/value pair for one row of a notice detail. Both fields start null, and
 * the setters accept null.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 公告详情的一行：名称与内容
 */
public class GgtzListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
