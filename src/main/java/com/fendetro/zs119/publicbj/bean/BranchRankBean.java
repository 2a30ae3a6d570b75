/*
 * One leaderboard entry with user id, points, avatar and name, all strings with getters and
 * setters. The rank is not stored here; BranchRankAdapter derives it from the row position.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 排行榜中的一名用户（users/rank 的 rank 数组）
 */
public class BranchRankBean {

	private String userId;
	private String point;
	private String avatar;
	private String username;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
