/*
 * The stand-in backend's SOS endpoints (see StandInServer), as activity/onekeysos and fragment/onekeysos call them:
 * users/isDial (userId) -> {result "1", isDial "1"|"0"}: "1" while State's list "dials" (the users whose 119 call
 *   the command centre has taken, filled by the operators) holds the user and exitDial has not closed it;
 * users/exitDial (userId) -> {result, msg}: closes the user's 119 call ("0" when there is none open);
 * firepolice/PoliceTelephone (longitude, latitude) -> {result "1", data[{name, telephone}]}: the three entries of
 *   the data file's "police" nearest to the point (great-circle distance);
 * fireonekey/add (multipart: userid, dangershootid, type 0 location / 1 "image" / 2 "video", addr, longitude,
 *   latitude) -> {result "1", dangershootid}: stores the upload (kept in State's list "fireonekey"); dangershootid
 *   "0" opens a new incident whose id comes back, later uploads send that id;
 * 2/short_url/shorten.json (url_long) -> {urls[{url_short, url_long}]}: Weibo's link shortener, which SMSHelpActivity
 *   reaches here through UrlUtil.server: each long link is kept in State's list "short_urls" and gets its number.
 */
package com.fendetro.zs119.publicbj.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SosRoutes {

	public static void register(StandInServer server) {
		server.route("users/isDial", SosRoutes::isDial);
		server.route("users/exitDial", SosRoutes::exitDial);
		server.route("firepolice/PoliceTelephone", SosRoutes::policeTelephone);
		server.route("fireonekey/add", SosRoutes::fireonekeyAdd);
		server.route("2/short_url/shorten.json", SosRoutes::shortUrl);
	}

	static Object shortUrl(Request request, State state) {
		String longUrl = request.param("url_long", "");
		if (longUrl.isEmpty()) {
			return StandInServer.fail("url_long is empty");
		}
		List<JsonObject> kept = state.list("short_urls");
		int number = kept.size() + 1;
		for (int i = 0; i < kept.size(); i++) {
			if (longUrl.equals(kept.get(i).get("url_long").getAsString())) {
				number = i + 1;
			}
		}
		if (number > kept.size()) {
			JsonObject entry = new JsonObject();
			entry.addProperty("url_long", longUrl);
			kept.add(entry);
		}
		Map<String, Object> url = new LinkedHashMap<String, Object>();
		url.put("url_short", "http://" + request.host + "/s/" + Integer.toString(number, 36));
		url.put("url_long", longUrl);
		List<Object> urls = new ArrayList<Object>();
		urls.add(url);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("urls", urls);
		return answer;
	}

	static Object isDial(Request request, State state) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "1");
		answer.put("isDial", openDial(state, request.param("userId", "")) == null ? "0" : "1");
		return answer;
	}

	static Object exitDial(Request request, State state) {
		JsonObject dial = openDial(state, request.param("userId", ""));
		if (dial == null) {
			return StandInServer.fail("当前未处于报警模式");
		}
		dial.addProperty("exited", true);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "1");
		answer.put("msg", "已退出报警模式");
		return answer;
	}

	/** The user's 119 call that has not been exited, or null. */
	private static JsonObject openDial(State state, String userId) {
		for (JsonObject dial : state.list("dials")) {
			if (userId.equals(dial.get("userId").getAsString()) && !(dial.has("exited") && dial.get("exited").getAsBoolean())) {
				return dial;
			}
		}
		return null;
	}

	static Object policeTelephone(Request request, State state) {
		final double lon;
		final double lat;
		try {
			lon = Double.parseDouble(request.param("longitude"));
			lat = Double.parseDouble(request.param("latitude"));
		} catch (Exception e) {
			return StandInServer.fail("缺少经纬度");
		}
		List<JsonObject> police = new ArrayList<JsonObject>(state.list("police"));
		police.sort(Comparator.comparingDouble(p -> distance(lat, lon, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble())));
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (JsonObject p : police.subList(0, Math.min(3, police.size()))) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("name", p.get("name").getAsString());
			item.put("telephone", p.get("telephone").getAsString());
			data.add(item);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "1");
		answer.put("data", data);
		return answer;
	}

	/** Great-circle distance in km. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static Object fireonekeyAdd(Request request, State state) {
		String type = request.param("type", "");
		String addr = request.param("addr", "");
		if (addr.isEmpty()) {
			return StandInServer.fail("缺少位置");
		}
		String part = "1".equals(type) ? "image" : "2".equals(type) ? "video" : "0".equals(type) ? null : "";
		if ("".equals(part)) {
			return StandInServer.fail("类型错误");
		}
		Request.Part file = part == null ? null : request.files.get(part);
		if (part != null && (file == null || file.data.length == 0)) {
			return StandInServer.fail("缺少文件");
		}
		List<JsonObject> uploads = state.list("fireonekey");
		String shootId = request.param("dangershootid", "0");
		if ("0".equals(shootId)) {
			int max = 0;
			for (JsonObject upload : uploads) {
				max = Math.max(max, upload.get("dangershootid").getAsInt());
			}
			shootId = String.valueOf(max + 1);
		} else {
			boolean known = false;
			for (JsonObject upload : uploads) {
				known |= shootId.equals(upload.get("dangershootid").getAsString());
			}
			if (!known) {
				return StandInServer.fail("没有这个报警");
			}
		}
		JsonObject upload = new JsonObject();
		upload.addProperty("dangershootid", shootId);
		upload.addProperty("userid", request.param("userid", ""));
		upload.addProperty("type", type);
		upload.addProperty("addr", addr);
		upload.addProperty("longitude", request.param("longitude", ""));
		upload.addProperty("latitude", request.param("latitude", ""));
		upload.addProperty("file", file == null ? "" : file.fileName);
		upload.addProperty("size", file == null ? 0 : file.data.length);
		uploads.add(upload);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "1");
		answer.put("dangershootid", shootId);
		return answer;
	}
}
