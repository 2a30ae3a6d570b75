/*
 * Serializable holder for one task record: id, year_months, task name, effective time, type, f_id,
 * limits, status, progress, picture, username, unit, Major, Minor, finish_status and a
 * description. Every value is a string, including counts such as min_num, max_num and finish_num,
 * so any arithmetic needs the caller to parse them first. The class only stores what the setters
 * put in and does no parsing or checking.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

public class ZbjdDetailBean implements Serializable {

	private static final long serialVersionUID = -6604166491360803816L;

	private String id;
	
	private String year_months;
	
	private String task_name;
	
	private String effective_time;
	
	private String type;
	
	private String f_id;
	
	/**
	 * min_num and max_num are not checked against each other. Compare them as numbers only after
	 * parsing, because as strings "10" sorts before "9".
	 */
	private String min_num;
	
	private String max_num;
	
	private String status;
    
    private String finish_num;
    
    private String pic;
    
    private String username;
	
	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFinish_num() {
		return finish_num;
	}

	public void setFinish_num(String finish_num) {
		this.finish_num = finish_num;
	}

	public String getId() {
		return id;
	}

	public String getYear_months() {
		return year_months;
	}

	public String getTask_name() {
		return task_name;
	}

	public String getEffective_time() {
		return effective_time;
	}

	public String getType() {
		return type;
	}

	public String getF_id() {
		return f_id;
	}

	public String getMin_num() {
		return min_num;
	}

	public String getMax_num() {
		return max_num;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setYear_months(String year_months) {
		this.year_months = year_months;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public void setEffective_time(String effective_time) {
		this.effective_time = effective_time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	public void setMin_num(String min_num) {
		this.min_num = min_num;
	}

	public void setMax_num(String max_num) {
		this.max_num = max_num;
	}

	/**
	 * These fields are declared after the accessors above, but they belong to the same object and
	 * are serialized with the rest.
	 */
	private String unit;
	
	private String Major;
	
	private String Minor;
	
	private String finish_status;
	
	private String descripition;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getMajor() {
		return Major;
	}

	/**
	 * The parameter is lowercase and the field is capitalised, so the assignment reaches the field
	 * without this.
	 */
	public void setMajor(String major) {
		Major = major;
	}

	public String getMinor() {
		return Minor;
	}

	public void setMinor(String minor) {
		Minor = minor;
	}

	public String getFinish_status() {
		return finish_status;
	}

	public void setFinish_status(String finish_status) {
		this.finish_status = finish_status;
	}

	public String getDescripition() {
		return descripition;
	}

	public void setDescripition(String descripition) {
		this.descripition = descripition;
	}

}
