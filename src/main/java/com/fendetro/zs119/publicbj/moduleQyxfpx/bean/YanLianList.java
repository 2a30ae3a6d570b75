/*
 * Data holders for drill records: YanLianList wraps a list of YanLian entries, and each YanLian is
 * a Serializable record whose fields match the JSON keys shown in its Javadoc sample. Every
 * YanLian field is a string except status and type, which are ints. Status ties one status code to
 * the label, text colour, button text and button background used to show it. Nothing here converts
 * or checks values; the getters and setters only store and return what they are given.
 */
package com.fendetro.zs119.publicbj.moduleQyxfpx.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YanLianList{
	
	/**
	 * Stays null until setList is called; getList returns the same reference that was set, not a
	 * copy.
	 */
	private ArrayList<YanLian> list;

	public ArrayList<YanLian> getList() {
		return list;
	}

	public void setList(ArrayList<YanLian> list) {
		this.list = list;
	}

	

	/**jsonBean数据转换成Bean
	 * "wgh_id":"110000003470",
            "wgh_area":"110000",
            "job_id":"4",
            "yl_name":"新测试",
            "yl_time":"2014-12-10 至 2014-12-11",
            "yl_type":"",
            "yl_content":"有事道",
            "yl_pxjg":"我去",
            "yl_pxzs":"的点点滴滴天天",
            "status":3
	 */
	public static class YanLian implements Serializable{
		/**
		 * Fixed value so that serialized YanLian objects still load after field changes, as long
		 * as this number stays the same.
		 */
		private static final long serialVersionUID = -201075244888849159L;
		private String id;
		private String wgh_id;
		private String wgh_area;
		private String job_id;
		private String yl_name;
		private String yl_time;
		private String yl_type;
		private String yl_content;
		private String yl_pic;
		private String yl_pxjg;
		private String yl_pxzs;
		private String yl_username;
		/**
		 * Kept as an int because the sample JSON carries status as a bare number such as 3, while
		 * the other keys are quoted strings.
		 */
		private int status;
		private String attr;
		private int type;
		
		
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getWgh_id() {
			return wgh_id;
		}
		public void setWgh_id(String wgh_id) {
			this.wgh_id = wgh_id;
		}
		public String getWgh_area() {
			return wgh_area;
		}
		public void setWgh_area(String wgh_area) {
			this.wgh_area = wgh_area;
		}
		public String getJob_id() {
			return job_id;
		}
		public void setJob_id(String job_id) {
			this.job_id = job_id;
		}
		public String getYl_name() {
			return yl_name;
		}
		public void setYl_name(String yl_name) {
			this.yl_name = yl_name;
		}
		public String getYl_time() {
			return yl_time;
		}
		public void setYl_time(String yl_time) {
			this.yl_time = yl_time;
		}
		public String getYl_type() {
			return yl_type;
		}
		public void setYl_type(String yl_type) {
			this.yl_type = yl_type;
		}
		public String getYl_content() {
			return yl_content;
		}
		public void setYl_content(String yl_content) {
			this.yl_content = yl_content;
		}
		public String getYl_pic() {
			return yl_pic;
		}
		public void setYl_pic(String yl_pic) {
			this.yl_pic = yl_pic;
		}
		public String getYl_pxjg() {
			return yl_pxjg;
		}
		public void setYl_pxjg(String yl_pxjg) {
			this.yl_pxjg = yl_pxjg;
		}
		public String getYl_pxzs() {
			return yl_pxzs;
		}
		public void setYl_pxzs(String yl_pxzs) {
			this.yl_pxzs = yl_pxzs;
		}
		public String getYl_username() {
			return yl_username;
		}
		public void setYl_username(String yl_username) {
			this.yl_username = yl_username;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getAttr() {
			return attr;
		}
		public void setAttr(String attr) {
			this.attr = attr;
		}
		
		
	}
	
 /**
  * Groups one status code with its display name, text colour, button label and button background.
  * The constructor fills all five public fields, and nothing here maps codes to these values.
  */
 public static class Status{
	public int status;
	public String statusname;
	public int statusTextColor;
	public String btnText;
	public int btnBg;
	public Status(int status, String statusname,int statusTextColor,String btnText,int btnBg) {
		super();
		this.status = status;
		this.statusname = statusname;
		this.statusTextColor = statusTextColor;
		this.btnText = btnText;
		this.btnBg= btnBg;
	}
	 
 }
}
