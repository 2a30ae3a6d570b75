// Plain stand-in for the Sina Weibo SDK's WeiboParameters, written for this project: the named values
// of an open-API request (for the app's sina.api classes and net.AsyncWeiboRunner).
package com.weibo.sdk.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {

	private Map<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	public String getValue(String key) {
		return values.get(key);
	}
}
