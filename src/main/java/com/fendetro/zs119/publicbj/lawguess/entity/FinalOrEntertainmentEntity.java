/*
 * Holds the final-status result: message, result code and a DataBean with game type, game state
 * and the current, start and end times.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

/**
 * quizzes/GetFinalStatus 的结果：比赛类型（0 总决赛，1 娱乐赛）、状态与时间（秒）
 */
public class FinalOrEntertainmentEntity {
	public static class DataBean {
		private int gameType;
		private int gameState;
		/**
		 * now, finalStarttime and finalEndtime are strings, so they must be parsed before any time
		 * arithmetic.
		 */
		private String now;
		private String finalStarttime;
		private String finalEndtime;

		public int getGameType() {
			return gameType;
		}

		public int getGameState() {
			return gameState;
		}

		public String getNow() {
			return now;
		}

		public String getFinalStarttime() {
			return finalStarttime;
		}

		public String getFinalEndtime() {
			return finalEndtime;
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
