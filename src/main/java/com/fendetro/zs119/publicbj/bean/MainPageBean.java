/*
 * Parses the main page response. result and code are read from every object, while jointotal and
 * endtime are read from the nested data object only when result equals 1.
 */
package com.fendetro.zs119.publicbj.bean;

import org.json.JSONObject;

/**
 * 主页接口返回的实体
 */
public class MainPageBean extends BaseBean { 
	public int result;
	public int code;
	public String jointotal;
	public long endtime;
	
	@Override
	public MainPageBean parseJSON(JSONObject inputJsonObj) {
		result = inputJsonObj.optInt("result");
		code = inputJsonObj.optInt("code");
		// For any other result, jointotal and endtime keep their earlier values or their defaults.
		if(result == 1){
			JSONObject data_json = inputJsonObj.optJSONObject("data");
			jointotal = data_json.optString("jointotal");
			endtime = data_json.optLong("endtime");
		}
		return this;
	}

	@Override
	public String toJSON() { 
		return null;
	}
}
