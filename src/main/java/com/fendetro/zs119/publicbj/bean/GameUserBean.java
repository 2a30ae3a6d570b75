/*
 * Read-only contest profile whose numeric values (gold, credits, win and lose counts) arrive as
 * strings. Callers must parse them and must handle null or non-numeric text.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 竞赛用户信息
 */
public class GameUserBean {

	private String username;
	private String avatar;
	private String phone;
	private String gold;
	private String credits;
	private String win_num;
	private String lose_num;
	private String declaration;
	private String job;
	/**
	 * Id that goes with job; department and departmentId form the same name-and-id pair.
	 */
	private String jobId;
	private String department;
	private String departmentId;
	/**
	 * Flag kept as a string; this class does not interpret its values.
	 */
	private String is_zb;

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getPhone() {
		return phone;
	}

	public String getGold() {
		return gold;
	}

	public String getCredits() {
		return credits;
	}

	public String getWin_num() {
		return win_num;
	}

	public String getLose_num() {
		return lose_num;
	}

	public String getDeclaration() {
		return declaration;
	}

	public String getJob() {
		return job;
	}

	public String getJobId() {
		return jobId;
	}

	public String getDepartment() {
		return department;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public String getIs_zb() {
		return is_zb;
	}
}
