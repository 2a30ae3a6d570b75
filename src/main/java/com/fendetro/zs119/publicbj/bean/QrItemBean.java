/*
 * Serializable record of one completed task entry for a QR code job. Every value is held as a
 * string, including the counts and the flags, and no member converts or checks them.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

public class QrItemBean implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = -2880834360636991423L;
	/**
	* 完成的id
	*/
	private String id;
	/**
	* 日期
	*/
	private String task_date;
	/**
	* 活动id
	*/
	private String job_id;
	/**
	* 任务类型
	*/
	private String task_type;
	/**
	* 任务名
	*/
	private String task_name;
	/**
	* 预期任务量
	*/
	private String task_expect;
	/**
	* 已完成的数量 显示用
	*/
	private String task_finish;
	/**
	* 已完成的数量 真实的
	*/
	private String task_finish_num;
	/**
	* 图片地址
	*/
	private String pic;
	/**
	* 是否已经下载过
	*/
	private String is_finish;
	/**
	* 是否备案:0否1是
	*/
	private String is_bund;
	/**
	* 填报二维码的说明
	*/
	private String explain;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTask_date() {
		return task_date;
	}
	public void setTask_date(String task_date) {
		this.task_date = task_date;
	}
	public String getJob_id() {
		return job_id;
	}
	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
	public String getTask_type() {
		return task_type;
	}
	public void setTask_type(String task_type) {
		this.task_type = task_type;
	}
	public String getTask_name() {
		return task_name;
	}
	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}
	public String getTask_expect() {
		return task_expect;
	}
	public void setTask_expect(String task_expect) {
		this.task_expect = task_expect;
	}
	/**
	 * task_finish is the count used for display and task_finish_num is the actual count. Both are
	 * strings, so any comparison with task_expect must parse them first, and the two may differ.
	 */
	public String getTask_finish() {
		return task_finish;
	}
	public void setTask_finish(String task_finish) {
		this.task_finish = task_finish;
	}
	public String getTask_finish_num() {
		return task_finish_num;
	}
	public void setTask_finish_num(String task_finish_num) {
		this.task_finish_num = task_finish_num;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getIs_finish() {
		return is_finish;
	}
	public void setIs_finish(String is_finish) {
		this.is_finish = is_finish;
	}
	/**
	 * is_bund stays as text, so it is compared as a string. No boolean conversion happens here.
	 */
	public String getIs_bund() {
		return is_bund;
	}
	public void setIs_bund(String is_bund) {
		this.is_bund = is_bund;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	
}
