/*
 * Wraps a string result code together with the list of pushed InfoBean messages; both are
 * read-only.
 */
package com.fendetro.zs119.publicbj.bean;

import java.util.ArrayList;

/**
 * 推送消息接口的结果
 */
public class InfoBean_System {

	private String result;
	private ArrayList<InfoBean> data;

	public String getResult() {
		return result;
	}

	public ArrayList<InfoBean> getData() {
		return data;
	}
}
