/*
 * Mutable name and telephone pair for one emergency number; neither setter validates its input, so
 * null or empty text is accepted.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 报警电话（firepolice/PoliceTelephone 的 data 列表项）
 */
public class PoliceBean {

	private String name;
	private String telephone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
