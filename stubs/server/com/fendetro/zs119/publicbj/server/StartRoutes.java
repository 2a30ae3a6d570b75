/*
 * The stand-in backend's endpoints of the start, the home and its tabs (see StandInServer), as
 * CityPickerActivity, GzxfHomeFragment, OwnCenterFragment, PersonFragment, PersonInfoFragment,
 * SystemInfoFragment, NotifyPersonInfoActivity, PushService, MoreNewFragment and AppUpdateService call them:
 * users/record (address, devicetoken) -> {result, count}: the choice is stored, count is the number of
 *   records of that address;
 * firenews/GetIspostionNews (addr, type) -> {result, url{tsjz}}: the escape-help page of the data file's
 *   "positions" entry for that city (else the entry with an empty addr);
 * quizzes/FirstPage (version[, userId]) -> {result, data{userId, is_show, pic, is_newMsg, timeLimit}}: a new
 *   temporary user id when none is sent, the data file's "popup" (pic the address of the picture below on this
 *   server), is_newMsg 1 while a letter to the user is unread;
 * popup.png -> the pop-up's picture, a placeholder beside the data file;
 * quizzes/GetPlaytime -> {result, data{list{now, rankingEndtime, finalStarttime, finalEndtime, prizeEndtime,
 *   level}}}: now is the clock (seconds), the rest the data file's "playtime";
 * quizzes/UpdateLevel (userId, leveldetail) -> {result}: the levels are stored per temporary user, each upload
 *   merged into what that user uploaded before (ContestRoutes.mergeLevels), and kept for the next game/getStar of
 *   an account (ContestRoutes);
 * wghTestVersion/GetFamilyInfo -> {result, data{list}}: the data file's "family";
 * exam/getuser (phone, devicetoken, works) and exam/updateuser (phone, idcard, email, jobs, nick,
 *   username, ...) -> {result, code, data}: the profile stored per phone;
 * quizzes/SendMsg (userId, destUserId, content) -> {result, msg}: a letter into the state's "letters", sender and
 *   receiver named by their players' names (the state's "players");
 * quizzes/GetMsg (userId, type) -> {result, datalist}: type 0 the letters to or from the user (the state's
 *   "letters"; listing marks them read), type 1 the data file's "sysmessages";
 * firemsg/MsgInfo (userId, msgId) -> {result, data{f_id, f_title, ...}}: one of the "sysmessages";
 * message/index (phone, devicetoken, key, start) -> {result, data[{id, content, is_send}]}: the
 *   "sysmessages", newest first, is_send 1 once that phone has been answered the message;
 * help/version (appVersion, appType, key = SignUtil's signature) -> {result, version, isUpdate, url}: the
 *   data file's "versions" entry "android", url the download route below;
 * download/fendetro.apk -> the package's bytes (a stand-in text naming the version).
 */
