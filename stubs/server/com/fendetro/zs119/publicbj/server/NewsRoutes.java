/*
 * The stand-in backend's news, comment and notice endpoints (see StandInServer), as fragment/xfzx, activity/xfzx,
 * klxf/DmxtActivity, NewsDetails_NewActivity, CommentListActivity, EditDiscussActivity and activity/ggtz call them.
 * The articles are the data file's "news" (type 1 消防要闻, 2 外阜消防, 3 动漫, 4 专刊 articles with their "issue",
 * 5 曝光台; "ispostion" marks a type's recommended item; "addr" limits one to a city, empty = every city), the
 * journal issues its "issues" and the public notices its "notices". Comments are kept in State.comments.
 * firenews/getnews (userid, type, start, limit, addr | type 4 with issue) -> {result, code "200", data{ispostion,
 *   news[]}}: the type's items ordered as the app shows them (listorder, then newid, highest first), limit 10
 *   when not sent; the recommended item is not part of the list (an issue's articles, type 4, have none).
 * firenews/GetIssue (start, addr) -> {result, code, data{news{issue_id, title, new_id, new_time, new_pic},
 *   issue[{issue_id, title, pic, create_time}]}}: the latest issues first; news is the recommended article of
 *   the issues (a type 4 item with ispostion).
 * firenews/getnewsinfo (newid) -> {result, code, data{title, createtime, pic[{picture}], content, type "0" article
 *   / "1" video, video_thumb, video_unique, video_name, video_id}}
 * new/commentList (key, phone, devicetoken, newId, start, type) -> {result, code, data{list[{commentId, user_name,
 *   time, comment, son_comment[]}], total}}: an article's comments, newest first, 10 a page, each with its replies;
 *   time is the seconds since posting (CommentAdapter shows it as 刚刚, N分钟前, ...).
 * new/comment (key, phone, devicetoken, newId | parentId, comment, type) -> {result, message}: stores a comment on
 *   an article, or a reply to a comment; the phone (shown masked as the author) must have 11 digits.
 * fireSuperviseResult/list (limit, start, type, result, key, banjiestart, banjieend, address) -> {result:int,
 *   total:int, data[notice]}: the notices of the type (the category's index), filtered by result, by a keyword in
 *   their names, numbers and addresses, by the completion date bjsj (unix seconds; the end day counts whole)
 *   and by address (1 北京, 2 贵州, 3 重庆; 0 = every place); the latest first.
 */
