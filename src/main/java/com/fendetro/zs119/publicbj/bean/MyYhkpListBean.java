/*
 * Serializable holder for one page of the hazard report list: an int result flag, a totalcount
 * held as a string, and the MyYhkpListInfoBean items in data.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyYhkpListBean implements Serializable {
	private static final long serialVersionUID = -1055631506677825725L;

	private int result;
	
	/**
	 * totalcount is a String, so callers must parse it before using it as a number.
	 */
	private String totalcount;
	
	private ArrayList<MyYhkpListInfoBean> data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public ArrayList<MyYhkpListInfoBean> getData() {
		return data;
	}

	public void setData(ArrayList<MyYhkpListInfoBean> data) {
		this.data = data;
	}
	
	
}
