/*
 * Serializable type holding only a version id and no fields.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * WghComListBean 中的一项（没有代码读取其字段）
 */
public class WghCompleteInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
