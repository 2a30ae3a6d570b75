/*
 * Serializable, read-only personal-center profile with contact, identity and work details, all
 * plain strings. With no setters, each field stays null unless filled externally, so display code
 * needs null checks.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 个人中心的资料
 */
public class UserInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String phone;
	private String idcard;
	private String nick;
	private String province;
	private String username;
	private String email;
	private String works;
	private String jobs;

	public String getPhone() {
		return phone;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getNick() {
		return nick;
	}

	public String getProvince() {
		return province;
	}

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}

	public String getWorks() {
		return works;
	}

	public String getJobs() {
		return jobs;
	}
}
