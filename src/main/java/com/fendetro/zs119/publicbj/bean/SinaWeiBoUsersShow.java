/*
 * Serializable user record; id is stored, but only name has a getter.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 新浪微博 users/show 返回的用户信息
 */
public class SinaWeiBoUsersShow implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public String getName() {
		return name;
	}
}
