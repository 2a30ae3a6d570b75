/*
 * Fills a question from an org.json object: the scalar fields come from optString, and each entry
 * of the options array becomes a QuestionOption, kept in array order.
 */
package com.fendetro.zs119.publicbj.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一道题：题目、选项、答案（A~D）与分值
 */
public class QuestionBean extends BaseBean {

	public String subjectid;
	public String title;
	public String answer;
	public String point;
	public List<QuestionOption> options;

	public String getAnswer() {
		return answer;
	}

	public String getPoint() {
		return point;
	}

	@Override
	public QuestionBean parseJSON(JSONObject inputJsonObj) {
		// optString yields an empty string, not null, when the key is missing.
		subjectid = inputJsonObj.optString("subjectid");
		title = inputJsonObj.optString("title");
		answer = inputJsonObj.optString("answer");
		point = inputJsonObj.optString("point");
		// A fresh list on each call, so parsing again replaces the options rather than appending;
		// a missing options array leaves the list empty.
		options = new ArrayList<QuestionOption>();
		JSONArray array = inputJsonObj.optJSONArray("options");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				QuestionOption option = new QuestionOption();
				option.parseJSON(array.optJSONObject(i));
				options.add(option);
			}
		}
		// Returns this so the call can be chained after construction.
		return this;
	}

	@Override
	public String toJSON() {
		// Always returns an empty string; no JSON is produced.
		return "";
	}
}
