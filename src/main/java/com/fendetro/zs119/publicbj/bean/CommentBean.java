/*
 * A comment with its id, author name, integer time and text, plus replies of the same type in
 * son_comment, so comments can nest; all fields are read-only here.
 */
package com.fendetro.zs119.publicbj.bean;

import java.util.ArrayList;

/**
 * 一条评论及其回复
 */
public class CommentBean {

	private String commentId;
	private String user_name;
	private int time;
	private String comment;
	private ArrayList<CommentBean> son_comment;

	public String getCommentId() {
		return commentId;
	}

	public String getUser_name() {
		return user_name;
	}

	public int getTime() {
		return time;
	}

	public String getComment() {
		return comment;
	}

	public ArrayList<CommentBean> getSon_comment() {
		return son_comment;
	}
}
