/*
 * The stand-in backend's safety-knowledge endpoints (see StandInServer), as the knowledge screens
 * (klxf, moduleQyxfpx, SafeSchoolFragment, BkbxFragment, BkbxDetailActivity) call them:
 * fireLAS/list (type 0-10, start, limit, [keyword]) -> {result, data{count, list[article]}}: the data
 *   file's "articles" of that type (type 0: all of them) whose title holds the keyword, newest first;
 * fireLAS/one (id) -> {result, data[{share_title, share_url}]}: the articles that the article's
 *   "links" name;
 * quizzes/KBRead (kbId, userId) -> {result, msg}: stores the read mark in the list "kb_reads".
 */
package com.fendetro.zs119.publicbj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeRoutes {

	public static void register(StandInServer server) {
		server.route("fireLAS/list", KnowledgeRoutes::list);
		server.route("fireLAS/one", KnowledgeRoutes::one);
		server.route("quizzes/KBRead", KnowledgeRoutes::read);
	}

	static Object list(Request request, State state) {
		int type;
		int start;
		int limit;
		try {
			type = Integer.parseInt(request.param("type", ""));
			start = Integer.parseInt(request.param("start", "0"));
			limit = Integer.parseInt(request.param("limit", "10"));
		} catch (NumberFormatException e) {
			return StandInServer.fail("参数错误");
		}
		if (type < 0 || type > 10 || start < 0 || limit <= 0) {
			return StandInServer.fail("参数错误");
		}
		String keyword = request.param("keyword", "");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject article : state.list("articles")) {
			if ((type == 0 || type == article.get("type").getAsInt())
					&& article.get("title").getAsString().contains(keyword)) {
				found.add(article);
			}
		}
		found.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
		List<JsonObject> page = new ArrayList<JsonObject>();
		for (int i = start; i < found.size() && i < start + limit; i++) {
			JsonObject row = found.get(i).deepCopy();
			row.remove("links");
			page.add(row);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("count", found.size());
		data.put("list", page);
		return ok("data", data);
	}

	static Object one(Request request, State state) {
		JsonObject article = find(state, request.param("id"));
		if (article == null) {
			return StandInServer.fail("没有这篇文章");
		}
		List<Map<String, String>> links = new ArrayList<Map<String, String>>();
		if (article.has("links")) {
			for (JsonElement id : article.getAsJsonArray("links")) {
				JsonObject linked = find(state, id.getAsString());
				if (linked != null) {
					Map<String, String> link = new LinkedHashMap<String, String>();
					link.put("share_title", linked.get("title").getAsString());
					link.put("share_url", linked.get("content").getAsString());
					links.add(link);
				}
			}
		}
		return ok("data", links);
	}

	static Object read(Request request, State state) {
		String userId = request.param("userId", "");
		JsonObject article = find(state, request.param("kbId"));
		if (userId.isEmpty() || article == null) {
			return StandInServer.fail("参数错误");
		}
		List<JsonObject> reads = state.list("kb_reads");
		for (JsonObject mark : reads) {
			if (mark.get("userId").getAsString().equals(userId)
					&& mark.get("kbId").equals(article.get("id"))) {
				return ok("msg", "已读过");
			}
		}
		JsonObject mark = new JsonObject();
		mark.addProperty("userId", userId);
		mark.add("kbId", article.get("id"));
		reads.add(mark);
		return ok("msg", "已读");
	}

	private static JsonObject find(State state, String id) {
		for (JsonObject article : state.list("articles")) {
			if (article.get("id").getAsString().equals(id)) {
				return article;
			}
		}
		return null;
	}

	private static Map<String, Object> ok(String name, Object value) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "1");
		answer.put(name, value);
		return answer;
	}
}
