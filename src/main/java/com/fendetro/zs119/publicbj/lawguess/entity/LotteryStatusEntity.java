/*
 * Holds a lottery status result: result code, message and a DataBean with state, win flag and its
 * own message.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

/**
 * quizzes/GetPrize 的结果：抽奖状态、是否中奖与提示
 */
public class LotteryStatusEntity {
	public static class DataBean {
		private int state;
		/**
		 * is_win is a String here, while RoundLotteryResultEntity keeps its is_win as an int.
		 */
		private String is_win;
		private String msg;

		public int getState() {
			return state;
		}

		public String getIs_win() {
			return is_win;
		}

		public String getMsg() {
			return msg;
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
