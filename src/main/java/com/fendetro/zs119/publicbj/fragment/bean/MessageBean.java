/*
 * Holds a result code and a list of messages, each with sender and receiver ids and names, send
 * time, content and read flag, all as strings.
 */
package com.fendetro.zs119.publicbj.fragment.bean;

import java.util.List;

/**
 * 个人消息与系统消息列表
 */
public class MessageBean {

	private int result;
	private List<DatalistBean> datalist;

	public int getResult() {
		return result;
	}

	public List<DatalistBean> getDatalist() {
		return datalist;
	}

	/**
	 * 一条消息
	 */
	public static class DatalistBean {
		/**
		 * 0 未读
		 */
		private String is_read;
		private String sourceuserid;
		private String sourcename;
		private String destuserid;
		private String destname;
		private String sendtime;
		private String content;

		/**
		 * is_read is a String, so the unread test must compare text such as "0" with equals, not
		 * an int.
		 */
		public String getIs_read() {
			return is_read;
		}

		public String getSourceuserid() {
			return sourceuserid;
		}

		public String getSourcename() {
			return sourcename;
		}

		public String getDestuserid() {
			return destuserid;
		}

		public String getDestname() {
			return destname;
		}

		public String getSendtime() {
			return sendtime;
		}

		public String getContent() {
			return content;
		}
	}
}
