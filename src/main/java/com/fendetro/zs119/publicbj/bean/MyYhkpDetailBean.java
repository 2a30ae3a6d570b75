/*
 * Serializable value object for one hazard report detail. It holds media URLs and durations,
 * coordinates, the reporter's contact fields, a type code with its text form, and lists of
 * pictures and replies. There is no logic: each field has a matching getter and setter, and
 * nothing checks or converts values, so coordinates and dates stay as the strings received.
 */
package com.fendetro.zs119.publicbj.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 隐患排查实体
 */
public class MyYhkpDetailBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps instances serialized by one build readable by another while
	 * the field set stays compatible.
	 */
	private static final long serialVersionUID = -4961220152593909622L;
	/**
	 * Report identifier, kept as a string and never parsed here.
	 */
	private String shootid;
	/**
	 * 视频的地址
	 */
	private String videourl;
	/**
	 * 发布时间
	 */
	private String subdate;
	/**
	 * 经度
	 */
	private String longitude;
	/**
	 * 纬度
	 */
	private String latitude;
	/**
	 * 类型1,火灾  2,交通  3,其它事故
	 */
	private String type;
	/**
	 * 内容
	 */
	private String description;
	/**
	 * 联系电话
	 */
	private String telephone;
	/**
	 * 用户名
	 */
	private String username;
	/**
	 * 身份证
	 */
	private String idcard;
	/**
	 * 录音地址（没有录音为空）
	 */
	private String audio;
	/**
	 * 录音时长
	 */
	private int audio_time;
	/**
	 * 视频时长
	 */
	private int video_time;
	/**
	 * 视频缩略图
	 */
	private String video_thumb;
	/**
	 * 地址
	 */
	private String addr;
	/**
	 * 类型
	 */
	private String str_type;
	
	/**
	 * 图片
	 */
	private ArrayList<PicUrlbean> pic;
	/**
	 * 回复
	 */
	private ArrayList<MyYhkpReplyBean> reply;
	
	public String getShootid() {
		return shootid;
	}
	public void setShootid(String shootid) {
		this.shootid = shootid;
	}
	public String getSubdate() {
		return subdate;
	}
	public void setSubdate(String subdate) {
		this.subdate = subdate;
	}
	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	/**
	 * type holds the code, while str_type holds a separate text form; this class does not keep the
	 * two consistent.
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public String getAudio() {
		return audio;
	}
	public void setAudio(String audio) {
		this.audio = audio;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getStr_type() {
		return str_type;
	}
	public void setStr_type(String str_type) {
		this.str_type = str_type;
	}
	/**
	 * The durations are ints, so an absent value reads as 0 rather than null, unlike the String
	 * fields.
	 */
	public int getAudio_time() {
		return audio_time;
	}
	public void setAudio_time(int audio_time) {
		this.audio_time = audio_time;
	}
	public int getVideo_time() {
		return video_time;
	}
	public void setVideo_time(int video_time) {
		this.video_time = video_time;
	}
	/**
	 * getPic and getReply return the stored ArrayList itself, so changes a caller makes to it show
	 * up in this bean.
	 */
	public ArrayList<PicUrlbean> getPic() {
		return pic;
	}
	public void setPic(ArrayList<PicUrlbean> pic) {
		this.pic = pic;
	}
	public ArrayList<MyYhkpReplyBean> getReply() {
		return reply;
	}
	public void setReply(ArrayList<MyYhkpReplyBean> reply) {
		this.reply = reply;
	}
	public String getVideo_thumb() {
		return video_thumb;
	}
	public void setVideo_thumb(String video_thumb) {
		this.video_thumb = video_thumb;
	}
}
