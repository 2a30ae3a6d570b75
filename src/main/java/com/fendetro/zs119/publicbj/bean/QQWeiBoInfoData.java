/*
 * Serializable type holding only a version id and no fields.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 腾讯微博返回的 data（没有代码读取其字段）
 */
public class QQWeiBoInfoData implements Serializable {

	private static final long serialVersionUID = 1L;
}
