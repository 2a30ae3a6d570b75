/*
 * The stand-in backend's endpoints of the contest game "安全课堂" (see StandInServer), as lawguess/*, util/JJZLUtil
 * and util/CoinUtil call them. The level progress that quizzes/UpdateLevel (StartRoutes) stores per user in the
 * state's "levels" is read back here.
 * game/getStar (userId) -> {result, data{checkpoint_str, star, title}}: the nine big levels of that user (three
 *   small levels each, stars "0" to "3"), the star total and the title the app gives for it; checkpoint_str ""
 *   when the user has uploaded nothing;
 * quizzes/GetIsPrize (userId, gameType 1 晋级之路 / 2 排位赛) -> {result, data{is_Prize, is_finish, msg}}: is_Prize
 *   "1" for a signed-up player (gameType 2: one who has played a ranking match), is_finish 1 once that player
 *   has spun the wheel for that game type.
 */
package com.fendetro.zs119.publicbj.server;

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
		JsonObject detail = levelDetail(state, userId);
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
}
