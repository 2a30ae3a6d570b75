/*
 * Parses the response to a submitted answer by branching on result. A result of 1 fills the score
 * and ranking fields from the nested data object, and 0 fills code and errormeg from the top
 * level. Any other result leaves every field except result at its default. parseJSON never sets
 * currRank; only setCurrRank changes it.
 */
package com.fendetro.zs119.publicbj.bean;

import org.json.JSONObject;

public class SubAnswerResult extends BaseBean {
	/**{"result":"1","code":"200","data":{"anwserpoint":"79","pointrule":"1","points":"79",
	 * "totalpoint":"105","point":"105","rank":"2","guorank":"13","province":"6","prize":"1"}}
	 */
	public String anwserpoint;
	public String points;
	public String prize;
	public String totalpoint;
	public int code;
	public String errormeg;
	public int result;
	public String level;
	public String resultid;
	public String point;
	public String rank;
	public String guorank;
	public String province;
	public String submit;
	public String Android;
	//当前排名
	private String currRank;
	public String getCurrRank() {
		return currRank;
	}
	public void setCurrRank(String currRank) {
		this.currRank = currRank;
	}
	@Override
	public Object parseJSON(JSONObject inputJsonObj) {
		result = inputJsonObj.optInt("result");
		// In the sample above, result "1" takes this branch and stores points "79" and totalpoint
		// "105" as strings, with no numeric conversion.
		if(result==1) {
			JSONObject data = inputJsonObj.optJSONObject("data");
			resultid = data.optString("resultid");
			level = data.optString("level");
			anwserpoint = data.optString("anwserpoint");
			points = data.optString("points");
			totalpoint = data.optString("totalpoint");
			point = data.optString("point");
			rank = data.optString("rank");
			guorank = data.optString("guorank");
			province = data.optString("province");
			prize = data.optString("prize");
			submit = data.optString("submit");
			Android = data.optString("Android");
		} else if(result==0) {
			code = inputJsonObj.optInt("code");
			errormeg = inputJsonObj.optString("errormeg");
		}
		return this;
	}
	@Override
	public String toJSON() {
		return null;
	}
}
