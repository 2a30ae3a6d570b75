/*
 * The stand-in backend's endpoints of the contest game "安全课堂" (see StandInServer), as lawguess/*, util/JJZLUtil
 * and util/CoinUtil call them. The level progress that quizzes/UpdateLevel (StartRoutes) stores per user in the
 * state's "levels" is read back here.
 * game/getStar (userId) -> {result, data{checkpoint_str, star, title}}: the nine big levels of that user (three
 *   small levels each, stars "0" to "3"), the star total and the title the app gives for it. For an account
 *   (users/login's userId): its levels, kept on the user (users/checkGold), all "0" when none, raised to the
 *   best of the level uploads made since the last getStar: a logged-in player's level page uploads with the
 *   temporary user id alone and asks for the account's stars right after, and nothing else ties the two ids.
 *   For another id: what quizzes/UpdateLevel stored under it, checkpoint_str "" when nothing;
 * quizzes/GetIsPrize (userId, gameType 1 晋级之路 / 2 排位赛) -> {result, data{is_Prize, is_finish, msg}}: is_Prize
 *   "1" for a signed-up player (gameType 2: one who has played a ranking match), is_finish 1 once that player
 *   has spun the wheel for that game type;
 * quizzes/ScanQRCode (QRCode) -> {result, msg, data{quota, jobid, wgid, jobname}}: the data file's "shops" entry
 *   of that code; result 0 for an unknown code, 2 when the shop's quota of players is taken;
 * quizzes/UserJoin (wgId, phone, jobId, userId, name, sex, level, star[, file portrait]) and
 *   quizzes/GetUserInfo (userId) -> {result, msg, data{userinfo{userid, username, phone, sex, portrait, level,
 *   leveldetail "[{...}]", wgh_id, job_id, wgname, jobname}, dtjl{score, duration, num, now, rankingEndtime}}}: a
 *   player is stored in the state's "players" under the temporary user id it joins with (a phone that joined
 *   before gets its player back); its level detail is what quizzes/UpdateLevel stored for that id, all nine
 *   levels with their three small levels ("0" where not played), "" when nothing was stored; GetUserInfo's level
 *   is the school level's name, as the rankings' levelname;
 * quizzes/UpdateUserInfo (userId, name, sex | phone) -> {result, msg};
 * users/uploadAvatar (uid, file avatar) -> {result, msg, url}: the picture is kept as that user's avatar (served by
 *   TeamRoutes' avatar.php), and its address is the portrait of the player with that user's phone;
 * quizzes/UpdateRank (userId, wgId, jobId, score, duration ms) -> {result, msg}: counts the match and keeps the
 *   best score (a tie: the shorter time);
 * quizzes/GetRankinglist (type 1 shop / 2 community / 3 public, wgId, jobId, userId[, start][, count]) ->
 *   {result, rankend, quota, myrank, data{list[{rowNo, userid, username, score, levelname, num, duration,
 *   jobname, portrait, sex}]}}: the players who played, best first, in the shop (jobId) or community (wgId) of
 *   type 1 or 2; rows start..start+count-1 (1 and 10 by default); myrank the asker's row (0 if none); quota the
 *   shop's quota (type 1) or the data file's "contest" rankingQuota; rankend 1 once the ranking end time of
 *   "playtime" has passed; levelname the school level of the progress the player uploaded (else of sign-up).
 */
