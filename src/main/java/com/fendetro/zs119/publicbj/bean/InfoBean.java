/*
 * Serializable, read-only pushed message with a string id, its content, and an int send flag.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 一条推送的站内信息
 */
public class InfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String content;
	/**
	 * 0 未发送过通知
	 */
	private int is_send;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public int getIs_send() {
		return is_send;
	}
}
