/*
 * Serializable holder for one department row with nine String fields, all read and written through
 * plain getters and setters without checks or conversion. toString prints every field in
 * declaration order, which makes a whole record readable in one log line.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

public class DeptBean implements Serializable {

	private static final long serialVersionUID = 8860483167911740854L;

	private String id;
	private String department_name;	//部门名称
	private String group;		//信用积分组别
	/**
	 * Unlike DepartmentBean.num this is a String, so the count arrives as text and must be parsed
	 * before any arithmetic.
	 */
	private String num;			//组别内部门数量
	private String max_num;		//每个组内的部门需要承担的最大数量
	private String createtime;	//部门创建时间
	/**
	 * Also a String, so credit values need parsing before they are compared; compared as text,
	 * "10" sorts before "9".
	 */
	private String credit;		//部门信用分
	private String job_id;		//部门承担岗位
	/**
	 * A single String; nothing here parses whatever it holds.
	 */
	private String zb_user_id;	//已经在值班的用户信息
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDepartment_name() {
		return department_name;
	}
	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getMax_num() {
		return max_num;
	}
	public void setMax_num(String max_num) {
		this.max_num = max_num;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getJob_id() {
		return job_id;
	}
	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
	public String getZb_user_id() {
		return zb_user_id;
	}
	public void setZb_user_id(String zb_user_id) {
		this.zb_user_id = zb_user_id;
	}
	
	@Override
	public String toString() {
		return "DeptBean [id=" + id + ", department_name=" + department_name
				+ ", group=" + group + ", num=" + num + ", max_num="
				+ max_num + ", createtime=" + createtime + ", credit="
				+ credit + ", job_id=" + job_id + ", zb_user_id=" + zb_user_id
				+ "]";
	}
}
