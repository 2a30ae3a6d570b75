/*
 * Serializable pairing of one recommended RecommenedZlzkBeanData with a list of ZlzkBeanData
 * entries. Both are set through the setters, and nothing here parses JSON.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ZlzkFirbean implements Serializable{
	private static final long serialVersionUID = -3384621774263677043L;

	//推荐期刊
	private RecommenedZlzkBeanData news;
	
	private ArrayList<ZlzkBeanData> issue;
	
	public RecommenedZlzkBeanData getNews() {
		return news;
	}

	public void setNews(RecommenedZlzkBeanData news) {
		this.news = news;
	}

	public ArrayList<ZlzkBeanData> getIssue() {
		return issue;
	}

	public void setIssue(ArrayList<ZlzkBeanData> issue) {
		this.issue = issue;
	}
}
