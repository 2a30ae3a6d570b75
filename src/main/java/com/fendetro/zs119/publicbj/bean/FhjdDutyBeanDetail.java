/*
 * Carries no fields of its own, only the serialization version id.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * FhjdDutyBean 中的一条值班明细（没有代码读取其字段）
 */
public class FhjdDutyBeanDetail implements Serializable {

	private static final long serialVersionUID = 1L;
}
