/*
 * The stand-in backend's endpoints of the contest finals, the prize draws, the lucky wheel and the coins (see
 * StandInServer), as lawguess/LawGuessMainActivity, match/ActivityFinalMatchPre, ActivityRankingAndFinalGame(After),
 * ActivityFinalRankingList, ActivityWinnersList, ActivityLottoryWheel(After) and util/CoinUtil call them. Players are
 * the state's "players" (ContestRoutes: userid, username, phone, wgname, jobname, score of the ranking match, duration).
 * The schedule is the data file's "playtime" (unix seconds), how many of the ranking's best play the final its
 * "contest" rankingQuota, how long after the end the standings are out its "finals" tallySeconds, and the prizes
 * its "prizes" (game "wheel": the six fields of the wheel with their chance weights; "final" / "entertainment":
 * the chance in percent of the 荣誉奖 / 娱乐奖 draw).
 * quizzes/GetFinalStatus (userId) -> {result, data{gameType 0 final / 1 entertainment, gameState 0 before the start,
 *   1 running, 2 ended and tallying, 3 standings out, now, finalStarttime, finalEndtime}}: gameType 0 for the players
 *   within rankingQuota of the ranking, 1 for the other players;
 * quizzes/UpdateFinal (userId, wgId, jobId, score, duration ms) -> {result, msg}: the player's one result of the
 *   final or the entertainment match, kept in the state's "finalScores";
 * quizzes/GetFinallist (wgId, userId, jobId) -> {result, data{myrank[], one[], two[], three[]}}: the final's results,
 *   best score first (a tie: the shorter time), ranks 1-3, 4-9 and 10-19, myrank the asker's row; rows {rowNo,
 *   username, score, duration, sqname, jobname};
 * quizzes/GetPrize (userId) -> {result, data{state, is_win, msg}}: the 荣誉奖 draw (final, 70 points or more outside
 *   the 19 prize ranks) or the 娱乐奖 draw (entertainment match, 70 points or more); state 0 drawn now, 1 drawn
 *   before (the kept outcome), 2 no draw (msg says why);
 * quizzes/GetPrizelist (type 3 荣誉奖 / 4 娱乐奖) -> {result, data[{name, phone}]}: the winners of that draw;
 * quizzes/GetNewPrize (userId, gameType 1 晋级之路 / 2 排位赛) -> {result, msg, data{index, title, msg, is_win,
 *   shareURL, shareTitle}}: the wheel's field, drawn once per player and game type and kept in "wheelDraws";
 * quizzes/SubmitShareState (userId, gameType, state) -> {result, msg}: the share state of that draw;
 * exam/UploadCoinLog (coin_log JSON [{event_id, userid, coin_time, appid}] | userId, get_coin_info) -> {result,
 *   data{today_getcoin, today_xhcoin, sns}}: the events are kept in "coinLogs" and their coins (title_N: the coins of
 *   title N earned; xh_N: N coins spent) added to the registered user's gold; the counts (coins earned, coins spent,
 *   sns events) are those of the user's events of today.
 */
