package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * The common answer shape of the backend: a result flag, a code and the data.
 */
public class BaseDataBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	private String code;
	private String msg;
	private T data;

	public String getResult() {
		return result;
	}

	public String getCode() {
		return code;
	}

	/** The backend's message ("msg"). */
	public String getMessage() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
