/*
 * Serializable holder for one filing record with four String fields, set and read through plain
 * getters and setters that do no validation or conversion.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

public class BeianBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String beianid;		//备案Id
	private String subdate;		//生成时间
	private String gcmc;			//工程名称
	private String ischeck;		//登记状态
	 
	public String getBeianid() {
		return beianid;
	}
	public void setBeianid(String beianid) {
		this.beianid = beianid;
	}
	public String getSubdate() {
		return subdate;
	}
	public void setSubdate(String subdate) {
		this.subdate = subdate;
	}
	public String getGcmc() {
		return gcmc;
	}
	public void setGcmc(String gcmc) {
		this.gcmc = gcmc;
	}
	public String getIscheck() {
		return ischeck;
	}
	public void setIscheck(String ischeck) {
		this.ischeck = ischeck;
	}
	/**
	 * Prints all four fields in declaration order; a field never set shows as the text null.
	 */
	@Override
	public String toString() {
		return "BeianBean [beianid=" + beianid + ", subdate=" + subdate
				+ ", gcmc=" + gcmc + ", ischeck=" + ischeck + "]";
	}
	
	
	
}
