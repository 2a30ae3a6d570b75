/*
 * Name and code of one unit. The fields are public, so callers can bypass the setters, and only
 * the name has a getter.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 单位（岗位）：名称与编号
 */
public class CompanyInfo {

	public String companyName;
	public String companyCode;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
}
