/*
 * Holds one NewsBeanData item in ispostion apart from a list of further items in news; both are
 * plain serializable fields with accessors and stay null until set.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IspostionBaseBean implements Serializable {

	private static final long serialVersionUID = -3726302568690108096L;

	private NewsBeanData ispostion;
	private ArrayList<NewsBeanData> news;

	public NewsBeanData getIspostion() {
		return ispostion;
	}

	public void setIspostion(NewsBeanData ispostion) {
		this.ispostion = ispostion;
	}

	public ArrayList<NewsBeanData> getNews() {
		return news;
	}

	public void setNews(ArrayList<NewsBeanData> news) {
		this.news = news;
	}

}
