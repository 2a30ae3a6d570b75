/*
 * Parses a ranking response. userrank, guorank, province, result and code are read directly, and
 * when result is 1 each element of the data array is parsed into a RankBeanData and added in
 * order.
 */
package com.fendetro.zs119.publicbj.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankBean extends BaseBean{
	public int result;
	public int code;
	public String userrank;
	public String guorank;
	public String province;
	public ArrayList<RankBeanData> data;
	
	@Override
	public Object parseJSON(JSONObject inputJsonObj) {
		userrank = inputJsonObj.optString("userrank");
		guorank = inputJsonObj.optString("guorank");
		province = inputJsonObj.optString("province");
		result = inputJsonObj.optInt("result");
		code = inputJsonObj.optInt("code");
		// The list is created before the result check, so a response with any other result leaves
		// data empty rather than null.
		data = new ArrayList<RankBeanData>();
		if(result==1){
			JSONArray data_json = inputJsonObj.optJSONArray("data");
			for(int i=0;i<data_json.length();i++){
				JSONObject Obj = data_json.optJSONObject(i);
				RankBeanData bean = new RankBeanData();
				data.add(bean.parseJSON(Obj));
			}
		}
		return this;
	}
	
	@Override
	public String toJSON() {
		return null;
	}

}
