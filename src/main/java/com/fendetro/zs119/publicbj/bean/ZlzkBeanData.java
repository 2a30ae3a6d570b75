/*
 * Holds one entry of a JSON data array like the sample below and converts it to ContentValues for
 * storage. parseJSON fills issue_id, title, pic, create_time and isRecommend but not isRead, which
 * only setIsRead changes. beanToValues writes the non-empty fields and always writes isread and
 * isrecommend, defaulting each to "no".
 */
package com.fendetro.zs119.publicbj.bean;

import android.content.ContentValues;
import android.text.TextUtils;

import org.json.JSONObject;

public class ZlzkBeanData extends BaseBean {

	private static final long serialVersionUID = -1125649528205688807L;
	/*
	 *  "data" : [
        {
            "issue_id" : "3236",
            "title" : "[2013季刊第二期]《多喝凉开水防治奶结石等不能取代治疗》",
            "pic" : "",
            "isRecommend":"",
            "create_time" : "2013-07-01"
        },
        {
            "issue_id" : "3226",
            "title" : "[2013季刊第一期]《人体冻头多变形》",
            "pic" : "",
            "isRecommend":"",
            "create_time" : "2013-04-15"
        }
    ]
	 */
	public String issue_id;
	public String title;     
	public String pic;     
	public String create_time;
	public String isRead;
	public String isRecommend;
	
	@Override
	public String toJSON() {
		return null;
	}

	/**
	 * optString turns a missing key into "", so the sample's "pic":"" and a missing pic both leave
	 * pic empty.
	 */
	@Override
	public ZlzkBeanData parseJSON(JSONObject inputJsonObj) {
		issue_id = inputJsonObj.optString("issue_id");
		title = inputJsonObj.optString("title");
		pic = inputJsonObj.optString("pic");
		create_time = inputJsonObj.optString("create_time");
		isRecommend = inputJsonObj.optString("isRecommend");
		
		return this;
	}
	
	public ContentValues beanToValues(){
		ContentValues values = new ContentValues();
		// issue_id is stored under "_id", so it acts as the row key, and it is left out entirely
		// when empty.
		if(!TextUtils.isEmpty(getIssue_id())){
			values.put("_id", getIssue_id());
		}
		if(!TextUtils.isEmpty(getTitle())){
			values.put("title", getTitle());
		}
		if(!TextUtils.isEmpty(getPic())){
			values.put("pic", getPic());
		}
		if(!TextUtils.isEmpty(getCreate_time())){
			values.put("create_time", getCreate_time());
		}
		// Right after parseJSON, isRead is still null, so isread is written as "no" unless
		// setIsRead was given a non-empty string; for example, setIsRead("yes") writes "yes".
		if(!TextUtils.isEmpty(getIsRead())){
			values.put("isread", getIsRead());
		}else{
			values.put("isread", "no");
		}
		// The sample's "isRecommend":"" is empty, so it is written as "no".
		if(!TextUtils.isEmpty(getIsRecommend())){
			values.put("isrecommend", getIsRecommend());
		}else{
			values.put("isrecommend", "no");
		}
		return values;
	}

	public String getIssue_id() {
		return issue_id;
	}

	public void setIssue_id(String issue_id) {
		this.issue_id = issue_id;
	}

	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
