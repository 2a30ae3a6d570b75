/*
 * Serializable review reply: a result string and the list of reviewed questions, held in an
 * ArrayList so the bean stays serializable.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答题回顾（exam/reviewexam 的返回）
 */
public class ReviewBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	private ArrayList<ReviewBeanData> data;

	public String getResult() {
		return result;
	}

	public ArrayList<ReviewBeanData> getData() {
		return data;
	}
}
