/*
 * Holds one recommended item read from a JSON object and turns it into ContentValues for a
 * database row. parseJSON fills the five public string fields and returns the same instance, so it
 * can be chained right after construction. beanToValues then reads them back through the getters.
 * Call parseJSON or the setters first, because beanToValues writes only the fields that are
 * non-empty.
 */
package com.fendetro.zs119.publicbj.bean;

import android.content.ContentValues;
import android.text.TextUtils;

import org.json.JSONObject;

public class RecommenedZlzkBeanData extends BaseBean {

	private static final long serialVersionUID = -8981016206524532253L;

	public String issue_id;    
	public String title;     
	public String new_id;     
	public String new_time;
	public String new_pic;
	
	@Override
	public String toJSON() {
		return null;
	}

	/**
	 * optString yields "" for a missing key, so a field absent from the JSON ends up empty rather
	 * than null, and beanToValues later leaves it out.
	 */
	@Override
	public RecommenedZlzkBeanData parseJSON(JSONObject inputJsonObj) {
		issue_id = inputJsonObj.optString("issue_id");
		title = inputJsonObj.optString("title");
		new_id = inputJsonObj.optString("new_id");
		new_time = inputJsonObj.optString("new_time");
		new_pic = inputJsonObj.optString("new_pic");
		
		return this;
	}
	
	public ContentValues beanToValues(){
		ContentValues values = new ContentValues();
		// new_id is stored under the "_id" key, so it serves as the row identifier.
		// TextUtils.isEmpty treats null and "" alike, so an item without an id produces values
		// with no "_id" at all.
		if(!TextUtils.isEmpty(getNew_id())){
			values.put("_id", getNew_id());
		}
		if(!TextUtils.isEmpty(getTitle())){
			values.put("title", getTitle());
		}
		if(!TextUtils.isEmpty(getIssue_id())){
			values.put("issue_id", getIssue_id());
		}
		if(!TextUtils.isEmpty(getNew_time())){
			values.put("new_time", getNew_time());
		}
		if(!TextUtils.isEmpty(getNew_pic())){
			values.put("new_pic", getNew_pic());
		}
		return values;
	}

	public String getNew_id() {
		return new_id;
	}

	public void setNew_id(String new_id) {
		this.new_id = new_id;
	}

	public String getNew_time() {
		return new_time;
	}

	public void setNew_time(String new_time) {
		this.new_time = new_time;
	}
	
	public String getNew_pic() {
		return new_pic;
	}

	public void setNew_pic(String new_pic) {
		this.new_pic = new_pic;
	}

	public String getIssue_id() {
		return issue_id;
	}

	public void setIssue_id(String issue_id) {
		this.issue_id = issue_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
