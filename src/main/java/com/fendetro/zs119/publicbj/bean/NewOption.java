/*
 * Serializable wrapper whose only field is the options list; getOptions returns null until that
 * list is filled.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 以对象包着的选项数组
 */
public class NewOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Option> options;

	public List<Option> getOptions() {
		return options;
	}
}
