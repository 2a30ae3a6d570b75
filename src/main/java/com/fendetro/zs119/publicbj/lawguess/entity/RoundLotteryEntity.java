/*
 * Holds a prize-eligibility result: result code, message and a DataBean with is_Prize, is_finish
 * and a message.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

/**
 * quizzes/GetIsPrize 的结果：是否有抽奖机会、是否已抽奖及提示
 */
public class RoundLotteryEntity {
	public static class DataBean {
		/**
		 * is_Prize is a String while is_finish is an int, so the two flags are tested differently.
		 */
		private String is_Prize;
		private int is_finish;
		private String msg;

		public String getIs_Prize() {
			return is_Prize;
		}

		public int getIs_finish() {
			return is_finish;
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
