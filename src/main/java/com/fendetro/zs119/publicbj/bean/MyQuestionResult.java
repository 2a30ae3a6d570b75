/*
 * Holds a question list response: result, tinum and the MyQuestion items in data, exposed through
 * plain getters and setters, with no parsing of its own.
 */
package com.fendetro.zs119.publicbj.bean;

import java.util.List;

public class MyQuestionResult {

	private String result;
	private String tinum;
	private List<MyQuestion> data;



	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTinum() {
		return tinum;
	}

	public void setTinum(String tinum) {
		this.tinum = tinum;
	}

	public List<MyQuestion> getData() {
		return data;
	}

	public void setData(List<MyQuestion> data) {
		this.data = data;
	}

}
