/*
 * A coin record with event id, user id, time and app id as strings; it only has setters, so this
 * class offers no way to read the values.
 */
package com.fendetro.zs119.publicbj.bean;

/**
 * 一条金币记录
 */
public class CoinBean {

	private String event_id;
	private String userid;
	private String coin_time;
	private String appid;

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setCoin_time(String coin_time) {
		this.coin_time = coin_time;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
}
