/*
 * The stand-in backend's weekly-quiz endpoints (see StandInServer), as lawguess/JSLTActivity,
 * activity/AnswerActivity, AnswerRegisterActivity, AnswerKanDaAnActivity and lawguess/AnswerRecordActivity
 * call them. The questions come from the data file's "exam_questions"; results are kept in State.quizResults.
 * users/getThisWeekAnswerNum (userId) -> {result, data{answer_num}}: the user's results kept this week (0 for a
 *   guest, who logs in when submitting);
 * exam/getexam, question form (key, configid) -> {result, configid, cjnum, zjnum, gjnum, data{"1".."10"}}:
 *   the 10 questions of the configuration (from position configid-1 of the pool, wrapping round);
 * exam/getexam, batch form (phone, devicetoken, works, configid, str, second) -> {result, data{resultid, level,
 *   anwserpoint, points, totalpoint, point, rank, submit}}: the answers in str ("subjected:ID,type:X|...") are
 *   scored against the stored right ones, the time bonus is (180 - second) / 5, at most 30, and the result kept;
 * game/answer (userId, point, str) -> {result, data{resultid, anwserpoint, point, submit}}: the answers scored and
 *   kept with the total the app reports (no more than the scored points plus the 30 bonus points);
 * game/reward (userId, credits, reward, gold, diejia) -> {result}: the gold and credits added to the user, if
 *   registered, and the award named by reward counted (TeamRoutes.addCredits, TeamRoutes.award);
 * exam/reviewexam (resultid) -> {result, data[{title, selectanswer (N: none), useranswer, correctanswer, answer,
 *   point, level}]};
 * exam/examlog (phone) -> {result, userrank, province, works, data[{resultid, type, point, rank, time}]}: province
 *   that of the user's identity group (data file's "groups");
 * users/rank (userId, type 0 this week / 1 last week) -> {result, data{myRank, end, rank[{userId, point, avatar,
 *   username}]}}: the best total of each member of the caller's team, highest first; avatar the member's avatar
 *   address; end the period's end (weeks begin on Monday 0:00 Asia/Shanghai, as TeamRoutes' deadline).
 * Errors are result "0" with msg (and code/errormeg for the getexam forms).
 */
