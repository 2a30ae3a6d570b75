/*
 * Serializable holder for one department's fields, read and written through plain getters and
 * setters with no checks or conversion; every field is a String except num, which is an int.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

public class DepartmentBean implements Serializable {
	private static final long serialVersionUID = -4347928396570091413L;

	private String id; 
	private String department_name;	//	部门名称	 
    private String groups;	//用户的所属组
    /**
     * As a primitive this defaults to 0 when never set, while the String fields default to null.
     */
    private int num;//部门人数
    private String createtime;//创建时间
    private String job_id;//可承担岗位
    private String all_credit;//总分
    /**
     * Has no label and is kept apart from all_credit; both are stored as text, so numeric use
     * needs parsing.
     */
    private String credit;
    private String zb_user_id;
    private String max_num;//折抵最大次数
    /**
     * Distinct from groups above: setGroup and setGroups write different fields and are easy to
     * confuse.
     */
    private String group;//积分组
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
	public String getGroups() {
		return groups;
	}
	public void setGroups(String groups) {
		this.groups = groups;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getJob_id() {
		return job_id;
	}
	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
	public String getAll_credit() {
		return all_credit;
	}
	public void setAll_credit(String all_credit) {
		this.all_credit = all_credit;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getZb_user_id() {
		return zb_user_id;
	}
	public void setZb_user_id(String zb_user_id) {
		this.zb_user_id = zb_user_id;
	}
	public String getMax_num() {
		return max_num;
	}
	public void setMax_num(String max_num) {
		this.max_num = max_num;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	} 
    
    
}
