/*
 * Serializable type holding only a version id and no fields.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 未下发的二维码随机数（没有代码读取其字段）
 */
public class QrInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
