/*
 * Serializable job entry with a string id and a name. createtime can be set but has no getter, so
 * nothing in this class reads it back.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 单位（职业）
 */
public class JobBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String job_name;
	private String createtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJob_name() {
		return job_name;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
