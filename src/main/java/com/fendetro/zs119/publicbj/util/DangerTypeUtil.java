/*
 * Maintains a duplicate-free list of strings stored as one JSON array in SharedPreferences. save
 * and delete each read the whole list through getList, change it, and write it back.
 */
package com.fendetro.zs119.publicbj.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DangerTypeUtil {
	/**
	 * 获取list
	 */
	public static List<String> getList(SharedPreferencesUtil spUtil){
		//首先先获取list
		
		List<String> beanList = null;
		// Returns null rather than an empty list when nothing is stored.
		beanList = TextUtils.isEmpty(spUtil.getDangerType())?null:new Gson().fromJson(spUtil.getDangerType(), new TypeToken<List<String>>(){}.getType());
		return beanList;
	}
	
	public static boolean save(SharedPreferencesUtil spUtil,String name){
		List<String> beanList = getList(spUtil);
		if(beanList == null){
			beanList = new ArrayList<String>();
		}
		// A duplicate returns false without writing anything.
		if(beanList.contains(name)){
			return false;
		}else{
			beanList.add(name);
			spUtil.setDangerType(new Gson().toJson(beanList));
			return true;
		}
	}
	
	public static boolean delete(SharedPreferencesUtil spUtil,String patient){
		List<String> beanList = getList(spUtil);
		// Nothing is written when no list is stored. remove drops only the first equal entry, and
		// the method returns true in every case.
		if(beanList!=null){
			beanList.remove(patient);
			spUtil.setDangerType(new Gson().toJson(beanList));
		}
		
		return true;
	}
}
