/*
 * Serializable holder for an address, a latitude, a longitude and a help type, all kept as
 * strings. Being Serializable, it can travel as an Intent extra, and the coordinates must be
 * parsed before any arithmetic.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;

/**
 * 当前位置与求助类型，随定位广播 dangerBean 传递
 */
public class DangerBean implements Serializable {

	/**
	 * Fixed version id; changing it breaks reading instances serialized under the old value.
	 */
	private static final long serialVersionUID = 1L;

	private String addr;
	private String latitude;
	private String longitude;
	private String type;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
