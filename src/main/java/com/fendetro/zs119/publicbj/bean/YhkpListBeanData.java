/*
 * Serializable container for a list response. result and totalcount are kept as strings exactly as
 * set, and data holds the YhkpListBean entries. Nothing here fills the fields; callers use the
 * setters.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YhkpListBeanData<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private String result;

	private String totalcount;

	private ArrayList<YhkpListBean> data;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String geTtotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public ArrayList<YhkpListBean> getData() {
		return data;
	}

	public void setData(ArrayList<YhkpListBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return null;
	}
	
}
