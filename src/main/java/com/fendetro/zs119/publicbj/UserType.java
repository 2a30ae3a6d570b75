package com.fendetro.zs119.publicbj;

/**
 * Fire safety roles a person can hold within a unit.
 */
public enum UserType {
	/**
	 * 单位领导
	 */
	Leader,
	/**
	 * 消防负责人
	 */
	Manager,
	/**
	 * 消防管理人
	 */
	HeadMan,
	/**
	 * 消防安全员
	 */
	DutyMan;
}
