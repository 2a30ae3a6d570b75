/*
 * The stand-in backend's endpoints of the team game (see StandInServer), as lawguess/* (RankUserInfoActivity,
 * MyMessageEditActivity, AchievementActivity, PersonalNoticeActivity, FillDataActivity) and
 * fragment/lawguess/* (NewUser/NewUser2/OldUser/TeamWithinNoticeFragment) call them. Team members are the
 * users of State.users (AccountRoutes); the team fields are kept on the same records: avatar (JPEG bytes, base64),
 * declaration, credits, win_num, lose_num, achievements {name: count}. A team is a department of the data file
 * (its "group", "max_num" and "eligibility"); the member who joined it first (lowest userId) is its captain.
 * users/reg with departmentId (team sign-up: phone, password, username, jobId, departmentId, avatar file)
 *   -> {result, msg, userId}; without it AccountRoutes.reg.
 * users/getDepartment (jobId) -> AccountRoutes' answer plus each team's group, num (members) and max_num.
 * users/getGameUserInfo (userId) -> AccountRoutes' answer with the team fields and is_zb.
 * users/getJob -> {result, data[{id, job_name}]}; users/getDeclaration -> {result:int, data[{id, declaration}]}
 * users/CheckFriends (phone, type) -> result "1" when the phone is registered, else "0".
 * users/SendMessages (phone, msg_content) -> msg "0#1" (sent; kept in State.smsCodes as the phone's last SMS).
 * users/updateGameUserInfo (userId, username, jobId, departmentId, declarationId, avatar file) -> {result:int, msg}
 * users/userExit (userId) -> {result:int, msg}: leaves the team.
 * users/personalRank (userId, type) -> {result:int, data{myRank, end, eligibilityRank, rank[{userId, username,
 *   avatar, point}]}}: the user's team by credits, end = next Monday 0:00 Asia/Shanghai (s).
 * users/achievement (userId) -> {result:int, data{achievement "name-count,..."}}
 * avatar.php (uid) -> the member's avatar JPEG.
 */
