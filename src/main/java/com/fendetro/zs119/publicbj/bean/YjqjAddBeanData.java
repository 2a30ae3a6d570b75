/*
 * Mutable holder of an int result and a string code; an unset result reads as 0.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 隐患快拍区域检查（firedanger/check）的返回
 */
public class YjqjAddBeanData {

	private int result;
	private String code;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