package com.fendetro.zs119.publicbj.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class QuizRoutes {

	private static final int QUESTIONS_PER_EXAM = 10;
	private static final int MAX_BONUS = 30;
	private static final int WEEK = 7 * 24 * 3600;

	public static void register(StandInServer server) {
		server.route("users/getThisWeekAnswerNum", QuizRoutes::answerNum);
		server.route("exam/getexam", QuizRoutes::getexam);
		server.route("game/answer", QuizRoutes::answer);
		server.route("game/reward", QuizRoutes::reward);
		server.route("exam/reviewexam", QuizRoutes::review);
		server.route("exam/examlog", QuizRoutes::examlog);
		server.route("users/rank", QuizRoutes::rank);
	}

	static Object answerNum(Request request, State state) {
		String userId = request.param("userId", "");
		int count = 0;
		for (JsonObject result : thisWeek(state)) {
			if (!userId.isEmpty() && userId.equals(text(result, "userId"))) {
				count++;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("answer_num", String.valueOf(count));
		return ok(data);
	}

	static Object getexam(Request request, State state) {
		int configid;
		try {
			configid = Integer.parseInt(request.param("configid", ""));
		} catch (NumberFormatException e) {
			return examFail("缺少题目配置");
		}
		List<JsonObject> questions = examQuestions(state, configid);
		if (questions.isEmpty()) {
			return examFail("暂无题目");
		}
		if (request.param("str") != null) {
			return batch(request, state, configid, questions);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		int[] levels = new int[3];
		for (int i = 0; i < questions.size(); i++) {
			JsonObject question = questions.get(i);
			data.put(String.valueOf(i + 1), question);
			String level = text(question, "level");
			levels["初级".equals(level) ? 0 : "中级".equals(level) ? 1 : 2]++;
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 1);
		answer.put("configid", configid);
		answer.put("cjnum", levels[0]);
		answer.put("zjnum", levels[1]);
		answer.put("gjnum", levels[2]);
		answer.put("data", data);
		return answer;
	}

	private static Object batch(Request request, State state, int configid, List<JsonObject> questions) {
		String phone = request.param("phone", "");
		if (phone.isEmpty() || request.param("str").isEmpty()) {
			return examFail("缺少手机号或答案");
		}
		int second;
		try {
			second = Integer.parseInt(request.param("second", "180"));
		} catch (NumberFormatException e) {
			second = 180;
		}
		int totalpoint = MAX_BONUS;
		for (JsonObject question : questions) {
			totalpoint += Integer.parseInt(text(question, "point"));
		}
		JsonObject result = keep(state, request.param("str"), "");
		int bonus = Math.max(0, Math.min(MAX_BONUS, (180 - second) / 5));
		int anwserpoint = result.get("anwserpoint").getAsInt();
		result.addProperty("phone", phone);
		result.addProperty("works", request.param("works", ""));
		result.addProperty("level", level(configid));
		result.addProperty("points", bonus);
		result.addProperty("point", anwserpoint + bonus);
		result.addProperty("totalpoint", totalpoint);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("resultid", text(result, "resultid"));
		data.put("level", level(configid));
		data.put("anwserpoint", String.valueOf(anwserpoint));
		data.put("points", String.valueOf(bonus));
		data.put("totalpoint", String.valueOf(totalpoint));
		data.put("point", String.valueOf(anwserpoint + bonus));
		data.put("rank", String.valueOf(position(state, result)));
		data.put("submit", text(result, "submit"));
		return ok(data);
	}

	static Object answer(Request request, State state) {
		String userId = request.param("userId", "");
		if (userId.isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		JsonObject result = keep(state, request.param("str", ""), userId);
		int anwserpoint = result.get("anwserpoint").getAsInt();
		int point;
		try {
			point = Math.min(Integer.parseInt(request.param("point", "0")), anwserpoint + MAX_BONUS);
		} catch (NumberFormatException e) {
			point = anwserpoint;
		}
		result.addProperty("point", point);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("resultid", text(result, "resultid"));
		data.put("anwserpoint", String.valueOf(anwserpoint));
		data.put("point", String.valueOf(point));
		data.put("submit", text(result, "submit"));
		return ok(data);
	}

	static Object reward(Request request, State state) {
		String userId = request.param("userId", "");
		for (JsonObject user : state.users.values()) {
			if (userId.equals(text(user, "userId"))) {
				int gold = Integer.parseInt(user.has("gold") ? text(user, "gold") : "0");
				user.addProperty("gold", String.valueOf(gold + Integer.parseInt(request.param("gold", "0"))));
				TeamRoutes.addCredits(user, Integer.parseInt(request.param("credits", "0")));
				TeamRoutes.award(user, request.param("reward", ""));
				return ok(null);
			}
		}
		return StandInServer.fail("用户不存在");
	}

	static Object review(Request request, State state) {
		JsonObject result = null;
		for (JsonObject kept : state.quizResults) {
			if (text(kept, "resultid").equals(request.param("resultid", ""))) {
				result = kept;
			}
		}
		if (result == null) {
			return StandInServer.fail("没有这次答题记录");
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (String[] item : answers(text(result, "answers"))) {
			JsonObject question = find(state, item[0]);
			if (question == null) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("title", text(question, "title"));
			boolean none = option(question, item[1]) == null;
			row.put("selectanswer", none ? "N" : item[1]);
			row.put("useranswer", none ? "" : option(question, item[1]));
			row.put("correctanswer", text(question, "answer"));
			row.put("answer", option(question, text(question, "answer")));
			row.put("point", item[1].equalsIgnoreCase(text(question, "answer")) ? text(question, "point") : "0");
			row.put("level", text(question, "level"));
			data.add(row);
		}
		return ok(data);
	}

	static Object examlog(Request request, State state) {
		String phone = request.param("phone", "");
		if (phone.isEmpty()) {
			return StandInServer.fail("请先注册");
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		JsonObject best = null;
		for (JsonObject result : state.quizResults) {
			if (!phone.equals(phoneOf(state, result))) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("resultid", text(result, "resultid"));
			row.put("type", "exam");
			row.put("point", text(result, "point"));
			row.put("rank", String.valueOf(position(state, result)));
			row.put("time", String.format("%tF %<tT", Long.parseLong(text(result, "submit")) * 1000));
			data.add(row);
			if (thisWeek(state).contains(result) && (best == null || point(result) > point(best))) {
				best = result;
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "1");
		answer.put("userrank", best == null ? "0" : String.valueOf(position(state, best)));
		JsonObject user = state.users.get(phone);
		JsonObject group = user == null ? null : AccountRoutes.find(state.list("groups"), text(user, "groups"));
		answer.put("province", group == null ? "" : text(group, "groups_province"));
		answer.put("works", String.valueOf(data.size()));
		answer.put("data", data);
		return answer;
	}

	static Object rank(Request request, State state) {
		String userId = request.param("userId", "");
		boolean history = "1".equals(request.param("type"));
		List<JsonObject> results = history ? week(state, 1) : thisWeek(state);
		List<JsonObject> best = best(results);
		List<Map<String, Object>> rank = new ArrayList<Map<String, Object>>();
		String myRank = "0";
		JsonObject me = AccountRoutes.userById(state, userId);
		for (JsonObject result : best) {
			JsonObject user = AccountRoutes.userById(state, text(result, "userId"));
			if (user == null || !text(user, "departmentId").equals(me == null ? "" : text(me, "departmentId"))) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("userId", text(result, "userId"));
			row.put("point", text(result, "point"));
			row.put("avatar", TeamRoutes.avatarUrl(request, user));
			row.put("username", username(state, text(result, "userId")));
			rank.add(row);
			if (userId.equals(text(result, "userId"))) {
				myRank = String.valueOf(rank.size());
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("myRank", myRank);
		data.put("end", String.valueOf(weekStart() / 1000 + (history ? 0 : WEEK)));
		data.put("rank", rank);
		return ok(data);
	}

	/** Scores "subjected:ID,type:X|..." against the stored answers and keeps the result. */
	private static JsonObject keep(State state, String str, String userId) {
		int anwserpoint = 0;
		for (String[] item : answers(str)) {
			JsonObject question = find(state, item[0]);
			if (question != null && item[1].equalsIgnoreCase(text(question, "answer"))) {
				anwserpoint += Integer.parseInt(text(question, "point"));
			}
		}
		JsonObject result = new JsonObject();
		result.addProperty("resultid", "r" + (state.quizResults.size() + 1));
		result.addProperty("userId", userId);
		result.addProperty("answers", str);
		result.addProperty("anwserpoint", anwserpoint);
		result.addProperty("point", anwserpoint);
		result.addProperty("submit", String.valueOf(System.currentTimeMillis() / 1000));
		state.quizResults.add(result);
		return result;
	}

	private static List<String[]> answers(String str) {
		List<String[]> list = new ArrayList<String[]>();
		for (String item : str.split("\\|")) {
			String id = null;
			String type = "";
			for (String pair : item.split(",")) {
				if (pair.startsWith("subjected:")) {
					id = pair.substring("subjected:".length());
				} else if (pair.startsWith("type:")) {
					type = pair.substring("type:".length());
				}
			}
			if (id != null) {
				list.add(new String[] { id, type });
			}
		}
		return list;
	}

	private static List<JsonObject> examQuestions(State state, int configid) {
		List<JsonObject> pool = state.list("exam_questions");
		List<JsonObject> questions = new ArrayList<JsonObject>();
		for (int i = 0; i < Math.min(QUESTIONS_PER_EXAM, pool.size()) && configid > 0; i++) {
			questions.add(pool.get((configid - 1 + i) % pool.size()));
		}
		return questions;
	}

	/** The level of a configuration, as util/RandomUtil names it. */
	private static String level(int configid) {
		return configid <= 8 ? "初级" : configid <= 15 ? "中级" : "高级";
	}

	private static JsonObject find(State state, String subjectid) {
		for (JsonObject question : state.list("exam_questions")) {
			if (text(question, "subjectid").equals(subjectid)) {
				return question;
			}
		}
		return null;
	}

	private static String option(JsonObject question, String type) {
		for (com.google.gson.JsonElement option : question.getAsJsonArray("options")) {
			if (text(option.getAsJsonObject(), "type").equalsIgnoreCase(type)) {
				return text(option.getAsJsonObject(), "content");
			}
		}
		return null;
	}

	private static List<JsonObject> thisWeek(State state) {
		return week(state, 0);
	}

	/** The results submitted in the week that began that many weeks before this one. */
	private static List<JsonObject> week(State state, int weeksAgo) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		long start = weekStart() / 1000 - weeksAgo * WEEK;
		for (JsonObject result : state.quizResults) {
			long submit = Long.parseLong(text(result, "submit"));
			if (submit >= start && submit < start + WEEK) {
				list.add(result);
			}
		}
		return list;
	}

	private static long weekStart() {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, -7);
		}
		return calendar.getTimeInMillis();
	}

	/** The best result of each user (by userId, else by phone), highest total first. */
	private static List<JsonObject> best(List<JsonObject> results) {
		Map<String, JsonObject> best = new LinkedHashMap<String, JsonObject>();
		for (JsonObject result : results) {
			String who = text(result, "userId").isEmpty() ? "phone:" + text(result, "phone") : text(result, "userId");
			if (!best.containsKey(who) || point(result) > point(best.get(who))) {
				best.put(who, result);
			}
		}
		List<JsonObject> list = new ArrayList<JsonObject>(best.values());
		Collections.sort(list, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return point(b) - point(a);
			}
		});
		return list;
	}

	/** The place of the result's total among this week's best totals. */
	private static int position(State state, JsonObject result) {
		int place = 1;
		for (JsonObject other : best(thisWeek(state))) {
			if (point(other) > point(result)) {
				place++;
			}
		}
		return place;
	}

	private static String phoneOf(State state, JsonObject result) {
		if (result.has("phone")) {
			return text(result, "phone");
		}
		for (JsonObject user : state.users.values()) {
			if (text(user, "userId").equals(text(result, "userId"))) {
				return text(user, "phone");
			}
		}
		return "";
	}

	private static String username(State state, String userId) {
		for (JsonObject user : state.users.values()) {
			if (userId.equals(text(user, "userId"))) {
				String name = text(user, "username");
				return name.isEmpty() ? text(user, "phone") : name;
			}
		}
		return "用户" + userId;
	}

	private static int point(JsonObject result) {
		return result.get("point").getAsInt();
	}

	private static String text(JsonObject object, String name) {
		return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
	}

	private static Map<String, Object> ok(Object data) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "1");
		if (data != null) {
			answer.put("data", data);
		}
		return answer;
	}

	private static Map<String, Object> examFail(String msg) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "0");
		answer.put("code", "400");
		answer.put("errormeg", msg);
		answer.put("msg", msg);
		return answer;
	}
}
