/*
 * One ranking entry: parseJSON copies devicetoken, phone, point and rank as strings, with
 * optString giving an empty string for any missing key.
 */
package com.fendetro.zs119.publicbj.bean;

import org.json.JSONObject;

public class RankBeanData extends BaseBean{
	public String devicetoken;
	public String phone;
	public String point;
	public String rank;
	
	@Override
	public RankBeanData parseJSON(JSONObject inputJsonObj) {
		devicetoken = inputJsonObj.optString("devicetoken");
		phone = inputJsonObj.optString("phone");
		point = inputJsonObj.optString("point");
		rank = inputJsonObj.optString("rank");
		return this;
	}
	
	@Override
	public String toJSON() {
		return null;
	}

}
