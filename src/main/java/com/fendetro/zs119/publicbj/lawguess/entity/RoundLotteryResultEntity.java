/*
 * Holds one wheel draw: result code, message and a DataBean with the prize slot, title, message,
 * win flag and share link and title.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

import java.io.Serializable;

/**
 * quizzes/GetNewPrize 的结果：转盘停留的奖项与分享信息
 */
public class RoundLotteryResultEntity implements Serializable {
	/**
	 * The outer class and this nested class are both Serializable, so the whole result can travel
	 * in an Intent extra; a non-serializable member would make that throw.
	 */
	public static class DataBean implements Serializable {
		/**
		 * Prize slot; LotteryWheelView.luckyStart takes its absolute value modulo its six names
		 * before stopping there.
		 */
		private int index;
		private String title;
		private String msg;
		private int is_win;
		private String shareURL;
		private String shareTitle;

		public int getIndex() {
			return index;
		}

		public String getTitle() {
			return title;
		}

		public String getMsg() {
			return msg;
		}

		public int getIs_win() {
			return is_win;
		}

		public String getShareURL() {
			return shareURL;
		}

		public String getShareTitle() {
			return shareTitle;
		}
	}

	private int result;
	private String msg;
	private DataBean data;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public DataBean getData() {
		return data;
	}

}
