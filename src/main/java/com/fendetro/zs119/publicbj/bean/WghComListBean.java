/*
 * Wraps a list of WghCompleteInfoBean in a Serializable object; serializing it succeeds only if
 * the list's elements are themselves serializable.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WghComListBean implements Serializable{
	private static final long serialVersionUID = 6693077278063160641L;

	private ArrayList<WghCompleteInfoBean> list;

	public ArrayList<WghCompleteInfoBean> getList() {
		return list;
	}

	public void setList(ArrayList<WghCompleteInfoBean> list) {
		this.list = list;
	}
	
}
