/*
 * Serializable holder for one published document. It keeps the id, type id and type name, title,
 * overview, content, publish date, and editor id and name, all as strings. There is no logic: each
 * field has a plain getter and setter, and nothing is parsed or checked, so dates and ids stay in
 * their received text form.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

public class PersonDetailBean implements Serializable{ 
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = 724780205160368297L;
	/**
	 * 文件主键
	 */
	private String f_id;
	/**
	 * 文件类型
	 */
	private String f_type_id;
	/**
	 * 文件标题
	 */
	private String f_title;
	/**
	 * 文件简介
	 */
	private String f_overview;
	/**
	 * 文件内容
	 */
	private String f_content;
	/**
	 * 发文时间
	 */
	private String f_pubdate;
	/**
	 * 发布人id
	 */
	private String f_editorid;
	/**
	 * 文件类型
	 */
	private String f_type;
	/**
	 * 发布人
	 */
	private String f_editorname;

	public String getF_id() {
		return f_id;
	}
	public void setF_id(String f_id) {
		this.f_id = f_id;
	}
	/**
	 * f_type_id and f_type are separate fields, and this class does not keep them consistent with
	 * each other.
	 */
	public String getF_type_id() {
		return f_type_id;
	}
	public void setF_type_id(String f_type_id) {
		this.f_type_id = f_type_id;
	}
	public String getF_title() {
		return f_title;
	}
	public void setF_title(String f_title) {
		this.f_title = f_title;
	}
	public String getF_overview() {
		return f_overview;
	}
	public void setF_overview(String f_overview) {
		this.f_overview = f_overview;
	}
	public String getF_content() {
		return f_content;
	}
	public void setF_content(String f_content) {
		this.f_content = f_content;
	}
	public String getF_pubdate() {
		return f_pubdate;
	}
	public void setF_pubdate(String f_pubdate) {
		this.f_pubdate = f_pubdate;
	}
	public String getF_editorid() {
		return f_editorid;
	}
	public void setF_editorid(String f_editorid) {
		this.f_editorid = f_editorid;
	}
	public String getF_type() {
		return f_type;
	}
	public void setF_type(String f_type) {
		this.f_type = f_type;
	}
	public String getF_editorname() {
		return f_editorname;
	}
	public void setF_editorname(String f_editorname) {
		this.f_editorname = f_editorname;
	}
	
	
	
}
