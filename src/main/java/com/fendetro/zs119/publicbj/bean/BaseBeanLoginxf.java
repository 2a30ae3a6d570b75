/*
 * Holds the login answer's result, message, user id, type, permission and wgId, all as strings
 * that can only be read through getters.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 登录接口的返回
 */
public class BaseBeanLoginxf {

	private String result;
	private String msg;
	private String userId;
	private String type;
	private String permission;
	private String wgId;

	public String getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getUserId() {
		return userId;
	}

	public String getType() {
		return type;
	}

	public String getPermission() {
		return permission;
	}

	public String getWgId() {
		return wgId;
	}
}
