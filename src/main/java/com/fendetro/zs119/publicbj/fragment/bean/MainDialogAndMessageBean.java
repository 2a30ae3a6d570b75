/*
 * Holds the result code and data for the home screen, with the user id, popup flag and picture,
 * new-message flag and timeLimit, exposed only through getters.
 */
package com.fendetro.zs119.publicbj.fragment.bean;

/**
 * 首页弹窗广告、临时用户id与新消息标志
 */
public class MainDialogAndMessageBean {

	/**
	 * Compared against expected codes by callers; stays 0 when never set.
	 */
	private int result;
	private DataBean data;

	public int getResult() {
		return result;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String userId;
		/**
		 * 1 显示弹窗
		 */
		private int is_show;
		private String pic;
		/**
		 * 1 有新消息
		 */
		private int is_newMsg;
		private int timeLimit;

		public String getUserId() {
			return userId;
		}

		public int getIs_show() {
			return is_show;
		}

		public String getPic() {
			return pic;
		}

		public int getIs_newMsg() {
			return is_newMsg;
		}

		public int getTimeLimit() {
			return timeLimit;
		}
	}
}