package com.fendetro.zs119.publicbj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsRoutes {

	/** Page size when the app sends no limit (firenews/GetIssue, the issue's articles) and of the comment list. */
	public static final int PAGE = 10;

	/** Fields of a notice that a keyword is looked for in. */
	private static final String[] NOTICE_TEXT = { "beian_id", "xmmc", "dwmc", "gcdz", "wsbh", "jcdx", "jclx", "dwdz",
			"hzsgdx", "hzsgdz" };

	public static void register(StandInServer server) {
		server.route("firenews/getnews", NewsRoutes::getNews);
		server.route("firenews/GetIssue", NewsRoutes::getIssue);
		server.route("firenews/getnewsinfo", NewsRoutes::getNewsInfo);
		server.route("new/commentList", NewsRoutes::commentList);
		server.route("new/comment", NewsRoutes::comment);
		server.route("fireSuperviseResult/list", NewsRoutes::superviseList);
	}

	static Object getNews(Request request, State state) {
		String type = request.param("type", "");
		String issue = request.param("issue", "");
		String addr = request.param("addr", "");
		JsonObject ispostion = null;
		List<JsonObject> news = new ArrayList<JsonObject>();
		for (JsonObject item : state.list("news")) {
			if (!type.equals(text(item, "type")) || !forCity(item, addr) || "4".equals(type) && !issue.equals(text(item, "issue"))) {
				continue;
			}
			if (item.has("ispostion") && item.get("ispostion").getAsBoolean() && !"4".equals(type)) {
				if (ispostion == null) {
					ispostion = listItem(item);
				}
			} else {
				news.add(listItem(item));
			}
		}
		Collections.sort(news, (a, b) -> {
			int order = Integer.compare(number(b, "listorder"), number(a, "listorder"));
			return order != 0 ? order : Integer.compare(number(b, "newid"), number(a, "newid"));
		});
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("ispostion", ispostion);
		data.put("news", page(news, request, PAGE));
		return ok(data);
	}

	static Object getIssue(Request request, State state) {
		String addr = request.param("addr", "");
		List<JsonObject> issues = new ArrayList<JsonObject>();
		for (JsonObject issue : state.list("issues")) {
			if (forCity(issue, addr)) {
				issues.add(issue);
			}
		}
		Collections.sort(issues, (a, b) -> Integer.compare(number(b, "issue_id"), number(a, "issue_id")));
		Map<String, Object> recommended = null;
		for (JsonObject item : state.list("news")) {
			if ("4".equals(text(item, "type")) && item.has("ispostion") && item.get("ispostion").getAsBoolean()
					&& forCity(item, addr)) {
				recommended = new LinkedHashMap<String, Object>();
				recommended.put("issue_id", text(item, "issue"));
				recommended.put("title", text(item, "title"));
				recommended.put("new_id", text(item, "newid"));
				recommended.put("new_time", text(item, "createtime"));
				recommended.put("new_pic", text(item, "pic"));
				break;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("news", recommended);
		data.put("issue", page(issues, request, PAGE));
		return ok(data);
	}

	static Object getNewsInfo(Request request, State state) {
		JsonObject item = findNews(state, request.param("newid", ""));
		if (item == null) {
			return StandInServer.fail("没有这条新闻");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("title", text(item, "title"));
		data.put("createtime", text(item, "createtime"));
		List<Map<String, String>> pictures = new ArrayList<Map<String, String>>();
		if (item.has("pictures")) {
			for (JsonElement picture : item.getAsJsonArray("pictures")) {
				Map<String, String> one = new LinkedHashMap<String, String>();
				one.put("picture", picture.getAsString());
				pictures.add(one);
			}
		}
		data.put("pic", pictures);
		data.put("content", text(item, "content"));
		boolean video = "1".equals(text(item, "is_video"));
		data.put("type", video ? "1" : "0");
		data.put("video_thumb", video ? text(item, "pic") : "");
		data.put("video_unique", text(item, "video_unique"));
		data.put("video_name", video ? text(item, "title") : "");
		data.put("video_id", video ? text(item, "newid") : "");
		return ok(data);
	}

	static Object commentList(Request request, State state) {
		String newId = request.param("newId", "");
		if (findNews(state, newId) == null) {
			return StandInServer.fail("没有这条新闻");
		}
		List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
		for (int i = state.comments.size() - 1; i >= 0; i--) {
			JsonObject comment = state.comments.get(i);
			if (newId.equals(text(comment, "newId"))) {
				Map<String, Object> row = commentRow(comment);
				List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
				for (JsonObject reply : state.comments) {
					if (text(comment, "commentId").equals(text(reply, "parentId"))) {
						replies.add(commentRow(reply));
					}
				}
				row.put("son_comment", replies);
				comments.add(row);
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", page(comments, request, PAGE));
		data.put("total", comments.size());
		return ok(data);
	}

	static Object comment(Request request, State state) {
		String phone = request.param("phone", "");
		String text = request.param("comment", "");
		String newId = request.param("newId", "");
		String parentId = request.param("parentId", "");
		if (!phone.matches("\\d{11}")) {
			return discuss("0", "请先登录");
		}
		if (text.trim().isEmpty()) {
			return discuss("0", "评论内容不能为空");
		}
		JsonObject comment = new JsonObject();
		if (!newId.isEmpty()) {
			if (findNews(state, newId) == null) {
				return discuss("0", "没有这条新闻");
			}
			comment.addProperty("newId", newId);
		} else {
			JsonObject parent = null;
			for (JsonObject one : state.comments) {
				if (parentId.equals(text(one, "commentId")) && one.has("newId")) {
					parent = one;
				}
			}
			if (parent == null) {
				return discuss("0", "没有这条评论");
			}
			comment.addProperty("parentId", parentId);
		}
		comment.addProperty("commentId", String.valueOf(state.comments.size() + 1));
		comment.addProperty("user_name", phone);
		comment.addProperty("comment", text);
		comment.addProperty("time", (int) (System.currentTimeMillis() / 1000));
		state.comments.add(comment);
		return discuss("1", "评论成功");
	}

	static Object superviseList(Request request, State state) {
		String type = request.param("type", "");
		String result = request.param("result", "");
		String key = request.param("key", "").trim();
		long from = number(request.param("banjiestart", "0"));
		long to = number(request.param("banjieend", "0"));
		String address = request.param("address", "0");
		List<JsonObject> notices = new ArrayList<JsonObject>();
		for (JsonObject notice : state.list("notices")) {
			long done = number(text(notice, "bjsj"));
			if (!type.equals(text(notice, "type")) || !result.isEmpty() && !result.equals(text(notice, "result"))
					|| !key.isEmpty() && !mentions(notice, key) || from != 0 && done < from
					|| to != 0 && done >= to + 24 * 3600 || !"0".equals(address) && !address.equals(text(notice, "address"))) {
				continue;
			}
			JsonObject copy = notice.deepCopy();
			copy.remove("type");
			copy.remove("address");
			notices.add(copy);
		}
		Collections.sort(notices, (a, b) -> Long.compare(number(text(b, "bjsj")), number(text(a, "bjsj"))));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 1);
		answer.put("total", notices.size());
		answer.put("data", page(notices, request, PAGE));
		return answer;
	}

	private static boolean mentions(JsonObject notice, String key) {
		for (String field : NOTICE_TEXT) {
			if (text(notice, field).contains(key)) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject findNews(State state, String newId) {
		for (JsonObject item : state.list("news")) {
			if (newId.equals(text(item, "newid"))) {
				return item;
			}
		}
		return null;
	}

	/** A news item as the lists send it (NewsBeanData's fields), without the article's body and pictures. */
	private static JsonObject listItem(JsonObject item) {
		JsonObject row = new JsonObject();
		for (String field : new String[] { "newid", "title", "introduction", "createtime", "pic", "pic_small",
				"is_video", "listorder", "video_duration" }) {
			row.addProperty(field, text(item, field));
		}
		row.addProperty("new_content", text(item, "content"));
		return row;
	}

	private static Map<String, Object> commentRow(JsonObject comment) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("commentId", text(comment, "commentId"));
		row.put("user_name", text(comment, "user_name"));
		row.put("time", (int) (System.currentTimeMillis() / 1000) - comment.get("time").getAsInt());
		row.put("comment", text(comment, "comment"));
		return row;
	}

	private static boolean forCity(JsonObject item, String addr) {
		String city = text(item, "addr");
		return city.isEmpty() || addr.isEmpty() || city.equals(addr);
	}

	/** The rows from the request's start, at most its limit (def when it sends none). */
	private static <T> List<T> page(List<T> rows, Request request, int def) {
		int start = (int) Math.max(0, number(request.param("start", "0")));
		long limit = number(request.param("limit", String.valueOf(def)));
		int end = (int) Math.min(rows.size(), start + (limit > 0 ? limit : def));
		return start >= end ? new ArrayList<T>() : new ArrayList<T>(rows.subList(start, end));
	}

	private static Map<String, Object> ok(Object data) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "1");
		answer.put("code", "200");
		answer.put("data", data);
		return answer;
	}

	private static Map<String, Object> discuss(String result, String message) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", result);
		answer.put("message", message);
		return answer;
	}

	private static String text(JsonObject item, String field) {
		return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
	}

	private static int number(JsonObject item, String field) {
		return (int) number(text(item, field));
	}

	private static long number(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
