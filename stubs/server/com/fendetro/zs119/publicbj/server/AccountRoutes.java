/*
 * The stand-in backend's account endpoints (see StandInServer), as activity/login, activity/own, LoginActivity's
 * follow-ups and util/JJZLUtil call them. Users live in State.users (by phone); the identity groups, units (jobs)
 * and departments are the data file's "groups", "jobs" and "departments".
 * users/phoneCheck (phone, type): no type = registration, "0" + a fresh 4-digit SMS code in nums when the phone
 *   is free, "1" when taken; type 1 = a code for a registered phone ("1" + nums); type 2 = "1" when registered;
 *   "2" when the phone is not 11 digits starting with 1.
 * users/reg (phone, password, usertype, groups, area) -> {result, msg, userId}
 * users/login (phone, password, singlelogin, param, login) -> {result, msg, userId, type, permission, wgId}
 * users/getGameUserInfo (userId) -> {result:int, msg, data{username, gold, job, department, ...}}
 * users/getUserDeviceToken (userId, devicetoken, bao_name, type) -> {result, msg}
 * users/checkGold (userId, gold, level1..N) -> {result, msg, biaoji}: biaoji 1 when the guest progress was
 *   taken over by an account that had none; the account's levels are kept on the user ("levels"), where
 *   game/getStar (ContestRoutes) reads them; a later sync raises each kept small level to the sent one.
 * users/FindPassword (phone, password, checkpassword), users/chPassword (userId, password, newpassword)
 * users/check (phone, confidentialId, answer) -> lock "1" (the app goes on to the SMS reset) when no question
 *   is set or after 3 wrong answers in a row (a new password or question unlocks)
 * users/updateConfidential (userId, confidentialId, answer)
 * users/getGroups (groups_province) -> {result:int, data[{id, groups_name}]}
 * users/GetUserInfo (userId, groups_province) -> {result, code, data{username, idcard, depart_id, area, job_id,
 *   groups[], job[]}}
 * users/getDepartment (jobId, type) -> {result:int, msg, data[{id, department_name}]}
 * users/updateUserInfo (userId, nick, username, groups, area, jobId, departmentId, idcard) -> {result, msg}
 */
