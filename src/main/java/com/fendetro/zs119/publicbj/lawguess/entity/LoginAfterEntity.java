/*
 * Holds a player's join or profile result: result code and message, plus a DataBean with the
 * user's profile and their ranking record. All nested values are read through getters only.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

/**
 * quizzes/UserJoin 与 quizzes/GetUserInfo 的结果：参赛者信息与排位赛记录
 */
public class LoginAfterEntity {
	public static class DataBean {
		public static class UserinfoBean {
			/**
			 * Every profile field is a String, including level and both ids, so numeric use of
			 * level needs parsing.
			 */
			private String userid;
			private String username;
			private String phone;
			private String sex;
			private String portrait;
			private String level;
			private String leveldetail;
			private String wgh_id;
			private String job_id;
			private String wgname;
			private String jobname;

			public String getUserid() {
				return userid;
			}

			public String getUsername() {
				return username;
			}

			public String getPhone() {
				return phone;
			}

			public String getSex() {
				return sex;
			}

			public String getPortrait() {
				return portrait;
			}

			public String getLevel() {
				return level;
			}

			public String getLeveldetail() {
				return leveldetail;
			}

			public String getWgh_id() {
				return wgh_id;
			}

			public String getJob_id() {
				return job_id;
			}

			public String getWgname() {
				return wgname;
			}

			public String getJobname() {
				return jobname;
			}
		}

		/**
		 * DtjlBean is the ranking record. score and duration are strings, but num, now and
		 * rankingEndtime are ints, unlike the string times in GlobalTimeEntity. So now 100 against
		 * rankingEndtime 160 can be subtracted directly, leaving 60.
		 */
		public static class DtjlBean {
			private String score;
			private String duration;
			private int num;
			private int now;
			private int rankingEndtime;

			public String getScore() {
				return score;
			}

			public String getDuration() {
				return duration;
			}

			public int getNum() {
				return num;
			}

			public int getNow() {
				return now;
			}

			public int getRankingEndtime() {
				return rankingEndtime;
			}
		}

		/**
		 * Either part may be null when absent; each getter returns the field without checks.
		 */
		private UserinfoBean userinfo;
		private DtjlBean dtjl;

		public UserinfoBean getUserinfo() {
			return userinfo;
		}

		public DtjlBean getDtjl() {
			return dtjl;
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
