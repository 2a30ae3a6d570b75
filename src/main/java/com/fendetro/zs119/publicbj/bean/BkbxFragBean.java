/*
 * Serializable holder of one page of article beans and an integer total; both fields can only be
 * read.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 安全知识文章列表：一页文章和文章总数
 */
public class BkbxFragBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<BkbxFragDetailBean> list;
	private int count;

	public ArrayList<BkbxFragDetailBean> getList() {
		return list;
	}

	public int getCount() {
		return count;
	}
}
