/*
 * Read-only ranking entry: an int user id plus name, avatar and point strings; point must be
 * parsed before any numeric ordering.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 排名列表中的一名用户
 */
public class TeamWithinNotice {

	private int userId;
	private String username;
	private String avatar;
	private String point;

	public int getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getPoint() {
		return point;
	}
}
