/*
 * Serializable per-question review record whose fields are all public strings, so callers read and
 * write them directly without accessors.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 答题回顾的一题：题目、所选与正确的选项及其内容、分值与级别
 */
public class ReviewBeanData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	/**
	 * 所选选项，未答为 N
	 */
	public String selectanswer;
	public String useranswer;
	public String correctanswer;
	public String answer;
	public String point;
	public String level;
}
