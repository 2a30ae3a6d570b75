/*
 * Notice query reply: total is the overall count while data holds only the current page, so
 * data.size() can be smaller.
 */
package com.fendetro.zs119.publicbj.bean;

import java.util.List;

/**
 * 公告查询的返回：结果、总条数与本页公告
 */
public class GgtzJsonBean {

	private int result;
	private int total;
	private List<GgtzBean> data;

	public int getResult() {
		return result;
	}

	public int getTotal() {
		return total;
	}

	public List<GgtzBean> getData() {
		return data;
	}
}
