/*
 * Serializable, read-only user profile: name, avatar, ID card number and area, the chosen
 * department and job ids as strings, and lists of DegreeBean groups and JobBean jobs.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户详细信息：姓名、身份证、归属地、身份与单位列表
 */
public class EnterInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	private String avatar;
	private String idcard;
	private String depart_id;
	private String area;
	private String job_id;
	/**
	 * Both lists are ArrayList and hold Serializable beans, so the whole profile stays
	 * serializable.
	 */
	private ArrayList<DegreeBean> groups;
	private ArrayList<JobBean> job;

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getDepart_id() {
		return depart_id;
	}

	public String getArea() {
		return area;
	}

	public String getJob_id() {
		return job_id;
	}

	public ArrayList<DegreeBean> getGroups() {
		return groups;
	}

	public ArrayList<JobBean> getJob() {
		return job;
	}
}
