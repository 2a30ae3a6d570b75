/*
 * Static helpers that turn second counts and the current date into Chinese display strings; no
 * state is shared between them.
 */
package com.fendetro.zs119.publicbj.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

	/**
	 * 获取距离下周还剩多少时间
	 * 
	 * @param left_time
	 *            剩余秒数
	 * @param isDetail
	 *            是否显示详细 x天x小时x分x秒
	 */
	public static String getLeftTime(long left_time, boolean isDetail) {
		long left_time2 = left_time;
		long nd = 3600 * 24;
		long nh = 3600;
		long nm = 60;
		// Splits seconds into days, hours, minutes and seconds. For example, 93784 gives 1 day
		// (86400), and the remaining 7384 gives 2 hours, 3 minutes and 4 seconds.
		long day = left_time2 / nd;
		long hour = left_time2 % nd / nh;
		long min = left_time2 % nd % nh / nm;
		long sec = left_time2 % nd % nh % nm;
		String result_time = "";
		if (isDetail) {
			result_time = day + "天" + hour + "时" + min + "分" + sec + "秒";
		} else {
			result_time = day + "天" + hour + "小时";
		}

		// Any value under one hour, including zero and negative input, replaces the text with the
		// ended message in both modes.
		if (day == 0 && hour == 0) {
			result_time = "本周活动已结束";
		}
		return result_time;
	}

	/**
	 * 时间转化
	 * 
	 * @param time
	 * @param formats
	 */
	public static String TimeStamp2Date(Long time, String formats) {
		String date = "";
		// Expects milliseconds. An invalid pattern or a null time is caught and yields an empty
		// string.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(formats,
					Locale.getDefault());
			date = sdf.format(new Date(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Integer division truncates in each bucket, e.g. 7200 gives "2小时前" and 1209600 (14 days)
	 * gives "2周前". Months count as 30 days, so 5184000 gives "2月前".
	 */
	public static String getLeaveTime(int seconds) {
		String leaveTime = "";
		if (seconds < 60) {// 小于一分钟认为是刚刚发出
			leaveTime = "刚刚";
		} else if (seconds >= 60 && seconds < 3600) {// 小于一小时
			leaveTime = seconds / 60 + "分钟前";
		} else if (seconds >= 3600 && seconds < 86400) {// 当天
			leaveTime = seconds / 60 / 60 + "小时前";
		} else if (seconds >= 86400 && seconds < 604800) {// 7天内
			leaveTime = seconds / 60 / 60 / 24 + "天前";
		} else if (seconds >= 604800 && seconds < 2592000) {// 30天内
			leaveTime = seconds / 60 / 60 / 24 / 7 + "周前";
		} else {
			leaveTime = seconds / 60 / 60 / 24 / 30 + "月前";
		}
		return leaveTime;
	}

	public static int msTos(long time) {
		// Truncates toward zero; 1999 ms becomes 1.
		return (int) (time / 1000);
	}

	public static String getTodayData() {
		Calendar c = Calendar.getInstance();
		// Uses a fixed UTC+8 zone whatever the device zone is. DAY_OF_WEEK 1 is Sunday, which maps
		// to 天.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String way = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(way)) {
			way = "天";
		} else if ("2".equals(way)) {
			way = "一";
		} else if ("3".equals(way)) {
			way = "二";
		} else if ("4".equals(way)) {
			way = "三";
		} else if ("5".equals(way)) {
			way = "四";
		} else if ("6".equals(way)) {
			way = "五";
		} else if ("7".equals(way)) {
			way = "六";
		}
		return year + "年" + month + "月" + day + "日  星期" + way;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCuDate() {
		// Uses the device's default zone, unlike getTodayData, so the two can disagree near
		// midnight.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String date = format.format(new Date());
		return date;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getCuMonth() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		String month = format.format(new Date());
		return month;
	}

}
