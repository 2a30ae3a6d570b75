/*
 * Serializable, read-only group entry whose id is a string, not a number, alongside its display
 * name.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 身份（组别）
 */
public class DegreeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String groups_name;

	public String getId() {
		return id;
	}

	public String getGroups_name() {
		return groups_name;
	}
}
