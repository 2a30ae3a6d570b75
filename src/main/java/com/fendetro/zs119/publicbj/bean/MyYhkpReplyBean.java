/*
 * Serializable type holding only a version id and no fields.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 隐患排查详情中的一条回复（没有代码读取其字段）
 */
public class MyYhkpReplyBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
