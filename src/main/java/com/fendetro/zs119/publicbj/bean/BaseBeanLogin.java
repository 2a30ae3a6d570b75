/*
 * Carries result, msg, nums and lock as strings; the class has no setters, so callers only read
 * them.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 登录、注册、验证码等接口的返回
 */
public class BaseBeanLogin {

	private String result;
	private String msg;
	private String nums;
	private String lock;

	public String getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getNums() {
		return nums;
	}

	public String getLock() {
		return lock;
	}
}
