/*
 * Groups a classes string with its list of ZbjdDetailBean tasks. It also carries recordType and
 * taskId, which the field comments describe as marking a row as a button or a detail and naming
 * the tapped item. It is a plain Serializable holder filled through the setters.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ZbjdDataBean implements Serializable{

	private static final long serialVersionUID = -6604166491360803816L;
	
	//数据列表，参数待定
	private String classes;
	
	private ArrayList<ZbjdDetailBean> task;
	
	private int recordType;//0是按钮1是明细
	
	private String taskId;//pos点击id
	public String getClasses() {
		return classes;
	}
	public void setClasses(String classes) {
		this.classes = classes;
	}
	public ArrayList<ZbjdDetailBean> getTask() {
		return task;
	}
	public void setTask(ArrayList<ZbjdDetailBean> task) {
		this.task = task;
	}
	public int getRecordType() {
		return recordType;
	}
	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
