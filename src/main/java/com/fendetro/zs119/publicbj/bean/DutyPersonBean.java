/*
 * Serializable holder of a single name; with no setter, it stays null unless filled externally.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 值班人员
 */
public class DutyPersonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;

	public String getUsername() {
		return username;
	}
}
