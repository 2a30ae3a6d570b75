/*
 * The stand-in backend's hidden-danger report endpoints (see StandInServer), as activity/yhkp calls them:
 * firedanger/check (addr) -> {result 1, code "1"|"0"}: "1" when the address lies in a region of the data file's
 *   "report_regions" (the regions where the report is open);
 * firedanger/add (multipart: userid, type, longitude, latitude, addr, telephone, username, description, str_type,
 *   [audio_time], [video_time]; files pic1..pic8, audio, movie, video_thumb) -> {result 1, code "1", message, id}:
 *   stores the report (State's list "firedanger"); a missing field or a region not open -> {result 0, code "0", message}.
 */
package com.fendetro.zs119.publicbj.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportRoutes {

	public static void register(StandInServer server) {
		server.route("firedanger/check", ReportRoutes::check);
		server.route("firedanger/add", ReportRoutes::add);
	}

	static boolean regionOpen(State state, String addr) {
		for (JsonObject region : state.list("report_regions")) {
			if (addr.contains(region.get("name").getAsString())) {
				return true;
			}
		}
		return false;
	}

	static Object check(Request request, State state) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 1);
		answer.put("code", regionOpen(state, request.param("addr", "")) ? "1" : "0");
		return answer;
	}

	static Object add(Request request, State state) {
		String[][] required = { { "username", "缺少姓名" }, { "telephone", "缺少联系电话" }, { "description", "缺少隐患描述" }, { "addr", "缺少隐患位置" } };
		for (String[] field : required) {
			if (request.param(field[0], "").isEmpty()) {
				return refuse(field[1]);
			}
		}
		if (!regionOpen(state, request.param("addr"))) {
			return refuse("该区域未开通隐患快拍");
		}
		List<JsonObject> reports = state.list("firedanger");
		JsonObject report = new JsonObject();
		report.addProperty("id", reports.size() + 1);
		for (String name : new String[] { "userid", "type", "longitude", "latitude", "addr", "telephone", "username", "description", "str_type", "audio_time", "video_time" }) {
			report.addProperty(name, request.param(name, ""));
		}
		int pics = 0;
		for (int i = 1; i <= 8; i++) {
			if (request.files.containsKey("pic" + i)) {
				pics++;
			}
		}
		report.addProperty("pics", pics);
		for (String name : new String[] { "audio", "movie", "video_thumb" }) {
			Request.Part part = request.files.get(name);
			report.addProperty(name, part == null ? 0 : part.data.length);
		}
		reports.add(report);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 1);
		answer.put("code", "1");
		answer.put("message", "提交成功，感谢您的举报！");
		answer.put("id", report.get("id").getAsInt());
		return answer;
	}

	private static Map<String, Object> refuse(String message) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 0);
		answer.put("code", "0");
		answer.put("message", message);
		return answer;
	}
}
