/*
 * Same shape as IspostionBaseBean but typed to ReportBean, with one item in ispostion and a list
 * in news, both null until set.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IspostionReportBaseBean implements Serializable {

	private static final long serialVersionUID = -3726302568690108096L;

	private ReportBean ispostion;
	private ArrayList<ReportBean> news;

	public ReportBean getIspostion() {
		return ispostion;
	}

	public void setIspostion(ReportBean ispostion) {
		this.ispostion = ispostion;
	}

	public ArrayList<ReportBean> getNews() {
		return news;
	}

	public void setNews(ArrayList<ReportBean> news) {
		this.news = news;
	}

}
