/*
 * Holds one ranking page: result code and message, three top-level counters, and a DataBean
 * listing rows of rank, user, score, level, count, duration, job, portrait and sex.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

import java.util.List;

/**
 * quizzes/GetRankinglist 的结果：排行窗口、本人名次、入围名额与是否结束
 */
public class ShopRankingBean {
	public static class DataBean {
		/**
		 * Every row field is a String, even rowNo and score. Sorting them as text puts "10" before
		 * "9", so parse them first.
		 */
		public static class ListBean {
			private String rowNo;
			private String userid;
			private String username;
			private String score;
			private String levelname;
			private String num;
			private String duration;
			private String jobname;
			private String portrait;
			private String sex;

			public String getRowNo() {
				return rowNo;
			}

			public String getUserid() {
				return userid;
			}

			public String getUsername() {
				return username;
			}

			public String getScore() {
				return score;
			}

			public String getLevelname() {
				return levelname;
			}

			public String getNum() {
				return num;
			}

			public String getDuration() {
				return duration;
			}

			public String getJobname() {
				return jobname;
			}

			public String getPortrait() {
				return portrait;
			}

			public String getSex() {
				return sex;
			}
		}

		private List<ListBean> list;

		public List<ListBean> getList() {
			return list;
		}
	}

	private int result;
	private String msg;
	/**
	 * rankend, quota and myrank sit on the outer object beside data, not inside it, and are ints.
	 */
	private int rankend;
	private int quota;
	private int myrank;
	private DataBean data;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public int getRankend() {
		return rankend;
	}

	public int getQuota() {
		return quota;
	}

	public int getMyrank() {
		return myrank;
	}

	public DataBean getData() {
		return data;
	}

}