package com.fendetro.zs119.publicbj.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountRoutes {

	/** Wrong security answers in a row before users/check locks the question (and the app offers the SMS reset). */
	public static final int MAX_WRONG_ANSWERS = 3;

	private static final SecureRandom RANDOM = new SecureRandom();

	public static void register(StandInServer server) {
		server.route("users/phoneCheck", AccountRoutes::phoneCheck);
		server.route("users/reg", AccountRoutes::reg);
		server.route("users/login", AccountRoutes::login);
		server.route("users/getGameUserInfo", AccountRoutes::getGameUserInfo);
		server.route("users/getUserDeviceToken", AccountRoutes::getUserDeviceToken);
		server.route("users/checkGold", AccountRoutes::checkGold);
		server.route("users/FindPassword", AccountRoutes::findPassword);
		server.route("users/check", AccountRoutes::check);
		server.route("users/chPassword", AccountRoutes::chPassword);
		server.route("users/updateConfidential", AccountRoutes::updateConfidential);
		server.route("users/getGroups", AccountRoutes::getGroups);
		server.route("users/GetUserInfo", AccountRoutes::getUserInfo);
		server.route("users/getDepartment", AccountRoutes::getDepartment);
		server.route("users/updateUserInfo", AccountRoutes::updateUserInfo);
	}

	/** Registers a user (also for other areas' tests); returns the stored record, or null when the phone is taken. */
	public static JsonObject addUser(State state, String phone, String password, String groups, String area) {
		if (state.users.containsKey(phone)) {
			return null;
		}
		JsonObject user = new JsonObject();
		user.addProperty("userId", String.valueOf(1001 + state.users.size()));
		user.addProperty("phone", phone);
		user.addProperty("password", password);
		user.addProperty("type", "1");
		user.addProperty("groups", groups);
		user.addProperty("area", area);
		user.addProperty("username", "");
		user.addProperty("idcard", "");
		user.addProperty("jobId", "");
		user.addProperty("departmentId", "");
		user.addProperty("gold", "0");
		user.addProperty("wrongAnswers", 0);
		state.users.put(phone, user);
		return user;
	}

	/** The user with that userId, or null. */
	public static JsonObject userById(State state, String userId) {
		for (JsonObject user : state.users.values()) {
			if (user.get("userId").getAsString().equals(userId)) {
				return user;
			}
		}
		return null;
	}

	static boolean phoneOk(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	static Map<String, Object> answer(Object result, String msg) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", result);
		answer.put("msg", msg);
		return answer;
	}

	static String text(JsonObject object, String name) {
		JsonElement value = object.get(name);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	static Object phoneCheck(Request request, State state) {
		String phone = request.param("phone");
		String type = request.param("type", "");
		if (!phoneOk(phone)) {
			return answer("2", "手机号格式错误");
		}
		boolean known = state.users.containsKey(phone);
		Map<String, Object> answer;
		if ("2".equals(type)) {
			return known ? answer("1", "用户存在") : answer("0", "此用户不存在");
		} else if ("1".equals(type)) {
			if (!known) {
				return answer("0", "此用户不存在");
			}
			answer = answer("1", "验证码已发送");
		} else {
			if (known) {
				return answer("1", "手机号已存在");
			}
			answer = answer("0", "验证码已发送");
		}
		String code = String.format("%04d", RANDOM.nextInt(10000));
		state.smsCodes.put(phone, code);
		answer.put("nums", code);
		return answer;
	}

	static Object reg(Request request, State state) {
		String phone = request.param("phone");
		String password = request.param("password", "");
		if (!phoneOk(phone)) {
			return StandInServer.fail("手机号格式错误");
		}
		if (password.length() < 6 || password.length() > 12) {
			return StandInServer.fail("请输入6-12位密码");
		}
		if (groupName(state, request.param("groups")) == null) {
			return StandInServer.fail("请选择您的身份");
		}
		JsonObject user = addUser(state, phone, password, request.param("groups"), request.param("area", ""));
		if (user == null) {
			return StandInServer.fail("手机号已存在");
		}
		user.addProperty("type", request.param("usertype", "1"));
		Map<String, Object> answer = answer("1", "注册成功");
		answer.put("userId", user.get("userId").getAsString());
		return answer;
	}

	static Object login(Request request, State state) {
		JsonObject user = state.users.get(request.param("phone", ""));
		if (user == null) {
			return StandInServer.fail("此用户不存在");
		}
		if (!text(user, "password").equals(request.param("password"))) {
			return StandInServer.fail("密码错误");
		}
		user.addProperty("singlelogin", request.param("singlelogin", ""));
		Map<String, Object> answer = answer("1", "登录成功");
		answer.put("userId", text(user, "userId"));
		answer.put("type", text(user, "type"));
		answer.put("permission", "0");
		answer.put("wgId", "");
		return answer;
	}

	static Object getGameUserInfo(Request request, State state) {
		JsonObject user = userById(state, request.param("userId", ""));
		if (user == null) {
			return answer(0, "用户不存在");
		}
		JsonObject job = find(state.list("jobs"), text(user, "jobId"));
		JsonObject department = find(state.list("departments"), text(user, "departmentId"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("username", text(user, "username"));
		data.put("avatar", "");
		data.put("phone", text(user, "phone"));
		data.put("gold", text(user, "gold"));
		data.put("credits", "0");
		data.put("win_num", "0");
		data.put("lose_num", "0");
		data.put("declaration", "");
		data.put("job", job == null ? "" : text(job, "job_name"));
		data.put("jobId", text(user, "jobId"));
		data.put("department", department == null ? "" : text(department, "department_name"));
		data.put("departmentId", text(user, "departmentId"));
		data.put("is_zb", "0");
		Map<String, Object> answer = answer(1, "");
		answer.put("data", data);
		return answer;
	}

	static Object getUserDeviceToken(Request request, State state) {
		JsonObject user = userById(state, request.param("userId", ""));
		if (user == null) {
			return StandInServer.fail("用户不存在");
		}
		user.addProperty("devicetoken", request.param("devicetoken", ""));
		return answer("1", "上传成功");
	}

	static Object checkGold(Request request, State state) {
		JsonObject user = userById(state, request.param("userId", ""));
		if (user == null) {
			return StandInServer.fail("用户不存在");
		}
		List<JsonObject> levels = new ArrayList<JsonObject>();
		for (int i = 1; request.param("level" + i) != null; i++) {
			levels.add(JsonParser.parseString(request.param("level" + i)).getAsJsonObject());
		}
		String gold = request.param("gold", "0");
		if (gold.matches("\\d+")) {
			user.addProperty("gold", String.valueOf(Integer.parseInt(text(user, "gold")) + Integer.parseInt(gold)));
		}
		Map<String, Object> answer;
		if (user.has("levels") || levels.isEmpty()) {
			JsonArray kept = user.has("levels") ? user.getAsJsonArray("levels") : new JsonArray();
			for (int i = 0; i < levels.size(); i++) {
				if (i >= kept.size()) {
					kept.add(levels.get(i));
					continue;
				}
				for (Map.Entry<String, JsonElement> sent : levels.get(i).entrySet()) {
					JsonObject level = kept.get(i).getAsJsonObject();
					if (!level.has(sent.getKey()) || level.get(sent.getKey()).getAsInt() < sent.getValue().getAsInt()) {
						level.add(sent.getKey(), sent.getValue());
					}
				}
			}
			answer = answer("1", "帐号已有游戏进度，本机进度未同步");
			answer.put("biaoji", 0);
		} else {
			user.add("levels", new Gson().toJsonTree(levels));
			answer = answer("1", "游戏进度同步成功");
			answer.put("biaoji", 1);
		}
		return answer;
	}

	static Object findPassword(Request request, State state) {
		String phone = request.param("phone");
		String password = request.param("password", "");
		if (!phoneOk(phone)) {
			return answer("2", "手机号格式错误");
		}
		JsonObject user = state.users.get(phone);
		if (user == null) {
			return StandInServer.fail("此用户不存在");
		}
		if (!password.equals(request.param("checkpassword"))) {
			return StandInServer.fail("两次密码不一致");
		}
		if (password.length() < 6 || password.length() > 12) {
			return StandInServer.fail("请输入6-12位密码");
		}
		user.addProperty("password", password);
		user.addProperty("wrongAnswers", 0);
		return answer("1", "请用新密码登录");
	}

	static Object check(Request request, State state) {
		JsonObject user = state.users.get(request.param("phone", ""));
		if (user == null) {
			return StandInServer.fail("此用户不存在");
		}
		int wrong = user.get("wrongAnswers").getAsInt();
		Map<String, Object> answer;
		if (wrong >= MAX_WRONG_ANSWERS) {
			answer = answer("0", "密保问题已锁定，请用短信验证码找回密码");
		} else if (!user.has("confidentialId")) {
			answer = answer("0", "您还没有设置密保问题，请用短信验证码找回密码");
		} else if (text(user, "confidentialId").equals(request.param("confidentialId"))
				&& text(user, "answer").equals(request.param("answer"))) {
			user.addProperty("wrongAnswers", 0);
			return answer("1", "验证成功");
		} else {
			wrong++;
			user.addProperty("wrongAnswers", wrong);
			if (wrong < MAX_WRONG_ANSWERS) {
				return StandInServer.fail("密保问题或答案错误，还可以尝试" + (MAX_WRONG_ANSWERS - wrong) + "次");
			}
			answer = answer("0", "密保答案错误次数过多，请用短信验证码找回密码");
		}
		answer.put("lock", "1");
		return answer;
	}

	static Object chPassword(Request request, State state) {
		JsonObject user = userById(state, request.param("userId", ""));
		if (user == null) {
			return StandInServer.fail("用户不存在，请重新登录");
		}
		if (!text(user, "password").equals(request.param("password"))) {
			return StandInServer.fail("原密码错误");
		}
		String password = request.param("newpassword", "");
		if (password.length() < 6 || password.length() > 12) {
			return StandInServer.fail("请输入6-12位密码");
		}
		user.addProperty("password", password);
		return answer("1", "密码修改成功");
	}

	static Object updateConfidential(Request request, State state) {
		JsonObject user = userById(state, request.param("userId", ""));
		if (user == null) {
			return StandInServer.fail("用户不存在，请重新登录");
		}
		String id = request.param("confidentialId", "");
		String answer = request.param("answer", "");
		if (!id.matches("[1-5]") || answer.isEmpty()) {
			return StandInServer.fail("请选择密保问题并填写答案");
		}
		user.addProperty("confidentialId", id);
		user.addProperty("answer", answer);
		user.addProperty("wrongAnswers", 0);
		return answer("1", "密保修改成功");
	}

	static List<JsonObject> groups(State state, String province) {
		List<JsonObject> groups = new ArrayList<JsonObject>();
		for (JsonObject group : state.list("groups")) {
			if (text(group, "groups_province").equals(province)) {
				JsonObject item = new JsonObject();
				item.addProperty("id", text(group, "id"));
				item.addProperty("groups_name", text(group, "groups_name"));
				groups.add(item);
			}
		}
		return groups;
	}

	static String groupName(State state, String id) {
		JsonObject group = find(state.list("groups"), id);
		return group == null ? null : text(group, "groups_name");
	}

	static JsonObject find(List<JsonObject> list, String id) {
		for (JsonObject item : list) {
			if (text(item, "id").equals(id)) {
				return item;
			}
		}
		return null;
	}

	static Object getGroups(Request request, State state) {
		List<JsonObject> groups = groups(state, request.param("groups_province", ""));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", groups.isEmpty() ? 0 : 1);
		answer.put("data", groups);
		return answer;
	}

	static Object getUserInfo(Request request, State state) {
		JsonObject user = userById(state, request.param("userId", ""));
		if (user == null) {
			return StandInServer.fail("用户不存在，请重新登录");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("username", text(user, "username"));
		data.put("idcard", text(user, "idcard"));
		data.put("depart_id", text(user, "departmentId"));
		data.put("area", text(user, "area"));
		data.put("job_id", text(user, "jobId"));
		data.put("groups", groups(state, request.param("groups_province", "")));
		List<JsonObject> jobs = new ArrayList<JsonObject>();
		for (JsonObject job : state.list("jobs")) {
			JsonObject item = new JsonObject();
			item.addProperty("id", text(job, "id"));
			item.addProperty("job_name", text(job, "job_name"));
			item.addProperty("createtime", text(job, "createtime"));
			jobs.add(item);
		}
		data.put("job", jobs);
		Map<String, Object> answer = answer("1", "");
		answer.put("code", "200");
		answer.put("data", data);
		return answer;
	}

	static Object getDepartment(Request request, State state) {
		List<JsonObject> departments = new ArrayList<JsonObject>();
		for (JsonObject department : state.list("departments")) {
			if (text(department, "job_id").equals(request.param("jobId"))) {
				JsonObject item = new JsonObject();
				item.addProperty("id", text(department, "id"));
				item.addProperty("department_name", text(department, "department_name"));
				departments.add(item);
			}
		}
		Map<String, Object> answer = departments.isEmpty() ? answer(0, "该单位暂无部门") : answer(1, "");
		answer.put("data", departments);
		return answer;
	}

	static Object updateUserInfo(Request request, State state) {
		JsonObject user = userById(state, request.param("userId", ""));
		if (user == null) {
			return StandInServer.fail("用户不存在，请重新登录");
		}
		String username = request.param("username", "");
		if (username.isEmpty()) {
			return StandInServer.fail("请填写姓名");
		}
		if (groupName(state, request.param("groups")) == null) {
			return StandInServer.fail("请选择您的身份");
		}
		String idcard = request.param("idcard", "");
		if (!idcard.isEmpty() && !idcard.matches("\\d{17}[\\dXx]")) {
			return StandInServer.fail("身份证号格式错误");
		}
		user.addProperty("username", username);
		user.addProperty("groups", request.param("groups"));
		for (String name : new String[] { "nick", "area", "jobId", "departmentId", "idcard" }) {
			if (request.param(name) != null) {
				user.addProperty(name, request.param(name));
			}
		}
		return answer("1", "保存成功");
	}
}
