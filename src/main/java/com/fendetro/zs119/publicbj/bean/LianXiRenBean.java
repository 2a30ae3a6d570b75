/*
 * Mutable name and number pair for one emergency contact.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 紧急联系人，空位的姓名与号码为空串
 */
public class LianXiRenBean {

	/**
	 * Both fields start as empty strings, so the getters return null only after a setter stores
	 * null.
	 */
	private String name = "";
	private String telNum = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}
}