package com.fendetro.zs119.publicbj.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartRoutes {

	/** SignUtil.KEY, which the app appends to the sorted values before the md5 of help/version's key. */
	static final String SIGN_KEY = "YOUR_SIGN_KEY";
	static final String[] PROFILE_FIELDS = { "phone", "idcard", "email", "works", "jobs", "nick", "username", "province" };

	public static void register(final StandInServer server) {
		server.route("users/record", StartRoutes::record);
		server.route("firenews/GetIspostionNews", StartRoutes::position);
		server.route("quizzes/FirstPage", StartRoutes::firstPage);
		server.route("popup.png", StartRoutes::popupPicture);
		server.route("quizzes/GetPlaytime", StartRoutes::playtime);
		server.route("quizzes/UpdateLevel", StartRoutes::updateLevel);
		server.route("wghTestVersion/GetFamilyInfo", StartRoutes::family);
		server.route("exam/getuser", StartRoutes::getUser);
		server.route("exam/updateuser", StartRoutes::updateUser);
		server.route("quizzes/SendMsg", StartRoutes::sendMsg);
		server.route("quizzes/GetMsg", StartRoutes::getMsg);
		server.route("firemsg/MsgInfo", StartRoutes::msgInfo);
		server.route("message/index", StartRoutes::push);
		server.route("help/version", (request, state) -> version(request, state, server.port()));
		server.route("download/fendetro.apk", StartRoutes::download);
	}

	static Object record(Request request, State state) {
		String address = request.param("address", "");
		if (address.isEmpty()) {
			return StandInServer.fail("缺少地址");
		}
		JsonObject record = new JsonObject();
		record.addProperty("address", address);
		record.addProperty("devicetoken", request.param("devicetoken", ""));
		state.list("records").add(record);
		int count = 0;
		for (JsonObject item : state.list("records")) {
			if (address.equals(item.get("address").getAsString())) {
				count++;
			}
		}
		Map<String, Object> answer = ok();
		answer.put("count", count);
		return answer;
	}

	static Object position(Request request, State state) {
		String addr = request.param("addr", "");
		JsonObject found = null;
		for (JsonObject entry : state.list("positions")) {
			String city = entry.get("addr").getAsString();
			if (city.equals(addr) || (found == null && city.isEmpty())) {
				found = entry;
			}
		}
		if (found == null) {
			return StandInServer.fail("没有该城市的信息");
		}
		Map<String, Object> url = new LinkedHashMap<String, Object>();
		url.put("tsjz", found.get("tsjz").getAsString());
		Map<String, Object> answer = ok();
		answer.put("url", url);
		return answer;
	}

	static Object firstPage(Request request, State state) {
		if (request.param("version", "").isEmpty()) {
			return failInt("缺少版本");
		}
		String userId = request.param("userId", "");
		if (userId.isEmpty()) {
			userId = String.valueOf(10001 + state.list("tempUsers").size());
			JsonObject user = new JsonObject();
			user.addProperty("userId", userId);
			state.list("tempUsers").add(user);
		}
		int unread = 0;
		for (JsonObject letter : state.list("letters")) {
			if (userId.equals(letter.get("destuserid").getAsString()) && "0".equals(letter.get("is_read").getAsString())) {
				unread++;
			}
		}
		JsonObject popup = state.list("popup").isEmpty() ? new JsonObject() : state.list("popup").get(0);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("userId", userId);
		data.put("is_show", popup.has("is_show") ? popup.get("is_show").getAsInt() : 0);
		data.put("pic", popup.has("pic") ? "http://" + request.host + "/" + popup.get("pic").getAsString() : "");
		data.put("is_newMsg", unread > 0 ? 1 : 0);
		data.put("timeLimit", popup.has("timeLimit") ? popup.get("timeLimit").getAsInt() : 0);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 1);
		answer.put("data", data);
		return answer;
	}

	static Object popupPicture(Request request, State state) throws Exception {
		return Files.readAllBytes(new File(State.DATA_FILE).toPath().resolveSibling("popup.png"));
	}

	static Object playtime(Request request, State state) {
		if (state.list("playtime").isEmpty()) {
			return StandInServer.fail("暂无赛程");
		}
		JsonObject list = state.list("playtime").get(0).deepCopy();
		list.addProperty("now", String.valueOf(System.currentTimeMillis() / 1000));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", list);
		Map<String, Object> answer = ok();
		answer.put("data", data);
		return answer;
	}

	static Object updateLevel(Request request, State state) {
		String userId = request.param("userId", "");
		String levels = request.param("leveldetail", "");
		if (userId.isEmpty() || levels.isEmpty()) {
			return failInt("缺少参数");
		}
		JsonObject entry = find(state.list("levels"), "userId", userId);
		if (entry == null) {
			entry = new JsonObject();
			entry.addProperty("userId", userId);
			state.list("levels").add(entry);
		}
		entry.addProperty("leveldetail", ContestRoutes.mergeLevels(entry.has("leveldetail") ? entry.get("leveldetail").getAsString() : "{}", levels));
		JsonObject upload = new JsonObject();
		upload.addProperty("leveldetail", levels);
		state.list("levelUploads").add(upload);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 1);
		return answer;
	}

	static Object family(Request request, State state) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", state.list("family"));
		Map<String, Object> answer = ok();
		answer.put("data", data);
		return answer;
	}

	static Object getUser(Request request, State state) {
		String phone = request.param("phone", "");
		if (phone.isEmpty()) {
			return failCode("请先登录");
		}
		JsonObject profile = find(state.list("profiles"), "phone", phone);
		if (profile == null) {
			profile = new JsonObject();
			profile.addProperty("phone", phone);
			profile.addProperty("works", request.param("works", ""));
		}
		Map<String, Object> answer = ok();
		answer.put("code", "200");
		answer.put("data", profile);
		return answer;
	}

	static Object updateUser(Request request, State state) {
		String phone = request.param("phone", "");
		if (phone.isEmpty()) {
			return failCode("请先登录");
		}
		JsonObject profile = find(state.list("profiles"), "phone", phone);
		if (profile == null) {
			profile = new JsonObject();
			state.list("profiles").add(profile);
		}
		for (String field : PROFILE_FIELDS) {
			if (request.param(field) != null) {
				profile.addProperty(field, request.param(field));
			}
		}
		Map<String, Object> answer = ok();
		answer.put("code", "200");
		answer.put("msg", "修改成功");
		return answer;
	}

	static Object sendMsg(Request request, State state) {
		String userId = request.param("userId", "");
		String destUserId = request.param("destUserId", "");
		String content = request.param("content", "");
		if (userId.isEmpty() || destUserId.isEmpty() || content.isEmpty()) {
			return failInt("发送失败");
		}
		JsonObject letter = new JsonObject();
		letter.addProperty("sourceuserid", userId);
		letter.addProperty("sourcename", FinalsRoutes.text(find(state.list("players"), "userid", userId), "username"));
		letter.addProperty("destuserid", destUserId);
		letter.addProperty("destname", FinalsRoutes.text(find(state.list("players"), "userid", destUserId), "username"));
		letter.addProperty("sendtime", String.valueOf(System.currentTimeMillis() / 1000));
		letter.addProperty("content", content);
		letter.addProperty("is_read", "0");
		state.list("letters").add(letter);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 1);
		answer.put("msg", "发送成功");
		return answer;
	}

	static Object getMsg(Request request, State state) {
		String userId = request.param("userId", "");
		if (userId.isEmpty()) {
			return failInt("缺少用户");
		}
		List<Object> datalist = new ArrayList<Object>();
		if ("1".equals(request.param("type"))) {
			for (JsonObject message : state.list("sysmessages")) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("sourcename", message.get("editor").getAsString());
				item.put("sendtime", message.get("pubdate").getAsString());
				item.put("content", message.get("title").getAsString() + "：" + message.get("content").getAsString());
				datalist.add(item);
			}
		} else {
			for (JsonObject letter : state.list("letters")) {
				boolean toMe = userId.equals(letter.get("destuserid").getAsString());
				if (toMe || userId.equals(letter.get("sourceuserid").getAsString())) {
					datalist.add(0, letter.deepCopy());
					if (toMe) {
						letter.addProperty("is_read", "1");
					}
				}
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 1);
		answer.put("datalist", datalist);
		return answer;
	}

	static Object msgInfo(Request request, State state) {
		String msgId = request.param("msgId", "");
		if (msgId.isEmpty()) {
			return StandInServer.fail("缺少消息");
		}
		Map<String, Object> answer = ok();
		JsonObject message = find(state.list("sysmessages"), "id", msgId);
		if (message != null) {
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("f_id", msgId);
			data.put("f_title", message.get("title").getAsString());
			data.put("f_overview", message.has("overview") ? message.get("overview").getAsString() : "");
			data.put("f_content", message.get("content").getAsString());
			data.put("f_pubdate", message.get("pubdate").getAsString());
			data.put("f_editorname", message.get("editor").getAsString());
			answer.put("data", data);
		}
		return answer;
	}

	static Object push(Request request, State state) {
		String phone = request.param("phone", "");
		if (phone.isEmpty()) {
			return StandInServer.fail("缺少手机号");
		}
		List<Object> data = new ArrayList<Object>();
		for (JsonObject message : state.list("sysmessages")) {
			String id = message.get("id").getAsString();
			boolean sent = false;
			for (JsonObject pushed : state.list("pushed")) {
				sent |= phone.equals(pushed.get("phone").getAsString()) && id.equals(pushed.get("id").getAsString());
			}
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", id);
			item.put("content", message.get("title").getAsString());
			item.put("is_send", sent ? 1 : 0);
			data.add(0, item);
			if (!sent) {
				JsonObject pushed = new JsonObject();
				pushed.addProperty("phone", phone);
				pushed.addProperty("id", id);
				state.list("pushed").add(pushed);
			}
		}
		Map<String, Object> answer = ok();
		answer.put("data", data);
		return answer;
	}

	static Object version(Request request, State state, int port) {
		String appVersion = request.param("appVersion", "");
		String appType = request.param("appType", "");
		String sign = Crypto.md5((appType + appVersion + SIGN_KEY).toLowerCase());
		if (!sign.equalsIgnoreCase(request.param("key", ""))) {
			return StandInServer.fail("签名错误");
		}
		JsonObject latest = find(state.list("versions"), "name", "android");
		if (latest == null) {
			return StandInServer.fail("暂无版本");
		}
		String version = latest.get("version").getAsString();
		Map<String, Object> answer = ok();
		answer.put("version", version);
		answer.put("isUpdate", version.equals(appVersion) ? 0 : 1);
		answer.put("url", "http://127.0.0.1:" + port + "/download/fendetro.apk");
		return answer;
	}

	static Object download(Request request, State state) {
		JsonObject latest = find(state.list("versions"), "name", "android");
		return "stand-in package of 掌上119 " + (latest == null ? "" : latest.get("version").getAsString());
	}

	static JsonObject find(List<JsonObject> list, String field, String value) {
		for (JsonObject item : list) {
			if (item.has(field) && value.equals(item.get(field).getAsString())) {
				return item;
			}
		}
		return null;
	}

	static Map<String, Object> ok() {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", "1");
		return answer;
	}

	/** The refusal of the callers that read result as a number. */
	static Map<String, Object> failInt(String msg) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 0);
		answer.put("msg", msg);
		return answer;
	}

	/** The refusal of the callers that also check code "200". */
	static Map<String, Object> failCode(String msg) {
		Map<String, Object> answer = StandInServer.fail(msg);
		answer.put("code", "400");
		return answer;
	}
}
