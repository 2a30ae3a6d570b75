/*
 * Read-only holder: with no setters, list stays null and total stays 0 unless something fills them
 * from outside.
 */
package com.fendetro.zs119.publicbj.bean;

import java.util.ArrayList;

/**
 * 跟帖列表：一页评论与评论总数
 */
public class CommentListBean {

	private ArrayList<CommentBean> list;
	private int total;

	public ArrayList<CommentBean> getList() {
		return list;
	}

	public int getTotal() {
		return total;
	}
}
