/*
 * Holds the final ranking result: a DataBean carrying the user's own rank rows and three prize
 * lists, all sharing one row type of rank, name, score, duration and two labels.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

import java.util.List;

/**
 * quizzes/GetFinallist 的结果：本人名次与一、二、三等奖名单
 */
public class FinalRankingBean {
	public static class DataBean {
		public static class MyrankBean {
			private String rowNo;
			private String username;
			private String score;
			private String duration;
			private String sqname;
			private String jobname;

			public String getRowNo() {
				return rowNo;
			}

			public String getUsername() {
				return username;
			}

			public String getScore() {
				return score;
			}

			public String getDuration() {
				return duration;
			}

			public String getSqname() {
				return sqname;
			}

			public String getJobname() {
				return jobname;
			}
		}

		/**
		 * OneBean, TwoBean and ThreeBean add nothing to MyrankBean, so the same fields serve all
		 * four lists; the subclasses only give each list its own element type.
		 */
		public static class OneBean extends MyrankBean {
		}

		public static class TwoBean extends MyrankBean {
		}

		public static class ThreeBean extends MyrankBean {
		}

		/**
		 * myrank is a list even though it describes one person, so read it by index after checking
		 * for null or empty.
		 */
		private List<MyrankBean> myrank;
		private List<OneBean> one;
		private List<TwoBean> two;
		private List<ThreeBean> three;

		public List<MyrankBean> getMyrank() {
			return myrank;
		}

		public List<OneBean> getOne() {
			return one;
		}

		public List<TwoBean> getTwo() {
			return two;
		}

		public List<ThreeBean> getThree() {
			return three;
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
