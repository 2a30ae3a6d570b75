/*
 * Holds the winner list: result code, message and a list of name and phone pairs.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

import java.util.List;

/**
 * quizzes/GetPrizelist 的结果：获奖者姓名与手机号
 */
public class WinnerListEntity {
	public static class DataBean {
		private String name;
		private String phone;

		public String getName() {
			return name;
		}

		public String getPhone() {
			return phone;
		}
	}

	private int result;
	private String msg;
	/**
	 * data is the list itself, not a DataBean wrapping one as in the other results.
	 */
	private List<DataBean> data;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public List<DataBean> getData() {
		return data;
	}

}
