/*
 * Holds a QR scan result: result code, message and a DataBean with quota, job id, grid id and job
 * name.
 */
package com.fendetro.zs119.publicbj.lawguess.entity;

/**
 * quizzes/ScanQRCode 的结果：店铺名额、岗位与网格
 */
public class QrCodeEntity {
	public static class DataBean {
		/**
		 * quota is an int, but both ids are strings and must be compared with equals.
		 */
		private int quota;
		private String jobid;
		private String wgid;
		private String jobname;

		public int getQuota() {
			return quota;
		}

		public String getJobid() {
			return jobid;
		}

		public String getWgid() {
			return wgid;
		}

		public String getJobname() {
			return jobname;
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
