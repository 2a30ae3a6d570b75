/*
 * A result string plus a nested UrlBean; getUrl can be null, so check it before calling getTsjz.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 首页位置新闻的返回：结果与各页面地址（tsjz 逃生救助）
 */
public class NewsBean {

	private String result;
	private UrlBean url;

	public String getResult() {
		return result;
	}

	public UrlBean getUrl() {
		return url;
	}

	public static class UrlBean {

		private String tsjz;

		public String getTsjz() {
			return tsjz;
		}
	}
}
