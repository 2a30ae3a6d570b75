/*
 * Parses a ranking summary response. The top-level user figures go into string and int fields, and
 * each element of the data array becomes a RecordBeanData appended to data in array order.
 * parseJSON resets data to a new empty list on every call, so repeated calls do not pile up
 * entries.
 */
package com.fendetro.zs119.publicbj.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordBean extends BaseBean{
	/*"userrank":"320","province":"河南","works":"1","result":"1","code":"200","data":[{
			"resultid":"hr463w1","type":"ioslevel","point":"1","rank":"80","time":"2013-11-19 15:37:58"},{"resultid":"hr463w2","type":"exam","point":"1","rank":"70","time":"2013-11-19 15:37:58"}]*/
	
	public int result;//返回参数操作结果 ,
	public int code;//返回参数错误码
	public String userrank;//用户在省内排名
	public String province;//用户所属省
	public String works;//用户提交的作品数（含有查询成绩的作品和非查询成绩的作品）
	public String guorank;
	public ArrayList<RecordBeanData> data;

	@Override
	public Object parseJSON(JSONObject inputJsonObj) {
		userrank=inputJsonObj.optString("userrank");
		province=inputJsonObj.optString("province");
		works=inputJsonObj.optString("works");
		// optInt converts a numeric string, so "result":"1" in the sample above gives 1; a missing
		// or non-numeric value gives 0.
		result=inputJsonObj.optInt("result");
		code=inputJsonObj.optInt("code");
		guorank=inputJsonObj.optString("guorank");
		data=new ArrayList<RecordBeanData>();
		// Entries are read only when result is 1; any other result leaves data as the empty list
		// created just above.
		if(result==1){
			JSONArray data_json=inputJsonObj.optJSONArray("data");
			for (int i = 0; i<data_json.length(); i++) {
				JSONObject obj=data_json.optJSONObject(i);
				RecordBeanData bean=new RecordBeanData();
				data.add(bean.parseJSON(obj));
			}
		}
		return this;
	}

	@Override
	public String toJSON() {
		return null;
	}

}
