/*
 * Holds the contest's global times and the open level, reached as getData().getList().
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

/**
 * 竞赛的全局时间（秒）与开放的关卡
 */
public class GlobalTimeEntity {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private ListBean list;

		public ListBean getList() {
			return list;
		}
	}

	/**
	 * Despite its name, ListBean is one object, not a list: data.list carries a single set of
	 * times plus level.
	 */
	public static class ListBean {
		/**
		 * All five times are strings while level is an int, so parse the times before comparing
		 * now with any end time.
		 */
		private String now;
		private String rankingEndtime;
		private String finalStarttime;
		private String finalEndtime;
		private String prizeEndtime;
		private int level;

		public String getNow() {
			return now;
		}

		public String getRankingEndtime() {
			return rankingEndtime;
		}

		public String getFinalStarttime() {
			return finalStarttime;
		}

		public String getFinalEndtime() {
			return finalEndtime;
		}

		public String getPrizeEndtime() {
			return prizeEndtime;
		}

		public int getLevel() {
			return level;
		}
	}
}
