/*
 * Wraps an int result, an int message and a list of DegreeBean items behind plain accessors; data
 * stays null until setData is called, so callers check it before iterating.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DegreeBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int result;
	private int message;
	private ArrayList<DegreeBean> data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getMessage() {
		return message;
	}

	public void setMessage(int message) {
		this.message = message;
	}

	public ArrayList<DegreeBean> getData() {
		return data;
	}

	public void setData(ArrayList<DegreeBean> data) {
		this.data = data;
	}

	/**
	 * The data list prints through its elements' own toString.
	 */
	@Override
	public String toString() {
		return "DegreeBaseBean [result=" + result + ", message=" + message
				+ ", data=" + data + "]";
	}

}