package com.fendetro.zs119.publicbj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContestRoutes {

	public static final int LEVELS = 9;

	public static void register(StandInServer server) {
		server.route("game/getStar", ContestRoutes::getStar);
		server.route("quizzes/GetIsPrize", ContestRoutes::getIsPrize);
		server.route("quizzes/ScanQRCode", ContestRoutes::scanQRCode);
		server.route("quizzes/UserJoin", ContestRoutes::userJoin);
		server.route("quizzes/GetUserInfo", ContestRoutes::getUserInfo);
		server.route("quizzes/UpdateUserInfo", ContestRoutes::updateUserInfo);
		server.route("users/uploadAvatar", ContestRoutes::uploadAvatar);
		server.route("quizzes/UpdateRank", ContestRoutes::updateRank);
		server.route("quizzes/GetRankinglist", ContestRoutes::getRankinglist);
	}

	/** The level detail JSON ({"checkPoint1":{"level1_1":"2",...},...}) with the small levels of add put over those of old. */
	public static String mergeLevels(String old, String add) {
		JsonObject merged = JsonParser.parseString(old).getAsJsonObject();
		for (Map.Entry<String, JsonElement> level : JsonParser.parseString(add).getAsJsonObject().entrySet()) {
			if (!merged.has(level.getKey())) {
				merged.add(level.getKey(), new JsonObject());
			}
			for (Map.Entry<String, JsonElement> small : level.getValue().getAsJsonObject().entrySet()) {
				merged.getAsJsonObject(level.getKey()).add(small.getKey(), small.getValue());
			}
		}
		return merged.toString();
	}

	/** The stars of small level s (1-3) of big level n (1-9) in the user's stored level detail, "0" when not played. */
	static String stars(JsonObject detail, int n, int s) {
		JsonObject level = detail == null ? null : detail.getAsJsonObject("checkPoint" + n);
		JsonElement value = level == null ? null : level.get("level" + n + "_" + s);
		return value == null ? "0" : value.getAsString();
	}

	/** The stored level detail of a user, or null. */
	static JsonObject levelDetail(State state, String userId) {
		JsonObject entry = StartRoutes.find(state.list("levels"), "userId", userId);
		return entry == null ? null : JsonParser.parseString(entry.get("leveldetail").getAsString()).getAsJsonObject();
	}

	static Object getStar(Request request, State state) {
		String userId = request.param("userId", "");
		if (userId.isEmpty()) {
			return StandInServer.fail("缺少用户");
		}
		JsonObject user = AccountRoutes.userById(state, userId);
		JsonObject detail = user == null ? levelDetail(state, userId) : accountDetail(state, user);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if (detail == null) {
			data.put("checkpoint_str", "");
		} else {
			List<Map<String, String>> levels = new ArrayList<Map<String, String>>();
			int total = 0;
			for (int n = 1; n <= LEVELS; n++) {
				Map<String, String> level = new LinkedHashMap<String, String>();
				for (int s = 1; s <= 6; s++) {
					String stars = s <= 3 ? stars(detail, n, s) : "0";
					level.put("checkpoint" + s, stars);
					total += Integer.parseInt(stars);
				}
				levels.add(level);
			}
			data.put("checkpoint_str", levels);
			data.put("star", String.valueOf(total));
			data.put("title", title(total));
		}
		Map<String, Object> answer = StartRoutes.ok();
		answer.put("data", data);
		return answer;
	}

	/** The level detail of an account: the best of its levels (one {checkpoint1..6} per big level) and of the level uploads since the last getStar, kept when these add stars. */
	static JsonObject accountDetail(State state, JsonObject user) {
		List<JsonObject> uploads = new ArrayList<JsonObject>();
		for (JsonObject upload : state.list("levelUploads")) {
			uploads.add(JsonParser.parseString(upload.get("leveldetail").getAsString()).getAsJsonObject());
		}
		state.list("levelUploads").clear();
		JsonArray levels = user.has("levels") ? user.getAsJsonArray("levels") : new JsonArray();
		JsonArray raised = new JsonArray();
		JsonObject detail = new JsonObject();
		boolean more = false;
		for (int n = 1; n <= LEVELS; n++) {
			JsonObject kept = n <= levels.size() ? levels.get(n - 1).getAsJsonObject() : new JsonObject();
			JsonObject level = new JsonObject();
			JsonObject checkpoints = new JsonObject();
			for (int s = 1; s <= 6; s++) {
				int stars = kept.has("checkpoint" + s) ? kept.get("checkpoint" + s).getAsInt() : 0;
				int best = stars;
				for (JsonObject upload : uploads) {
					best = Math.max(best, Integer.parseInt(stars(upload, n, s)));
				}
				more |= best > stars;
				level.addProperty("level" + n + "_" + s, String.valueOf(best));
				checkpoints.addProperty("checkpoint" + s, best);
			}
			detail.add("checkPoint" + n, level);
			raised.add(checkpoints);
		}
		if (more) {
			user.add("levels", raised);
		}
		return detail;
	}

	/** The title for a star total, as util/SaveResultUtil gives it. */
	static String title(int stars) {
		int[] limits = { 3, 10, 20, 30, 40, 60, 90, 120, 145 };
		String[] titles = { "暂无", "积极分子", "学法能人", "学法达人", "学法牛人", "法界高人", "法界神人", "法界超人", "学官" };
		for (int i = 0; i < limits.length; i++) {
			if (stars < limits[i]) {
				return titles[i];
			}
		}
		return "大法官";
	}

	static Object getIsPrize(Request request, State state) {
		String userId = request.param("userId", "");
		String gameType = request.param("gameType", "");
		if (userId.isEmpty() || !("1".equals(gameType) || "2".equals(gameType))) {
			return StandInServer.fail("参数错误");
		}
		JsonObject player = StartRoutes.find(state.list("players"), "userid", userId);
		boolean chance = player != null && ("1".equals(gameType) || player.has("score"));
		boolean drawn = false;
		for (JsonObject draw : state.list("wheelDraws")) {
			drawn |= userId.equals(draw.get("userId").getAsString()) && gameType.equals(draw.get("gameType").getAsString());
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("is_Prize", chance ? "1" : "0");
		data.put("is_finish", drawn ? 1 : 0);
		data.put("msg", !chance ? "暂无抽奖机会" : drawn ? "您已参加过幸运抽奖，快去分享吧！" : "恭喜您获得一次抽取幸运奖的机会！");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", 1);
		answer.put("data", data);
		return answer;
	}

	static Map<String, Object> answer(int result, String msg) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", result);
		answer.put("msg", msg);
		return answer;
	}

	static String text(JsonObject item, String field) {
		return item.has(field) ? item.get(field).getAsString() : "";
	}

	/** A number of the data file's "contest" entry (or 0). */
	static long contest(State state, String field) {
		JsonObject contest = state.list("contest").isEmpty() ? new JsonObject() : state.list("contest").get(0);
		return contest.has(field) ? contest.get(field).getAsLong() : 0;
	}

	static long rankingEnd(State state) {
		return state.list("playtime").isEmpty() ? 0 : state.list("playtime").get(0).get("rankingEndtime").getAsLong();
	}

	static Object scanQRCode(Request request, State state) {
		JsonObject shop = StartRoutes.find(state.list("shops"), "code", request.param("QRCode", ""));
		if (shop == null) {
			return answer(0, "无效的二维码，请扫描店铺的参赛二维码");
		}
		int joined = 0;
		for (JsonObject player : state.list("players")) {
			joined += text(shop, "jobid").equals(text(player, "job_id")) ? 1 : 0;
		}
		if (joined >= shop.get("quota").getAsInt()) {
			return answer(2, "本店参赛名额已满，您可以以社会公众身份参赛");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("quota", shop.get("quota").getAsInt());
		data.put("jobid", text(shop, "jobid"));
		data.put("wgid", text(shop, "wgid"));
		data.put("jobname", text(shop, "jobname"));
		Map<String, Object> answer = answer(1, "");
		answer.put("data", data);
		return answer;
	}

	static Object userJoin(Request request, State state) {
		String phone = request.param("phone", "");
		String name = request.param("name", "");
		if (phone.length() != 11 || name.isEmpty()) {
			return answer(0, "请填写姓名和正确的手机号");
		}
		JsonObject player = StartRoutes.find(state.list("players"), "phone", phone);
		if (player == null) {
			player = new JsonObject();
			String userId = request.param("userId", "");
			player.addProperty("userid", userId.isEmpty() ? String.valueOf(20001 + state.list("players").size()) : userId);
			player.addProperty("phone", phone);
			player.addProperty("num", 0);
			state.list("players").add(player);
		}
		String jobId = request.param("jobId", "0");
		JsonObject shop = StartRoutes.find(state.list("shops"), "jobid", jobId);
		player.addProperty("username", name);
		player.addProperty("sex", request.param("sex", "1"));
		player.addProperty("wgh_id", request.param("wgId", "0"));
		player.addProperty("job_id", jobId);
		player.addProperty("jobname", shop == null ? "" : text(shop, "jobname"));
		player.addProperty("wgname", shop == null ? "" : text(shop, "wgname"));
		player.addProperty("level", request.param("level", "0"));
		if (request.files.containsKey("portrait")) {
			player.addProperty("portrait", "avatar/" + text(player, "userid") + ".jpg");
		}
		return playerInfo(state, player);
	}

	static Object getUserInfo(Request request, State state) {
		JsonObject player = StartRoutes.find(state.list("players"), "userid", request.param("userId", ""));
		if (player == null) {
			return answer(0, "请先报名参赛");
		}
		JsonObject shown = player.deepCopy();
		shown.addProperty("level", level(state, player));
		return playerInfo(state, shown);
	}

	/** The LoginAfterEntity answer of a player. */
	static Map<String, Object> playerInfo(State state, JsonObject player) {
		JsonObject detail = levelDetail(state, text(player, "userid"));
		Map<String, Object> userinfo = new LinkedHashMap<String, Object>();
		for (String field : new String[] { "userid", "username", "phone", "sex", "portrait", "level", "wgh_id", "job_id", "wgname", "jobname" }) {
			userinfo.put(field, text(player, field));
		}
		JsonObject levels = new JsonObject();
		for (int n = 1; n <= LEVELS; n++) {
			JsonObject level = new JsonObject();
			for (int s = 1; s <= 3; s++) {
				level.addProperty("level" + n + "_" + s, stars(detail, n, s));
			}
			levels.add("checkPoint" + n, level);
		}
		userinfo.put("leveldetail", detail == null ? "" : "[" + levels + "]");
		Map<String, Object> dtjl = new LinkedHashMap<String, Object>();
		dtjl.put("score", text(player, "score"));
		dtjl.put("duration", text(player, "duration"));
		dtjl.put("num", player.get("num").getAsInt());
		dtjl.put("now", System.currentTimeMillis() / 1000);
		dtjl.put("rankingEndtime", rankingEnd(state));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("userinfo", userinfo);
		data.put("dtjl", dtjl);
		Map<String, Object> answer = answer(1, "");
		answer.put("data", data);
		return answer;
	}

	static Object updateUserInfo(Request request, State state) {
		JsonObject player = StartRoutes.find(state.list("players"), "userid", request.param("userId", ""));
		if (player == null) {
			return answer(0, "请先报名参赛");
		}
		String name = request.param("name", "");
		String phone = request.param("phone", "");
		if (name.isEmpty() || (request.param("phone") != null && phone.length() != 11)) {
			return answer(0, "请填写姓名和正确的手机号");
		}
		player.addProperty("username", name);
		if (!phone.isEmpty()) {
			player.addProperty("phone", phone);
		}
		if (request.param("sex") != null) {
			player.addProperty("sex", request.param("sex"));
		}
		return answer(1, "修改成功");
	}

	static Object uploadAvatar(Request request, State state) {
		JsonObject user = AccountRoutes.userById(state, request.param("uid", ""));
		if (user == null || !request.files.containsKey("avatar")) {
			return answer(0, "上传失败");
		}
		TeamRoutes.keepAvatar(user, request);
		JsonObject player = StartRoutes.find(state.list("players"), "phone", text(user, "phone"));
		if (player != null) {
			player.addProperty("portrait", TeamRoutes.avatarUrl(request, user));
		}
		Map<String, Object> answer = answer(1, "头像上传成功");
		answer.put("url", TeamRoutes.avatarUrl(request, user));
		return answer;
	}

	static Object updateRank(Request request, State state) {
		JsonObject player = StartRoutes.find(state.list("players"), "userid", request.param("userId", ""));
		if (player == null) {
			return answer(0, "请先报名参赛");
		}
		int score = Integer.parseInt(request.param("score", "0"));
		long duration = Long.parseLong(request.param("duration", "0"));
		player.addProperty("num", player.get("num").getAsInt() + 1);
		if (!player.has("score") || score > player.get("score").getAsInt()
				|| (score == player.get("score").getAsInt() && duration < player.get("duration").getAsLong())) {
			player.addProperty("score", String.valueOf(score));
			player.addProperty("duration", String.valueOf(duration));
		}
		return answer(1, "成绩已提交");
	}

	static Object getRankinglist(Request request, State state) {
		String type = request.param("type", "3");
		List<JsonObject> ranked = new ArrayList<JsonObject>();
		for (JsonObject player : state.list("players")) {
			if (player.has("score") && ("3".equals(type)
					|| ("1".equals(type) && request.param("jobId", "").equals(text(player, "job_id")))
					|| ("2".equals(type) && request.param("wgId", "").equals(text(player, "wgh_id"))))) {
				ranked.add(player);
			}
		}
		ranked.sort((a, b) -> a.get("score").getAsInt() != b.get("score").getAsInt()
				? b.get("score").getAsInt() - a.get("score").getAsInt()
				: Long.compare(a.get("duration").getAsLong(), b.get("duration").getAsLong()));
		int start = Integer.parseInt(request.param("start", "1"));
		int count = Integer.parseInt(request.param("count", "10"));
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		int myrank = 0;
		for (int i = 0; i < ranked.size(); i++) {
			JsonObject player = ranked.get(i);
			if (text(player, "userid").equals(request.param("userId", ""))) {
				myrank = i + 1;
			}
			if (i + 1 >= start && i + 1 < start + count) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("rowNo", String.valueOf(i + 1));
				for (String field : new String[] { "userid", "username", "score", "num", "duration", "jobname", "portrait", "sex" }) {
					row.put(field, text(player, field));
				}
				row.put("levelname", level(state, player));
				rows.add(row);
			}
		}
		JsonObject shop = StartRoutes.find(state.list("shops"), "jobid", request.param("jobId", ""));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("list", rows);
		Map<String, Object> answer = answer(1, "");
		answer.put("rankend", System.currentTimeMillis() / 1000 > rankingEnd(state) ? 1 : 0);
		answer.put("quota", "1".equals(type) && shop != null ? shop.get("quota").getAsLong() : contest(state, "rankingQuota"));
		answer.put("myrank", myrank);
		answer.put("data", data);
		return answer;
	}

	/** The school level of the progress a player uploaded (the big levels begun), else of the level sent at sign-up. */
	static String level(State state, JsonObject player) {
		JsonObject detail = levelDetail(state, text(player, "userid"));
		int begun = 0;
		for (int n = 1; detail != null && n <= LEVELS; n++) {
			begun += "0".equals(stars(detail, n, 1)) ? 0 : 1;
		}
		return level(detail == null ? text(player, "level") : String.valueOf(begun));
	}

	/** The school level a player reached (the number of big levels begun), as the app names them. */
	static String level(String levels) {
		String[] names = { "暂无", "幼儿园", "小学", "初中", "高中", "大学", "研究生院", "博士后工作站", "导师工作站", "院长工作站" };
		int n = levels.isEmpty() ? 0 : Math.min(Integer.parseInt(levels), LEVELS);
		return names[n];
	}
}