package com.fendetro.zs119.publicbj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamRoutes {

	private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

	public static void register(StandInServer server) {
		server.route("users/reg", TeamRoutes::reg);
		server.route("users/getDepartment", TeamRoutes::getDepartment);
		server.route("users/getGameUserInfo", TeamRoutes::getGameUserInfo);
		server.route("users/getJob", TeamRoutes::getJob);
		server.route("users/getDeclaration", TeamRoutes::getDeclaration);
		server.route("users/CheckFriends", TeamRoutes::checkFriends);
		server.route("users/SendMessages", TeamRoutes::sendMessages);
		server.route("users/updateGameUserInfo", TeamRoutes::updateGameUserInfo);
		server.route("users/userExit", TeamRoutes::userExit);
		server.route("users/personalRank", TeamRoutes::personalRank);
		server.route("users/achievement", TeamRoutes::achievement);
		server.route("avatar.php", TeamRoutes::avatar);
	}

	/** Adds credits to a member (for the areas whose games score them). */
	public static void addCredits(JsonObject user, int credits) {
		user.addProperty("credits", String.valueOf(number(user, "credits") + credits));
	}

	/** Counts one more award of that name for the member. */
	public static void award(JsonObject user, String name) {
		if (!user.has("achievements")) {
			user.add("achievements", new JsonObject());
		}
		JsonObject achievements = user.getAsJsonObject("achievements");
		achievements.addProperty(name, number(achievements, name) + 1);
	}

	static Object reg(Request request, State state) throws Exception {
		String departmentId = request.param("departmentId");
		if (departmentId == null) {
			return AccountRoutes.reg(request, state);
		}
		String phone = request.param("phone");
		if (!AccountRoutes.phoneOk(phone)) {
			return StandInServer.fail("手机号格式错误");
		}
		if (request.param("password", "").length() < 6) {
			return StandInServer.fail("密码长度不能小于6位");
		}
		if (request.param("username", "").isEmpty()) {
			return StandInServer.fail("名字为空");
		}
		String refusal = teamRefusal(state, request.param("jobId", ""), departmentId, null);
		if (refusal != null) {
			return StandInServer.fail(refusal);
		}
		JsonObject user = AccountRoutes.addUser(state, phone, request.param("password"), "", "");
		if (user == null) {
			return StandInServer.fail("该手机号已注册");
		}
		user.addProperty("username", request.param("username"));
		user.addProperty("nick", request.param("nickname", ""));
		user.addProperty("jobId", request.param("jobId"));
		user.addProperty("departmentId", departmentId);
		keepAvatar(user, request);
		Map<String, Object> answer = AccountRoutes.answer("1", "报名成功");
		answer.put("userId", AccountRoutes.text(user, "userId"));
		return answer;
	}

	@SuppressWarnings("unchecked")
	static Object getDepartment(Request request, State state) {
		Map<String, Object> answer = (Map<String, Object>) AccountRoutes.getDepartment(request, state);
		for (JsonObject item : (List<JsonObject>) answer.get("data")) {
			JsonObject department = find(state.list("departments"), AccountRoutes.text(item, "id"));
			item.addProperty("group", AccountRoutes.text(department, "group"));
			item.addProperty("num", String.valueOf(members(state, AccountRoutes.text(item, "id")).size()));
			item.addProperty("max_num", AccountRoutes.text(department, "max_num"));
		}
		return answer;
	}

	@SuppressWarnings("unchecked")
	static Object getGameUserInfo(Request request, State state) {
		Map<String, Object> answer = (Map<String, Object>) AccountRoutes.getGameUserInfo(request, state);
		JsonObject user = AccountRoutes.userById(state, request.param("userId", ""));
		if (user != null) {
			Map<String, Object> data = (Map<String, Object>) answer.get("data");
			data.put("avatar", avatarUrl(request, user));
			data.put("credits", String.valueOf(number(user, "credits")));
			data.put("win_num", String.valueOf(number(user, "win_num")));
			data.put("lose_num", String.valueOf(number(user, "lose_num")));
			data.put("declaration", AccountRoutes.text(user, "declaration"));
			data.put("is_zb", isCaptain(state, user) ? "1" : "0");
		}
		return answer;
	}

	static Object getJob(Request request, State state) {
		List<JsonObject> jobs = new ArrayList<JsonObject>();
		for (JsonObject job : state.list("jobs")) {
			JsonObject item = new JsonObject();
			item.addProperty("id", AccountRoutes.text(job, "id"));
			item.addProperty("job_name", AccountRoutes.text(job, "job_name"));
			jobs.add(item);
		}
		Map<String, Object> answer = jobs.isEmpty() ? AccountRoutes.answer("0", "暂无单位") : AccountRoutes.answer("1", "");
		answer.put("data", jobs);
		return answer;
	}

	static Object getDeclaration(Request request, State state) {
		Map<String, Object> answer = AccountRoutes.answer(1, "");
		answer.put("data", state.list("declarations"));
		return answer;
	}

	static Object checkFriends(Request request, State state) {
		return state.users.containsKey(request.param("phone", ""))
				? AccountRoutes.answer("1", "该用户已注册") : AccountRoutes.answer("0", "该用户未注册");
	}

	static Object sendMessages(Request request, State state) {
		String phone = request.param("phone");
		String content = request.param("msg_content", "");
		if (!AccountRoutes.phoneOk(phone) || content.isEmpty()) {
			return AccountRoutes.answer("0", "-1#0");
		}
		state.smsCodes.put(phone, content);
		return AccountRoutes.answer("1", "0#1");
	}

	static Object updateGameUserInfo(Request request, State state) throws Exception {
		JsonObject user = AccountRoutes.userById(state, request.param("userId", ""));
		if (user == null) {
			return AccountRoutes.answer(0, "用户不存在，请重新登录");
		}
		String username = request.param("username", "");
		if (username.isEmpty()) {
			return AccountRoutes.answer(0, "请填写昵称");
		}
		String departmentId = request.param("departmentId", "");
		if (!departmentId.isEmpty() && !departmentId.equals(AccountRoutes.text(user, "departmentId"))) {
			String refusal = teamRefusal(state, request.param("jobId", ""), departmentId, user);
			if (refusal != null) {
				return AccountRoutes.answer(0, refusal);
			}
			user.addProperty("jobId", request.param("jobId"));
			user.addProperty("departmentId", departmentId);
		}
		JsonObject declaration = find(state.list("declarations"), request.param("declarationId", ""));
		if (declaration != null) {
			user.addProperty("declaration", AccountRoutes.text(declaration, "declaration"));
		}
		user.addProperty("username", username);
		keepAvatar(user, request);
		return AccountRoutes.answer(1, "保存成功");
	}

	static Object userExit(Request request, State state) {
		JsonObject user = AccountRoutes.userById(state, request.param("userId", ""));
		if (user == null) {
			return AccountRoutes.answer(0, "用户不存在");
		}
		if (AccountRoutes.text(user, "departmentId").isEmpty()) {
			return AccountRoutes.answer(0, "您还没有加入队伍");
		}
		user.addProperty("departmentId", "");
		return AccountRoutes.answer(1, "已退出队伍");
	}

	static Object personalRank(Request request, State state) {
		JsonObject user = AccountRoutes.userById(state, request.param("userId", ""));
		if (user == null || AccountRoutes.text(user, "departmentId").isEmpty()) {
			return AccountRoutes.answer(0, "您还没有加入队伍");
		}
		String departmentId = AccountRoutes.text(user, "departmentId");
		List<JsonObject> members = members(state, departmentId);
		members.sort((a, b) -> number(b, "credits") != number(a, "credits")
				? number(b, "credits") - number(a, "credits") : number(a, "userId") - number(b, "userId"));
		List<Map<String, Object>> rank = new ArrayList<Map<String, Object>>();
		int myRank = 0;
		for (JsonObject member : members) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("userId", number(member, "userId"));
			item.put("username", AccountRoutes.text(member, "username"));
			item.put("avatar", avatarUrl(request, member));
			item.put("point", String.valueOf(number(member, "credits")));
			rank.add(item);
			if (member == user) {
				myRank = rank.size();
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("myRank", myRank);
		data.put("end", LocalDate.now(ZONE).with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atStartOfDay(ZONE).toEpochSecond());
		data.put("eligibilityRank", number(find(state.list("departments"), departmentId), "eligibility"));
		data.put("rank", rank);
		Map<String, Object> answer = AccountRoutes.answer(1, "");
		answer.put("data", data);
		return answer;
	}

	static Object achievement(Request request, State state) {
		JsonObject user = AccountRoutes.userById(state, request.param("userId", ""));
		if (user == null) {
			return AccountRoutes.answer(0, "用户不存在");
		}
		StringBuilder text = new StringBuilder();
		if (user.has("achievements")) {
			for (Map.Entry<String, JsonElement> entry : user.getAsJsonObject("achievements").entrySet()) {
				text.append(text.length() == 0 ? "" : ",").append(entry.getKey()).append('-').append(entry.getValue().getAsInt());
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("achievement", text.toString());
		Map<String, Object> answer = AccountRoutes.answer(1, "");
		answer.put("data", data);
		return answer;
	}

	static Object avatar(Request request, State state) {
		JsonObject user = AccountRoutes.userById(state, request.param("uid", ""));
		if (user == null || AccountRoutes.text(user, "avatar").isEmpty()) {
			return StandInServer.fail("没有头像");
		}
		return Base64.getDecoder().decode(AccountRoutes.text(user, "avatar"));
	}

	/** Why the user may not join that team of that unit, or null. */
	private static String teamRefusal(State state, String jobId, String departmentId, JsonObject user) {
		JsonObject department = find(state.list("departments"), departmentId);
		if (department == null || !AccountRoutes.text(department, "job_id").equals(jobId)) {
			return "请重新选择所在公司/单位";
		}
		if (members(state, departmentId).size() >= number(department, "max_num")) {
			return "所选队伍人数已满，请选择其他队伍";
		}
		return null;
	}

	static void keepAvatar(JsonObject user, Request request) {
		Request.Part avatar = request.files.get("avatar");
		if (avatar != null && avatar.data.length > 0) {
			user.addProperty("avatar", Base64.getEncoder().encodeToString(avatar.data));
		}
	}

	static String avatarUrl(Request request, JsonObject user) {
		return AccountRoutes.text(user, "avatar").isEmpty() ? ""
				: "http://" + request.host + "/avatar.php?uid=" + AccountRoutes.text(user, "userId");
	}

	private static boolean isCaptain(State state, JsonObject user) {
		String departmentId = AccountRoutes.text(user, "departmentId");
		return !departmentId.isEmpty() && members(state, departmentId).get(0) == user;
	}

	/** The members of a team in the order they registered. */
	private static List<JsonObject> members(State state, String departmentId) {
		List<JsonObject> members = new ArrayList<JsonObject>();
		for (JsonObject user : state.users.values()) {
			if (departmentId.equals(AccountRoutes.text(user, "departmentId"))) {
				members.add(user);
			}
		}
		return members;
	}

	private static JsonObject find(List<JsonObject> list, String id) {
		for (JsonObject item : list) {
			if (AccountRoutes.text(item, "id").equals(id)) {
				return item;
			}
		}
		return null;
	}

	private static int number(JsonObject object, String name) {
		String text = object == null ? "" : AccountRoutes.text(object, name);
		return text.matches("\\d+") ? Integer.parseInt(text) : 0;
	}
}
