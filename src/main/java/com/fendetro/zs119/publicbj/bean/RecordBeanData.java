/*
 * Holds one entry of the data array in RecordBean. parseJSON copies five keys as strings, "" when
 * a key is missing, and returns this so RecordBean can add the result directly.
 */
package com.fendetro.zs119.publicbj.bean;

import org.json.JSONObject;

public class RecordBeanData extends BaseBean{
	
	public String resultid;//作品编号含有查询成绩的为真实编号，非查询成绩的为故意改造的，无实际意义
	public String type;//作品类型
	public String point;//考试成绩含有查询成绩的未真实成绩，非查询成绩的为故意修改的参数，无实际意义
	public String rank;//排名
	public String time;//首次提交时间

	@Override
	public RecordBeanData parseJSON(JSONObject inputJsonObj) {
		resultid=inputJsonObj.optString("resultid");
		type=inputJsonObj.optString("type");
		point=inputJsonObj.optString("point");
		rank=inputJsonObj.optString("rank");
		time=inputJsonObj.optString("time");
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