package com.fendetro.zs119.publicbj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FinalsRoutes {

	/** The coins of titles 1-9, as util/JJZLUtil.getTitleCoin gives them. */
	static final int[] TITLE_COINS = { 60, 200, 400, 600, 800, 1200, 1800, 2400, 2900 };

	private static final Random RANDOM = new Random();

	public static void register(StandInServer server) {
		server.route("quizzes/GetFinalStatus", FinalsRoutes::finalStatus);
		server.route("quizzes/UpdateFinal", FinalsRoutes::updateFinal);
		server.route("quizzes/GetFinallist", FinalsRoutes::finalList);
		server.route("quizzes/GetPrize", FinalsRoutes::prize);
		server.route("quizzes/GetPrizelist", FinalsRoutes::prizeList);
		server.route("quizzes/GetNewPrize", FinalsRoutes::newPrize);
		server.route("quizzes/SubmitShareState", FinalsRoutes::shareState);
		server.route("exam/UploadCoinLog", FinalsRoutes::uploadCoinLog);
	}

	static String text(JsonObject item, String field) {
		return item != null && item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
	}

	static long number(State state, String list, String field) {
		JsonObject entry = state.list(list).isEmpty() ? new JsonObject() : state.list(list).get(0);
		return entry.has(field) ? entry.get(field).getAsLong() : 0;
	}

	static Map<String, Object> answer(int result, String msg) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("result", result);
		answer.put("msg", msg);
		return answer;
	}

	static JsonObject player(Request request, State state) {
		return StartRoutes.find(state.list("players"), "userid", request.param("userId", ""));
	}

	/** Best score first, a tie: the shorter time. */
	static void sort(List<JsonObject> rows, String score, String duration) {
		rows.sort((a, b) -> a.get(score).getAsInt() != b.get(score).getAsInt()
				? b.get(score).getAsInt() - a.get(score).getAsInt()
				: Long.compare(a.get(duration).getAsLong(), b.get(duration).getAsLong()));
	}

	/** 0 when the player is within the final's quota of the ranking, else 1. */
	static int gameType(State state, JsonObject player) {
		List<JsonObject> ranked = new ArrayList<JsonObject>();
		for (JsonObject item : state.list("players")) {
			if (item.has("score")) {
				ranked.add(item);
			}
		}
		sort(ranked, "score", "duration");
		int rank = ranked.indexOf(player);
		return rank >= 0 && rank < number(state, "contest", "rankingQuota") ? 0 : 1;
	}

	static int gameState(State state) {
		long now = System.currentTimeMillis() / 1000;
		long end = number(state, "playtime", "finalEndtime");
		return now < number(state, "playtime", "finalStarttime") ? 0 : now < end ? 1
				: now < end + number(state, "finals", "tallySeconds") ? 2 : 3;
	}

	static Object finalStatus(Request request, State state) {
		JsonObject player = player(request, state);
		if (player == null) {
			return answer(0, "请先报名参赛");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("gameType", gameType(state, player));
		data.put("gameState", gameState(state));
		data.put("now", String.valueOf(System.currentTimeMillis() / 1000));
		data.put("finalStarttime", String.valueOf(number(state, "playtime", "finalStarttime")));
		data.put("finalEndtime", String.valueOf(number(state, "playtime", "finalEndtime")));
		Map<String, Object> answer = answer(1, "");
		answer.put("data", data);
		return answer;
	}

	static Object updateFinal(Request request, State state) {
		JsonObject player = player(request, state);
		if (player == null) {
			return answer(0, "请先报名参赛");
		}
		if (gameState(state) != 1) {
			return answer(0, "不在比赛时间内");
		}
		if (StartRoutes.find(state.list("finalScores"), "userid", text(player, "userid")) != null) {
			return answer(0, "您已提交过成绩");
		}
		JsonObject result = new JsonObject();
		result.addProperty("userid", text(player, "userid"));
		result.addProperty("gameType", gameType(state, player));
		result.addProperty("score", Integer.parseInt(request.param("score", "0")));
		result.addProperty("duration", Long.parseLong(request.param("duration", "0")));
		state.list("finalScores").add(result);
		return answer(1, "成绩已提交");
	}

	/** The final's results in rank order. */
	static List<JsonObject> standings(State state) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject result : state.list("finalScores")) {
			if (result.get("gameType").getAsInt() == 0) {
				rows.add(result);
			}
		}
		sort(rows, "score", "duration");
		return rows;
	}

	static Object finalList(Request request, State state) {
		List<JsonObject> rows = standings(state);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		List<Map<String, String>> myrank = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> groups = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < 3; i++) {
			groups.add(new ArrayList<Map<String, String>>());
		}
		for (int i = 0; i < rows.size(); i++) {
			JsonObject player = StartRoutes.find(state.list("players"), "userid", text(rows.get(i), "userid"));
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("rowNo", String.valueOf(i + 1));
			row.put("username", text(player, "username"));
			row.put("score", text(rows.get(i), "score"));
			row.put("duration", text(rows.get(i), "duration"));
			row.put("sqname", text(player, "wgname"));
			row.put("jobname", text(player, "jobname"));
			if (i < 19) {
				groups.get(i < 3 ? 0 : i < 9 ? 1 : 2).add(row);
			}
			if (text(player, "userid").equals(request.param("userId", ""))) {
				myrank.add(row);
			}
		}
		data.put("myrank", myrank);
		data.put("one", groups.get(0));
		data.put("two", groups.get(1));
		data.put("three", groups.get(2));
		Map<String, Object> answer = answer(1, "");
		answer.put("data", data);
		return answer;
	}

	static JsonObject prizeOf(State state, String game) {
		return StartRoutes.find(state.list("prizes"), "game", game);
	}

	static Object prize(Request request, State state) {
		JsonObject player = player(request, state);
		if (player == null) {
			return answer(0, "请先报名参赛");
		}
		JsonObject result = StartRoutes.find(state.list("finalScores"), "userid", text(player, "userid"));
		String why = null;
		if (result == null) {
			why = "您没有参加比赛，不能参加抽奖";
		} else if (result.get("score").getAsInt() < 70) {
			why = "您的得分低于70分，不能参加抽奖";
		} else if (result.get("gameType").getAsInt() == 0 && standings(state).indexOf(result) < 19) {
			why = "您已获得名次奖，不参加荣誉奖抽奖";
		} else if (System.currentTimeMillis() / 1000 >= number(state, "playtime", "prizeEndtime")) {
			why = "抽奖已结束";
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		String name = result != null && result.get("gameType").getAsInt() == 0 ? "荣誉奖" : "娱乐奖";
		if (why != null) {
			data.put("state", 2);
			data.put("is_win", "");
			data.put("msg", why);
		} else {
			data.put("state", result.has("win") ? 1 : 0);
			if (!result.has("win")) {
				JsonObject prize = prizeOf(state, result.get("gameType").getAsInt() == 0 ? "final" : "entertainment");
				result.addProperty("win", RANDOM.nextInt(100) < prize.get("chance").getAsInt() ? "1" : "0");
			}
			data.put("is_win", text(result, "win"));
			data.put("msg", "1".equals(text(result, "win")) ? "恭喜您获得" + name : "很遗憾，您没有抽中" + name);
		}
		Map<String, Object> answer = answer(1, "");
		answer.put("data", data);
		return answer;
	}

	static Object prizeList(Request request, State state) {
		int gameType = "4".equals(request.param("type", "3")) ? 1 : 0;
		List<Map<String, String>> winners = new ArrayList<Map<String, String>>();
		for (JsonObject result : state.list("finalScores")) {
			if (result.get("gameType").getAsInt() == gameType && "1".equals(text(result, "win"))) {
				JsonObject player = StartRoutes.find(state.list("players"), "userid", text(result, "userid"));
				Map<String, String> winner = new LinkedHashMap<String, String>();
				winner.put("name", text(player, "username"));
				winner.put("phone", text(player, "phone"));
				winners.add(winner);
			}
		}
		Map<String, Object> answer = answer(1, "");
		answer.put("data", winners);
		return answer;
	}

	static JsonObject wheelDraw(State state, String userId, String gameType) {
		for (JsonObject draw : state.list("wheelDraws")) {
			if (userId.equals(text(draw, "userId")) && gameType.equals(text(draw, "gameType"))) {
				return draw;
			}
		}
		return null;
	}

	static Object newPrize(Request request, State state) {
		JsonObject player = player(request, state);
		String gameType = request.param("gameType", "");
		if (player == null || !("1".equals(gameType) || "2".equals(gameType))) {
			return answer(0, "请先报名参赛");
		}
		if ("2".equals(gameType) && !player.has("score")) {
			return answer(0, "请先进行一次排位赛");
		}
		JsonObject draw = wheelDraw(state, text(player, "userid"), gameType);
		List<JsonObject> fields = new ArrayList<JsonObject>();
		int total = 0;
		for (JsonObject prize : state.list("prizes")) {
			if ("wheel".equals(text(prize, "game"))) {
				fields.add(prize);
				total += prize.get("chance").getAsInt();
			}
		}
		if (draw == null) {
			int pick = RANDOM.nextInt(total);
			JsonObject field = fields.get(0);
			for (JsonObject item : fields) {
				field = item;
				pick -= item.get("chance").getAsInt();
				if (pick < 0) {
					break;
				}
			}
			draw = new JsonObject();
			draw.addProperty("userId", text(player, "userid"));
			draw.addProperty("gameType", gameType);
			draw.addProperty("index", field.get("index").getAsInt());
			draw.addProperty("state", "0");
			state.list("wheelDraws").add(draw);
		}
		JsonObject field = StartRoutes.find(fields, "index", text(draw, "index"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("index", field.get("index").getAsInt());
		data.put("title", text(field, "title"));
		data.put("msg", text(field, "msg"));
		data.put("is_win", field.get("is_win").getAsInt());
		data.put("shareURL", text(field, "shareURL"));
		data.put("shareTitle", text(field, "shareTitle"));
		Map<String, Object> answer = answer(1, "");
		answer.put("data", data);
		return answer;
	}

	static Object shareState(Request request, State state) {
		JsonObject draw = wheelDraw(state, request.param("userId", ""), request.param("gameType", ""));
		if (draw == null) {
			return answer(0, "您还没有抽奖");
		}
		draw.addProperty("state", request.param("state", "0"));
		return answer(1, "分享状态已提交");
	}

	static Object uploadCoinLog(Request request, State state) {
		String userId = request.param("userId", "");
		String log = request.param("coin_log", "");
		if (!log.isEmpty()) {
			JsonArray events = JsonParser.parseString(log).getAsJsonArray();
			for (JsonElement item : events) {
				JsonObject event = item.getAsJsonObject();
				userId = text(event, "userid");
				state.list("coinLogs").add(event);
				JsonObject user = AccountRoutes.userById(state, userId);
				if (user != null) {
					int gold = text(user, "gold").matches("\\d+") ? Integer.parseInt(text(user, "gold")) : 0;
					user.addProperty("gold", String.valueOf(gold + coins(event)));
				}
			}
		}
		if (userId.isEmpty()) {
			return answer(0, "缺少用户");
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		String today = day.format(new Date());
		int earned = 0;
		int spent = 0;
		int sns = 0;
		for (JsonObject event : state.list("coinLogs")) {
			if (userId.equals(text(event, "userid"))
					&& today.equals(day.format(new Date(Long.parseLong(text(event, "coin_time")) * 1000)))) {
				earned += Math.max(coins(event), 0);
				spent -= Math.min(coins(event), 0);
				sns += text(event, "event_id").startsWith("sns") ? 1 : 0;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("today_getcoin", earned);
		data.put("today_xhcoin", spent);
		data.put("sns", sns);
		Map<String, Object> answer = answer(1, "");
		answer.put("data", data);
		return answer;
	}

	/** The coins of an event: title_N gives those of title N, xh_N takes N, other events none. */
	static int coins(JsonObject event) {
		String id = text(event, "event_id");
		if (id.matches("title_[1-9]")) {
			return TITLE_COINS[Integer.parseInt(id.substring(6)) - 1];
		}
		if (id.matches("xh_\\d+")) {
			return -Integer.parseInt(id.substring(3));
		}
		return 0;
	}
}
