// Plain stand-in for the UMeng analytics SDK's MobclickAgent, written for this project: sends nothing,
// only keeps the ids of the events the app reports in events.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	/** The id of every event reported, oldest first. */
	public static final List<String> events = new ArrayList<String>();

	public static synchronized void onEvent(Context context, String eventId) {
		events.add(eventId);
	}

	public static synchronized void onEvent(Context context, String eventId, String label) {
		events.add(eventId);
	}

	public static synchronized void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
		events.add(eventId);
	}

	public static void onKillProcess(Context context) {
	}
}
