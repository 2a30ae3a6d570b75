/*
 * Carries one news item between a JSON feed and a ContentValues row. parseJSON fills the fields
 * from a feed object, and beanToValues turns them into column values, storing newid under the _id
 * key. parseJSON never reads isRead or isRecommend, so on a freshly parsed item they are null and
 * beanToValues writes their defaults.
 */
package com.fendetro.zs119.publicbj.bean;

import android.content.ContentValues;
import android.text.TextUtils;

import org.json.JSONObject;

public class NewsBeanData extends BaseBean{
	private String new_content;
	
	public String getNew_content() {
		return new_content;
	}
	public void setNew_content(String new_content) {
		this.new_content = new_content;
	}
	
	/**
	 * 序号
	 */
	public String listorder;
	
	public String getListorder() {
		return listorder;
	}
	public void setListorder(String listorder) {
		this.listorder = listorder;
	}
	/**
	 * Each field from is_video through pic_small is put only when non-empty, so empty ones are
	 * simply absent from the returned values. The last five keys are always put, with "no" or an
	 * empty string as fallback. For example, an item with isRead null and video_duration "03:20"
	 * yields isread=no and video_duration=03:20.
	 */
	public ContentValues beanToValues(){
		ContentValues values = new ContentValues();
		if(!TextUtils.isEmpty(getIs_video())){
			values.put("is_video",getIs_video() );
		}
		if(!TextUtils.isEmpty(getNewid())){
			// The news id is stored under the _id key rather than under newid.
			values.put("_id",getNewid() );
		}
		if(!TextUtils.isEmpty(getIntroduction())){
			values.put("introduction", getIntroduction());
		}
		if(!TextUtils.isEmpty(getListorder())){
			values.put("listorder", getListorder());
		}
		if(!TextUtils.isEmpty(getTitle())){
			values.put("title", getTitle());
		}
		if(!TextUtils.isEmpty(getCreatetime())){
			values.put("createtime", getCreatetime());
		}
		if(!TextUtils.isEmpty(getPic())){
			values.put("pic", getPic() );
		}
		if(!TextUtils.isEmpty(getPic_small())){
			values.put("pic_small", getPic_small());
		}
		// isread and isrecommend fall back to "no" when empty, so both keys are present in every
		// result.
		if(!TextUtils.isEmpty(getIsRead())){
			values.put("isread", getIsRead());
		}else{
			values.put("isread","no" );
		}
		if(!TextUtils.isEmpty(getIsRecommend())){
			values.put("isrecommend", getIsRecommend());
		}else{
			values.put("isrecommend","no" );
		}
		// The video size, video duration and completion time fall back to an empty string rather
		// than being left out, so these keys are also present in every result.
		if(!TextUtils.isEmpty(getInitial_size())){
			values.put("initial_size", getInitial_size());
		}else{
			values.put("initial_size","" );
		}
		if(!TextUtils.isEmpty(getVideo_duration())){
			values.put("video_duration", getVideo_duration());
		}else{
			values.put("video_duration","" );
		}
		if(!TextUtils.isEmpty(getComplete_time())){
			values.put("complete_time", getComplete_time());
		}else{
			values.put("complete_time","" );
		}
		
		return values;
	}
	public String newid;
	public String introduction;//简介
	public String title;
	public String createtime;
	public String pic;
	public String pic_small;
	public String is_video;
	public String isRead;
	/**
	 * 是推荐的新闻
	 */
	public String isRecommend;

	/**
	 * 视频文件的大小
	 */
	public String initial_size;
	/**
	 * 视频的时长
	 */
	public String video_duration;
	/**
	 * 下载完成的数据
	 */
	public String complete_time;

	public String getComplete_time() {
		return complete_time;
	}
	public void setComplete_time(String complete_time) {
		this.complete_time = complete_time;
	}
	public String getVideo_duration() {
		return video_duration;
	}
	public void setVideo_duration(String video_duration) {
		this.video_duration = video_duration;
	}
	public String getInitial_size() {
		return initial_size;
	}
	public void setInitial_size(String initial_size) {
		this.initial_size = initial_size;
	}
	public String getIsRecommend() {
		return isRecommend;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	public String getNewid() {
		return newid;
	}
	public void setNewid(String newid) {
		this.newid = newid;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPic_small() {
		return pic_small;
	}
	public void setPic_small(String pic_small) {
		this.pic_small = pic_small;
	}
	public String getIsRead() {
		return isRead;
	}
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	public String getIs_video() {
		return is_video;
	}
	public void setIs_video(String is_video) {
		this.is_video = is_video;
	}





	@Override
	public NewsBeanData parseJSON(JSONObject inputJsonObj) {
		// optString gives an empty string for a missing key, so the parsed fields are non-null,
		// and empty ones are later skipped by beanToValues.
		newid = inputJsonObj.optString("newid");
		introduction = inputJsonObj.optString("introduction");
		title = inputJsonObj.optString("title");
		createtime = inputJsonObj.optString("createtime");
		pic = inputJsonObj.optString("pic");
		pic_small = inputJsonObj.optString("pic_small");
		is_video = inputJsonObj.optString("is_video");
		listorder =inputJsonObj.optString("listorder");
		complete_time = inputJsonObj.optString("complete_time");
		video_duration = inputJsonObj.optString("video_duration");
		initial_size = inputJsonObj.optString("initial_size");
		return this;
	}

	/**
	 * Returns null, so this bean cannot be turned back into JSON through this method.
	 */
	@Override
	public String toJSON() {
		return null;
	}
}
