/*
 * Serializable, read-only version-check reply: result, latest version, upgrade flag and package
 * address.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 版本检查的结果：最新版本、是否提示升级与安装包地址
 */
public class VersionDetialInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	private String version;
	/**
	 * 1 提示升级
	 */
	private int isUpdate;
	private String url;

	public String getResult() {
		return result;
	}

	public String getVersion() {
		return version;
	}

	public int getIsUpdate() {
		return isUpdate;
	}

	public String getUrl() {
		return url;
	}
}
