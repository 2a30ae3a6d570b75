/*
 * Holds one quiz question whose options exist in two forms: a Gson JSON string and a list of
 * Option objects. The two getters keep these in step, because each one overwrites the other field.
 * getOptionStr re-serializes the list whenever the list is non-null. getOptions re-parses the
 * string whenever the string is non-null, first as a JSON array of Option and otherwise through
 * NewOption.
 */
package com.fendetro.zs119.publicbj.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itotem.android.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 问题
 */

public class MyQuestion implements Serializable{ 
	private static final long serialVersionUID = 1L;
	/**
	 * 问题ID
	 */
	private String subjectid;
	/**
	 * 题目
	 */
	private String title;
	/**
	 * 答案
	 */
	private String answer;
	/**
	 * 知识点
	 */
	private String point;
	/**
	 * 级别
	 */
	private String level;
	/**
	 * 考察点
	 */
	private String checkpoint;

	/**
	 * 选项
	 */
	private String optionStr;
	
	/**
	 * 选项list
	 */
	private List<Option> options;
	
	
	
	@Override
	public String toString() {
		return "MyQuestion{" +
				"subjectid='" + subjectid + '\'' +
				", title='" + title + '\'' +
				", answer='" + answer + '\'' +
				", point='" + point + '\'' +
				", level='" + level + '\'' +
				", checkpoint='" + checkpoint + '\'' +
				", optionStr='" + optionStr + '\'' +
				", options=" + options +
				'}';
	}

	/**
	 * 获取题目的所有的选项的String
	 */
	public String getOptionStr() {
		// Serializing on each call keeps optionStr matching the current list. When the list is
		// null, the last stored string is returned unchanged.
		if (options != null) {
			Gson gson = new Gson();
			optionStr = gson.toJson(options);
		}
		return optionStr;
	}
	
	public void setOptionStr(String optionStr) {
		this.optionStr = optionStr;
	}

	public String getSubjectid() {
		return subjectid;
	}

	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCheckpoint() {
		return checkpoint;
	}

	public void setCheckpoint(String checkpoint) {
		this.checkpoint = checkpoint;
	}
	
	
	public List<Option> getOptions() {
		// The string takes priority here. While optionStr is non-null, each call re-parses it and
		// replaces options, so a list passed to setOptions survives only if getOptionStr has run
		// since then to refresh the string.
		if(optionStr!=null){
			Gson gson = new Gson();
			LogUtil.e("ContentValues", "optionStr===="+optionStr);
			try {
				// The anonymous TypeToken subclass keeps the generic List<Option> type at runtime,
				// which Gson needs in order to build Option elements instead of untyped maps.
				options = gson.fromJson(optionStr, new TypeToken<List<Option>>() {
				}.getType());
				LogUtil.e("ContentValues", "解析这是原有的获取四个选项中的数据");
			} catch (Exception e) {
				// 不是选项数组时，按 NewOption 的结构解析
				NewOption newOption = gson.fromJson(optionStr, NewOption.class);
				options = newOption.getOptions();
				LogUtil.e("ContentValues", "解析这是北辰的数据的库情况");
			}
			
		}
		
		return options;
	}

	public void setOptions(List<Option> options) {
		this.options = options;
	}
}
