/*
 * Cleans user-entered strings by stripping leading zeros from ids and dropping unwanted
 * characters.
 */
package com.fendetro.zs119.publicbj.util;

import android.text.TextUtils;

/**
 * 字符串处理
 */
public class StringUtil {

	/**
	 * 去掉用户 id 前面补的 0，如 "000123" 得 "123"；全为 0 时得 "0"
	 */
	public static String filterZeroFromUserId(String userId) {
		if (TextUtils.isEmpty(userId)) {
			return userId;
		}
		String id = userId.trim();
		int i = 0;
		// Stopping before the last character keeps a lone "0". Because the id is trimmed first, "
		// 0012 " gives "12".
		while (i < id.length() - 1 && id.charAt(i) == '0') {
			i++;
		}
		return id.substring(i);
	}

	/**
	 * 只保留汉字、字母和数字
	 */
	public static String stringFilter(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
	}
}
